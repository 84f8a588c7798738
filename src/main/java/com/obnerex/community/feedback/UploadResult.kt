/*
 * Three outcomes: Ok with the id and its report URL, whose string form is diagnosticLink; Error
 * with an optional reason text; and ParseError with the Throwable that was raised.
 */
package com.obnerex.community.feedback

import java.net.URL
import java.util.UUID

/**
 * The outcome of a log upload.
 */
sealed class UploadResult {
    /** Accepted; [reportUrl] finds the report by its diagnostic id. */
    data class Ok(val diagnosticId: UUID, val reportUrl: URL) : UploadResult() {
        val diagnosticLink: String get() = reportUrl.toString()
    }

    data class Error(val reason: String?) : UploadResult()

    data class ParseError(val reason: Throwable) : UploadResult()
}
