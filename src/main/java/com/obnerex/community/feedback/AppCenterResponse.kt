/*
 * Holds the reason code read from an App Center reply, decoded by a custom deserializer.
 */
package com.obnerex.community.feedback

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = AppCenterResponseDeserializer::class)
data class AppCenterResponse(
    val reasonCode: String,
)
