/*
 * Base class for named events that write their name and every attached Storable into an
 * InstrumentationEventBuilder.
 */
package com.salesforce.android.shared.markerlifecycle

import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder
import org.json.JSONException

/**
 * An event can be logged to generate an [InstrumentationEvent].
 */
abstract class Event(
        val name: String,
        vararg storables: Storable
): Storable {

    private val storables = storables.toMutableList()

    @Throws(JSONException::class)
    final override fun store(builder: InstrumentationEventBuilder): InstrumentationEventBuilder {
        builder.name(name)

        // Storables run in the order passed to the constructor, after the name is set.
        storables.forEach { storable -> storable.store(builder = builder) }

        return builder
    }
}
