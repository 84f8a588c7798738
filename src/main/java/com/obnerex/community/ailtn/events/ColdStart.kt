/*
 * Defines a cold-start performance event that records whether the app was created and whether the
 * launch was offline, and writes both as JSON attributes when the event is stored.
 */
package com.obnerex.community.ailtn.events

import com.salesforce.android.shared.markerlifecycle.Event
import com.salesforce.android.shared.markerlifecycle.Performance
import com.salesforce.android.shared.markerlifecycle.Storable
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder
import org.json.JSONObject

data class ColdStart(val wasAppCreated: Boolean, val isOffline: Boolean) :
    Event("ColdStart", Performance(), object : Storable {
        override fun store(builder: InstrumentationEventBuilder): InstrumentationEventBuilder {
            // The key is offlineLaunch, not the property name isOffline, so readers of stored
            // events must look for that key.
            val attributes: JSONObject = JSONObject()
                .put("wasAppCreated", wasAppCreated)
                .put("offlineLaunch", isOffline)
            return builder.attributes(attributes)
        }
    })
