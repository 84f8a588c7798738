package com.salesforce.android.shared.markerlifecycle

/**
 * Manages a single event lifecycle.
 */
class SingleLifecycle<E: Event> private constructor(
    private val type: Class<E>,
    private val store: Store,
    private val tracker: SingleLifecycleEventTracker<E>
): SingleLifecycleObservers by tracker.observers {

    /**
     * Builds its own tracker. Observer members are delegated to that tracker's observers, so
     * subscriptions see this lifecycle's events.
     */
    constructor(type: Class<E>, store: Store, time: Time): this(type, store, SingleLifecycleEventTracker(type, store, time))

    /** Begin tracking the event and discard previously tracked event. */
    fun begin(event: E): SingleLifecycle<E> {
        // Always supplies the event, whatever the current tracking state.
        tracker.begin { Begin(event) }
        return this
    }

    /** Begin tracking options. */
    fun begin(onBegin: (Begin.BeginState) -> Begin<E>): SingleLifecycle<E> {
        tracker.begin(onBegin)
        return this
    }

    /** Update the tracked event */
    fun mutate(onMutate: (Event) -> Unit): SingleLifecycle<E> {
        tracker.mutate(onMutate)
        return this
    }

    /** Stop tracking and log the event. */
    fun end(): SingleLifecycle<E> {
        tracker.end()
        return this
    }

    /** Drop the event. */
    fun discard(): SingleLifecycle<E> {
        tracker.discard()
        return this
    }
}
