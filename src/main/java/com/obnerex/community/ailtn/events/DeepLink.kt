/*
 * Defines a deep-link performance event that records whether it came from a push notification,
 * stored as a single JSON attribute.
 */
package com.obnerex.community.ailtn.events

import com.salesforce.android.shared.markerlifecycle.Event
import com.salesforce.android.shared.markerlifecycle.Performance
import com.salesforce.android.shared.markerlifecycle.Storable
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder
import org.json.JSONObject

internal class DeepLink(val isPush: Boolean) :
    Event("DeepLink", Performance(), object : Storable {
        override fun store(builder: InstrumentationEventBuilder): InstrumentationEventBuilder {
            // The Storable object captures isPush from the constructor, so the value written is
            // the one given when the event was created.
            val attributes: JSONObject = JSONObject()
                .put("isPushNotification", isPush)
            return builder.attributes(attributes)
        }
    })
