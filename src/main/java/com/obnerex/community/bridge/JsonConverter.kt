package com.obnerex.community.bridge

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/**
 * Writes what a promise hands to the page's callbacks as JSON: the value of [Result.Ok] (null for
 * Unit), and `{"message": …}` for [Result.Error]. Anything else is written as it is.
 */
class JsonConverter {
    private val mapper = jacksonObjectMapper()

    fun convert(value: Any?): String = mapper.writeValueAsString(
        when (value) {
            is Result.Ok<*> -> value.value.takeUnless { it is Unit }
            is Result.Error<*> -> mapOf("message" to (value.error.message ?: value.error.toString()))
            else -> value
        }
    )
}
