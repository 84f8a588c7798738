/*
 * Logs a finished event together with its begin and end times.
 */
package com.salesforce.android.shared.markerlifecycle

interface Store {
    fun log(event: Event, beginInMs: Long, endInMs: Long): Stored
}
