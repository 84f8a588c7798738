/*
 * Jackson serializer that writes an SfdcId as a JSON string through its toString, and a null value
 * as JSON null; a null generator writes nothing.
 */
package com.obnerex.community.sfdcid

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer
import com.salesforce.android.shared.sfdcid.SfdcId

class SfdcIdSerializer : StdSerializer<SfdcId>(SfdcId::class.java) {
    override fun serialize(value: SfdcId?, gen: JsonGenerator?, provider: SerializerProvider?) {
        if (value == null) {
            gen?.writeNull()
        } else {
            gen?.writeString(value.toString())
        }
    }
}
