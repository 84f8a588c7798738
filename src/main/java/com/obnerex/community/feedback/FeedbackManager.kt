/*
 * Starts App Center crash reporting and opens a prefilled feedback email for the user.
 * registerForCrashes starts App Center on the IO dispatcher and attaches the unified local log to
 * each crash report. sendFeedback uploads logs first, so the email body can carry the upload's
 * diagnostic id and link, and then hands the email to an email app. sendEventLogs runs the same
 * flow from code that can't suspend.
 */
package com.obnerex.community.feedback

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog
import com.microsoft.appcenter.crashes.model.ErrorReport
import com.obnerex.community.R
import com.obnerex.community.app.BuildManager
import com.obnerex.community.app.toast
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.sdk.CommunitySDKManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class FeedbackManager(
    private val application: Application,
    private val buildManager: BuildManager,
    private val sdkManager: CommunitySDKManager,
    private val logger: Logger,
    private val logUploader: AppCenterLogUploader,
    private val localLogConsumer: LocalLogConsumer
) {
    suspend fun registerForCrashes() {
        // Starting App Center and registering the listener run on the IO dispatcher, so they don't
        // block the caller's thread.
        withContext(Dispatchers.IO) {
            AppCenter.start(
                application,
                buildManager.appCenter.id,
                Crashes::class.java
            )
            Crashes.setListener(
                object : AbstractCrashesListener() {
                    // The callback returns a plain list, so runBlocking holds the calling thread
                    // until the unified log has been read. Each report gets exactly one text
                    // attachment.
                    override fun getErrorAttachments(report: ErrorReport): MutableList<ErrorAttachmentLog> = runBlocking {
                        mutableListOf(
                            ErrorAttachmentLog.attachmentWithText(
                                localLogConsumer.consumeUnified(),
                                "Unified log"
                            )
                        )
                    }
                }
            )
            logger.i("AppCenter registered")
        }
    }

    suspend fun sendFeedback() {
        try {
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
            val intent = Intent(Intent.ACTION_SENDTO)

            val feedback = PrePopulatedFeedback(
                "feedback@app.example",
                application.getAppName(),
                sdkManager.userAccountManager.currentUser?.userId
            )

            intent.data = feedback.mailTo
            intent.putExtra(Intent.EXTRA_SUBJECT, feedback.subject)

            // The upload finishes before the email opens. Its result feeds the body whether it
            // succeeded or failed.
            val result = logUploader.upload()

            intent.putExtra(Intent.EXTRA_TEXT, feedback.body(result))

            // The activity is started from the Application context, not an Activity, so it needs a
            // new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            application.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            "An email client is needed to send feedback.".toast()
        }
    }

    /**
     * Sends the event logs the same way as feedback, without waiting; for the dev dialog, which
     * can't suspend.
     */
    fun sendEventLogs() {
        // GlobalScope isn't tied to the dialog, so the work continues after the dialog closes.
        GlobalScope.launch {
            application.getString(R.string.send_event_logs).toast()
            sendFeedback()
        }
    }

    private fun Application.getAppName(): String {
        val appInfo = applicationInfo
        // A labelRes of 0 means there is no string resource for the label, so the literal label is
        // used instead.
        return if (appInfo.labelRes != 0) {
            getString(appInfo.labelRes)
        } else {
            appInfo.nonLocalizedLabel.toString()
        }
    }
}
