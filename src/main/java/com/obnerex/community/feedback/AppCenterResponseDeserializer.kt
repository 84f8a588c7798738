/*
 * Parses a JSON string token whose text is a run of whitespace-separated key:value pairs into an
 * AppCenterResponse. A four-state machine walks the text one character at a time, building a key,
 * then a value, and stores each finished pair in a map. After the last character, a pair still
 * open is saved or rejected, and only ReasonCode is taken from the map.
 */
package com.obnerex.community.feedback

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

class AppCenterResponseDeserializer : JsonDeserializer<AppCenterResponse>() {
    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): AppCenterResponse {
        // Fails with IllegalArgumentException when the parser or its current token text is null.
        val text = requireNotNull(p?.text) { "Null values not allowed." }
        val properties = mutableMapOf<String, String>()

        val key = StringBuilder()
        val value = StringBuilder()

        var state = State.Scan

        // For example, "ReasonCode: 7" goes Scan to Key at 'R', to ValueBegin at ':', skips the
        // space, then reaches Value at '7'.
        text.forEach { char ->
            when (state) {
                State.Scan -> when {
                    char.isWhitespace() -> {
                        // do nothing
                    }
                    else -> {
                        key.append(char)
                        state = State.Key
                    }
                }
                State.Key -> when {
                    // The colon is dropped, and any later colon lands inside the value, because
                    // Value appends every non-whitespace character.
                    char == ':' -> state = State.ValueBegin
                    char.isWhitespace() -> error("Key cannot contain whitespace: $key")
                    else -> key.append(char)
                }
                State.ValueBegin -> when {
                    char.isWhitespace() -> {
                        // do nothing
                    }
                    else -> {
                        value.append(char)
                        state = State.Value
                    }
                }
                State.Value -> when {
                    char.isWhitespace() -> {
                        // A repeated key overwrites the earlier value.
                        properties[key.toString()] = value.toString()
                        key.clear()
                        value.clear()
                        state = State.Scan
                    }
                    else -> value.append(char)
                }
            }
        }
        // Text that ends inside a value is saved here; ending on a key with no colon, or right
        // after a colon, is an error.
        when (state) {
            State.Scan -> {
                // do nothing
            }
            State.Key -> error("Incomplete key: $key")
            State.ValueBegin -> error("Incomplete value: $value")
            State.Value -> properties[key.toString()] = value.toString()
        }
        // Empty or all-whitespace text yields no pairs, so it fails here.
        val reasonCode = requireNotNull(properties["ReasonCode"]) { "Missing key: ReasonCode" }
        return AppCenterResponse(reasonCode)
    }

    private enum class State {
        Scan,
        Key,
        ValueBegin,
        Value,
    }
}
