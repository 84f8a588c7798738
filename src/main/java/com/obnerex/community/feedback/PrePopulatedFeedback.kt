/*
 * Builds the mailto URI, subject and plain-text body of a feedback email. The body combines build,
 * device and user details with the outcome of the log upload.
 */
package com.obnerex.community.feedback

import android.net.Uri
import android.os.Build
import com.obnerex.community.library.BuildConfig

class PrePopulatedFeedback(
    to: String,
    private val appName: String,
    private val userId: String?
) {
    val mailTo: Uri = Uri.parse("mailto:$to")
    val subject =
        "Android feedback for $appName (${BuildConfig.APPLICATION_ID})"

    /**
     * Each when covers the three UploadResult cases. On ParseError or Error, both the id and link
     * lines show the failure reason. trimMargin strips indentation up to each "|" and drops the
     * blank first and last lines. This leaves empty lines after "---" for the user's message.
     */
    fun body(result: UploadResult) = """
            | Platform: android
            | Name: $appName
            | Id: ${BuildConfig.APPLICATION_ID}
            | Build type: ${BuildConfig.BUILD_TYPE}
            | Build commit: ${BuildConfig.COMMIT}
            | Android version: ${Build.VERSION.RELEASE} (API level ${Build.VERSION.SDK_INT})
            | User id: ${userId?:"guest user"}
            | Diagnostic id: ${when (result) {
                    is UploadResult.Ok -> result.diagnosticId
                    is UploadResult.ParseError -> result.reason
                    is UploadResult.Error -> result.reason
                }}
            | Diagnostic link: ${when (result) {
                is UploadResult.Ok -> result.diagnosticLink
                is UploadResult.ParseError -> result.reason
                is UploadResult.Error -> result.reason
            }}
            | ---
            | 
            | 
            """.trimMargin()
}
