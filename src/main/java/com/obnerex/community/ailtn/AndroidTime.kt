package com.obnerex.community.ailtn

import com.salesforce.android.shared.markerlifecycle.Time

class AndroidTime : Time {
    /**
     * Wall-clock milliseconds since the epoch, so stored times stay comparable across reboots.
     */
    override fun timeIntervalSince1970(): Long = System.currentTimeMillis()
}
