/*
 * Logs events to a Store with timestamps from Time and pushes each stored result to a
 * BehaviorSubject, which replays the latest value to new subscribers. point() uses one timestamp,
 * span() times a closure, and single() announces new SingleLifecycle trackers. Every method
 * returns this for chaining.
 */
package com.salesforce.android.shared.markerlifecycle

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class Ailtn(
    val store: Store,
    val time: Time
) {
    val onSingle: Subject<SingleLifecycleObservers> = BehaviorSubject.create()
    val onPoint: Subject<Stored> = BehaviorSubject.create()
    val onSpan: Subject<Stored> = BehaviorSubject.create()

    /**
     * Begin and end are the same value, so a point has zero duration.
     */
    fun point(event: Event): Ailtn {
        val timeStamp = time.timeIntervalSince1970()

        val stored = store.log(event = event, beginInMs = timeStamp, endInMs = timeStamp)

        onPoint.onNext(stored)

        return this
    }

    fun span(closure: () -> Event?): Ailtn {
        val startTimeStamp = time.timeIntervalSince1970()

        // A null result skips logging and emitting, though the start time was already read.
        val event: Event? = closure.invoke()
        if (event != null) {
            val endTimeStamp = time.timeIntervalSince1970()
            val stored = store.log(event = event, beginInMs = startTimeStamp, endInMs = endTimeStamp)

            onSpan.onNext(stored)
        }

        return this
    }

    inline fun <reified E: Event> single(): SingleLifecycle<E> {
        val lifecycle = SingleLifecycle(type = E::class.java, store = this.store, time = this.time)
        onSingle.onNext(lifecycle)
        return lifecycle
    }
}
