/*
 * Shapes a feedback upload for JSON. Jackson reads the annotated getters, so the type tags,
 * renamed keys and Base64 data are worked out when the body is written rather than stored. Both
 * parts are marked @JsonIgnore and appear only through logs, with the managed error first.
 */
package com.obnerex.community.feedback

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Base64
import java.util.Locale
import java.util.UUID

/**
 * The body the crash-log endpoint takes: `{"logs": [managed error, error attachment]}`, each log
 * tagged with its type. The managed error carries the diagnostic id as its user id, so a report can
 * be searched for by it.
 */
data class UploadRequest(
    @JsonIgnore val managedError: ManagedError,
    @JsonIgnore val errorAttachment: ErrorAttachment
) {
    @get:JsonProperty("logs")
    val logs: List<Any>
        get() = listOf(managedError, errorAttachment)

    data class Device(
        val sdkVersion: String,
        val appVersion: String,
        val osName: String?,
        val osVersion: String?,
        val model: String?,
        @JsonIgnore val locale: Locale?
    ) {
        // A Locale for English in the US becomes en-US; a null locale gives null.
        @get:JsonProperty("locale")
        val localeTag: String? get() = locale?.toLanguageTag()
    }

    /**
     * ticks is written as appLaunchTimestamp, dPackage as processName and error as exception,
     * whose message is applicationLaunchReason.
     */
    data class ManagedError(
        val timestamp: Long,
        @JsonProperty("appLaunchTimestamp") val ticks: Long,
        val id: UUID,
        @JsonProperty("processName") val dPackage: String,
        val device: Device,
        val processId: UUID,
        @JsonProperty("exception") val error: ErrorException
    ) {
        @get:JsonProperty("type")
        val type: String get() = "managedError"

        /**
         * userId is the id in the standard hyphenated UUID text. fatal is always false, and type
         * is always managedError.
         */
        @get:JsonProperty("userId")
        val userId: String get() = id.toString()

        @get:JsonProperty("fatal")
        val fatal: Boolean get() = false

        data class ErrorException(@JsonProperty("message") val applicationLaunchReason: String) {
            @get:JsonProperty("type")
            val type: String get() = "Feedback"
        }
    }

    data class ErrorAttachment(
        val timestamp: Long,
        @JsonProperty("errorId") val id: UUID,
        @JsonIgnore val contentBase64: String,
        val device: Device
    ) {
        @get:JsonProperty("type")
        val type: String get() = "errorAttachment"

        /**
         * The field contentBase64 itself is left out of the body. The data getter below encodes
         * its UTF-8 bytes with the basic encoder, so the text hi is sent as aGk=.
         */
        @get:JsonProperty("contentType")
        val contentType: String get() = "text/plain"

        /** The content, Base64-encoded for the endpoint. */
        @get:JsonProperty("data")
        val data: String get() = Base64.getEncoder().encodeToString(contentBase64.toByteArray(Charsets.UTF_8))
    }
}
