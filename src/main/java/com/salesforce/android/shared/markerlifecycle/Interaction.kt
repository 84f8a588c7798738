/*
 * Tags an instrumentation event as a Lightning interaction and copies the sender and page details
 * onto the builder.
 */
package com.salesforce.android.shared.markerlifecycle

import com.salesforce.androidsdk.analytics.model.InstrumentationEvent
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder
import org.json.JSONObject

class Interaction(
        var senderId: String? = null,
        var senderParentId: String? = null,
        var page: JSONObject? = null
): Storable {

        override fun store(builder: InstrumentationEventBuilder): InstrumentationEventBuilder {
                // Null fields are passed on unchanged; the !! throws if the builder's page()
                // returns null.
                return builder.schemaType(InstrumentationEvent.SchemaType.LightningInteraction)
                        .senderId(senderId)
                        .senderParentId(senderParentId)
                        .page(page)!!
        }
}
