/*
 * Tracks one event of type E through a begin, optional mutate and end sequence, timing it with the
 * injected clock and handing it to the store when it ends. The state field (Idle or Begin) decides
 * what each call does. begin records the event and its start time, mutate edits that same event,
 * and end logs it and resets. Misuse and discards are reported through BehaviorSubjects, which
 * callers reach read-only through observers.
 */
package com.salesforce.android.shared.markerlifecycle

import com.salesforce.android.shared.markerlifecycle.EventTracker.State
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class SingleLifecycleEventTracker<E : Event>(
    private val type: Class<E>,
    private val storage: Store,
    private val time: Time
) : EventTracker<E> {

    /**
     * Starts Idle, and every return to Idle goes through reset, which also clears beginEvent and
     * beginTime.
     */
    private var state: State = State.Idle

    /**
     * Set together with state = Begin, so it is non-null whenever state is Begin; end and mutate
     * rely on that with !!.
     */
    private var beginEvent: E? = null
    private var beginTime: Long = 0

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so a listener that
     * attaches late still sees the most recent report.
     */
    private val onMutateWithoutBegin = BehaviorSubject.create<SingleLifecycleObservers.Tracked>()
    private val onEndWithoutBegin = BehaviorSubject.create<SingleLifecycleObservers.Tracked>()
    private val onDiscard = BehaviorSubject.create<SingleLifecycleObservers.Tracked>()
    private val onStore = BehaviorSubject.create<Stored>()
    private val onRefuse = BehaviorSubject.create<SingleLifecycleObservers.TrackedWithEvent>()

    /**
     * Exposes the subjects only as Observable, so callers can subscribe but cannot emit.
     */
    val observers = object : SingleLifecycleObservers {
        override fun onMutateWithoutBegin(): Observable<SingleLifecycleObservers.Tracked> =
            this@SingleLifecycleEventTracker.onMutateWithoutBegin
        override fun onEndWithoutBegin(): Observable<SingleLifecycleObservers.Tracked> =
            this@SingleLifecycleEventTracker.onEndWithoutBegin
        override fun onDiscard(): Observable<SingleLifecycleObservers.Tracked> =
            this@SingleLifecycleEventTracker.onDiscard
        override fun onStore(): Observable<Stored> =
            this@SingleLifecycleEventTracker.onStore
        override fun onRefuse(): Observable<SingleLifecycleObservers.TrackedWithEvent> =
            this@SingleLifecycleEventTracker.onRefuse
    }

    /**
     * onBegin is told whether an event is already being tracked and returns a choice; a null
     * choice starts tracking its event from now.
     */
    override fun begin(onBegin: (Begin.BeginState) -> Begin<E>) {
        when (state) {
            State.Idle -> {
                val beginState = onBegin(Begin.BeginState.NotTracking)

                when (beginState.choice) {
                    Begin.BeginChoice.UseTracked -> TODO("Invalid state")
                    // While Idle, discardInternal emits nothing because nothing was begun; it only
                    // resets.
                    Begin.BeginChoice.Discard -> state = discardInternal()
                    null -> {
                        beginTime = time.timeIntervalSince1970()
                        beginEvent = beginState.event
                        state = State.Begin
                    }
                }
            }
            State.Begin -> {
                val beginState = onBegin(Begin.BeginState.Tracking)

                when (beginState.choice) {
                    // Keeps the existing event and its original start time.
                    Begin.BeginChoice.UseTracked -> state = State.Begin
                    Begin.BeginChoice.Discard -> state = discardInternal()
                    // Replaces the tracked event and restarts its clock; the old event is dropped
                    // without an onDiscard report.
                    null -> {
                        beginTime = time.timeIntervalSince1970()
                        beginEvent = beginState.event
                        state = State.Begin
                    }
                }
            }
            State.Refuse -> TODO("Deal with refusal")
        }
    }

    override fun end() {
        // Read before the state check. For example, begin at 1000 and end at 1250 passes 1000 and
        // 1250 to storage.log.
        val endTime = time.timeIntervalSince1970()

        when (state) {
            State.Idle -> {
                // Ending with nothing begun is reported, and the tracker stays Idle.
                onEndWithoutBegin.onNext(SingleLifecycleObservers.Tracked(type))
                state = discardInternal()
            }
            State.Begin -> {
                onStore.onNext(storage.log(beginEvent!!, beginTime, endTime))
                state = reset()
            }
            State.Refuse -> TODO("Deal with refusal")
        }
    }

    /**
     * onMutate runs with beginEvent as its receiver, so its changes land in the event that end
     * will log.
     */
    override fun mutate(onMutate: (Event.() -> Unit)) {
        when(state) {
            State.Idle -> {
                onMutateWithoutBegin.onNext(SingleLifecycleObservers.Tracked(type))
                state = discardInternal()
            }
            State.Begin -> {
                onMutate(beginEvent!!)
                state = State.Begin
            }
            State.Refuse -> TODO("Deal with refusal")
        }
    }

    /**
     * Emits onDiscard only if an event was being tracked; either way the tracker ends Idle.
     */
    override fun discard() { discardInternal() }

    private fun reset(): State {
        beginEvent = null
        beginTime = 0
        // Sets state here as well as returning it, so discard() still leaves the tracker Idle
        // although it ignores the result.
        state = State.Idle

        return state
    }

    private fun discardInternal(): State {
        // Captured before reset sets state to Idle.
        val current = state
        if (current == State.Begin) {
            onDiscard.onNext(SingleLifecycleObservers.Tracked(type))
        }

        return reset()
    }
}
