package com.obnerex.community.ailtn

import android.os.SystemClock

import com.salesforce.android.shared.markerlifecycle.Time

class AndroidTime : Time {
    /**
     * Milliseconds since boot, counting deep sleep. Differences between values are valid, absolute
     * values are not wall-clock time.
     */
    override fun timeIntervalSince1970(): Long = SystemClock.elapsedRealtime()
}
