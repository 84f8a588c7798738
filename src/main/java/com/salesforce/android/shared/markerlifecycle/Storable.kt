/*
 * Contract for objects that write their own data into an InstrumentationEventBuilder and return
 * it; writing may throw JSONException.
 */
package com.salesforce.android.shared.markerlifecycle

import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder
import org.json.JSONException

interface Storable {
    @Throws(JSONException::class)
    fun store(builder: InstrumentationEventBuilder): InstrumentationEventBuilder
}
