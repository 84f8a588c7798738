/*
 * Clock that the tracker reads for an event's begin and end times.
 */
package com.salesforce.android.shared.markerlifecycle

interface Time {
    fun timeIntervalSince1970(): Long
}
