/*
 * Marks an instrumentation event as Lightning performance and sets its event type, which defaults
 * to user.
 */
package com.salesforce.android.shared.markerlifecycle

import com.salesforce.androidsdk.analytics.model.InstrumentationEvent
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder

class Performance(
        val eventType: InstrumentationEvent.EventType = InstrumentationEvent.EventType.user
): Storable {

    override fun store(builder: InstrumentationEventBuilder): InstrumentationEventBuilder {
        // The !! throws a NullPointerException if eventType() returns null.
        return builder.schemaType(InstrumentationEvent.SchemaType.LightningPerformance)
                .eventType(eventType)!!
    }
}
