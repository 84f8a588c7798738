/*
 * Jackson deserializer that builds an SfdcId from the current token's text; a null parser gives
 * the string "null" to SfdcId.from.
 */
package com.obnerex.community.sfdcid

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.salesforce.android.shared.sfdcid.SfdcId

class SfdcIdDeserializer : StdDeserializer<SfdcId>(SfdcId::class.java) {
    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): SfdcId {
        return SfdcId.from(p?.text.toString())
    }
}
