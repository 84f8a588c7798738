/*
 * Declares a performance event reported under the name WebAppLoaded, with no extra attributes.
 */
package com.obnerex.community.ailtn.events

import com.salesforce.android.shared.markerlifecycle.Event
import com.salesforce.android.shared.markerlifecycle.Performance

internal class CommunityLoad : Event("WebAppLoaded", Performance())
