/*
 * Declares a performance event named NativeLoad that stores no extra attributes.
 */
package com.obnerex.community.ailtn.events

import com.salesforce.android.shared.markerlifecycle.Event
import com.salesforce.android.shared.markerlifecycle.Performance

class NativeLoad : Event("NativeLoad", Performance())
