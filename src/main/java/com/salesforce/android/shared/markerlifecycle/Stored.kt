/*
 * Pairs a logged event with its duration, as returned by Store.log.
 */
package com.salesforce.android.shared.markerlifecycle

data class Stored(val event: Event, val durationInMs: Long)
