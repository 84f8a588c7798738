/*
 * Declares a performance event named AppSession that stores no extra attributes.
 */
package com.obnerex.community.ailtn.events

import com.salesforce.android.shared.markerlifecycle.Event
import com.salesforce.android.shared.markerlifecycle.Performance

internal class AppSession : Event("AppSession", Performance())
