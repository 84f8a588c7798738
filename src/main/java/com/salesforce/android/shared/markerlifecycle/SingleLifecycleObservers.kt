/*
 * Read-only streams through which a tracker reports stored events, discards and out-of-order
 * calls, each tagged with the event's class.
 */
package com.salesforce.android.shared.markerlifecycle

import io.reactivex.Observable

interface SingleLifecycleObservers {
    data class Tracked(val type: Class<out Event>)
    data class TrackedWithEvent(val type: Class<out Event>, val event: Event?)

    fun onMutateWithoutBegin(): Observable<Tracked>
    fun onEndWithoutBegin(): Observable<Tracked>
    fun onDiscard(): Observable<Tracked>
    fun onStore(): Observable<Stored>
    fun onRefuse(): Observable<TrackedWithEvent>
}
