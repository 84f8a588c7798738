package com.salesforce.android.shared.markerlifecycle

/**
 * The EventTracker provides functionality for tracking an [Event] through a lifecycle,
 * start -> mutate -> stop.
 *
 * [State] is maintained through user interactions and discriminates if an EventMarker is in an 'Idle', 'Begin', or 'Refuse' state.
 * A [Event] has the following lifecycle 'tracker.begin...tracker.mutate...tracker.end()'
 *
 */
interface EventTracker<out E> where E: Event {
    /**
     * Declared here so trackers share one set of states. The interface has no accessor for the
     * current state.
     */
    enum class State {
        Idle, Begin, Refuse,
    }

    /**  Begins tracking a new [Event] or discards a previous [Event] depending on choice. */
    fun begin(onBegin: (Begin.BeginState) -> Begin<@UnsafeVariance E>)

    /** Updates the currently tracked [Event], if available. */
    fun mutate(onMutate: (Event) -> Unit)

    /** Ends tracking and logs the event */
    fun end()

    /** Discards the event without logging it */
    fun discard()
}
