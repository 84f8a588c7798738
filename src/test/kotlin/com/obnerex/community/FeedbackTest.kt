/*
 * Checks feedback sending and crash reporting against a server that also takes crash-log uploads
 * over HTTPS on port 443. The send_logs action uploads the unified log and opens an email whose
 * body names the upload. A crash saved by App Center is sent on the next registration with the
 * unified log attached. When the upload is refused, the body carries the error; when no app
 * handles the email, a toast appears instead.
 */
package com.obnerex.community

import android.content.Intent
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.Crashes
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.dagger.CommunityLibraryInjector
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast

/** The JVM's own TLS, which trusts the stand-in crash-log host's key (see the pom). */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(ObxRobolectricRunner::class)
class FeedbackTest {

    @Before
    fun device() = Device.prepare()

    /**
     * Starting the activity with the send_logs action is what triggers the upload and the email.
     */
    private fun sendLogs() = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, Intent("send_logs")).setup()

    @Test
    fun sendLogsUploadsTheUnifiedLogAndOpensTheEmail() {
        Host.server().withHttps(443, System.getProperty("standin.keystore"), "changeit").use { server ->
            Host.signIn("ada")
            // Clears what sign-in started, so the wait below sees only the email.
            shadowOf(Device.app).clearNextStartedActivities()
            sendLogs()
            Host.waitFor("the email") { shadowOf(Device.app).peekNextStartedActivity()?.action == Intent.ACTION_SENDTO }
            val email = shadowOf(Device.app).nextStartedActivity
            assertEquals("mailto:feedback@app.example", email.dataString)
            assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith("Android feedback for My Community"))
            val body = email.getStringExtra(Intent.EXTRA_TEXT)!!
            // The id in the email is the userId the upload carries, which ties the message to the
            // uploaded log.
            val id = Regex("Diagnostic id: (\\S+)").find(body)!!.groupValues[1]
            assertTrue(body, body.contains("Diagnostic link: https://appcenter.ms/orgs/") && body.contains(id))

            val logs = server.store.crashLogs().single()["logs"]
            assertEquals(id, logs[0]["userId"].asText())
            // The second log is the attachment; its data is Base64 of the unified log text, which
            // opens with a Metadata section and includes the SalesforceHybrid log.
            val attachment = String(Base64.getDecoder().decode(logs[1]["data"].asText()))
            assertTrue(attachment, attachment.startsWith("--- START LOG: Metadata\nBuild commit: "))
            assertTrue(attachment, attachment.contains("--- START LOG: SalesforceHybrid"))

            // The dev dialog's "Send event logs" sends the same way.
            CommunityLibraryInjector.component.feedbackManager.sendEventLogs()
            Host.waitFor("the second upload") { server.store.crashLogs().size == 2 }
            assertEquals("Sending event logs…", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun crashReportsCarryTheUnifiedLog() {
        Host.server().withHttps(443, System.getProperty("standin.keystore"), "changeit").use { server ->
            val crashes = Crashes.getInstance()
            // The method is private, so it is read by reflection; registration has happened once
            // the listener is an AbstractCrashesListener.
            val listener = crashes.javaClass.getDeclaredMethod("getInstanceListener").apply { isAccessible = true }
            Host.waitFor("crash registration") { listener.invoke(crashes) is AbstractCrashesListener }
            // The app crashes: App Center's handler saves the crash as on an uncaught exception.
            crashes.saveUncaughtException(Thread.currentThread(), IllegalStateException("Boom"))
            // The next start registers again, and App Center sends the saved crash with its attachment.
            for (service in listOf(AppCenter::class.java, Crashes::class.java)) {
                // Clearing both singletons lets registerForCrashes start App Center anew in the
                // same process, and that start finds and sends the saved crash.
                service.getDeclaredMethod("unsetInstance").apply { isAccessible = true }.invoke(null)
            }
            runBlocking { CommunityLibraryInjector.component.feedbackManager.registerForCrashes() }
            // Re-read on each poll, since the crash and its attachment may arrive in separate
            // uploads.
            val logs = { server.store.crashLogs().flatMap { it["logs"] } }
            Host.waitFor("the crash and its attachment") { logs().map { it["type"].asText() }.containsAll(listOf("managedError", "errorAttachment")) }
            val crash = logs().single { it["type"].asText() == "managedError" }
            assertEquals("Boom", crash["exception"]["message"].asText())
            val attachment = logs().single { it["type"].asText() == "errorAttachment" }
            assertEquals("Unified log" to crash["id"].asText(), attachment["fileName"].asText() to attachment["errorId"].asText())
            val log = String(Base64.getDecoder().decode(attachment["data"].asText()))
            assertTrue(log, log.startsWith("--- START LOG: Metadata\nBuild commit: 948ca3ae"))
        }
    }

    @Test
    fun anEndpointErrorIsReportedInTheBodyAndNoEmailAppGivesTheToast() {
        // No users and no sign-in: the upload is refused, and the body shows Unauthorized where
        // the id would be.
        standin.StandInServer("""{"users": []}""".byteInputStream(), 0).withHttps(443, System.getProperty("standin.keystore"), "changeit").use {
            sendLogs()
            Host.waitFor("the email") { shadowOf(Device.app).peekNextStartedActivity()?.action == Intent.ACTION_SENDTO }
            assertTrue(shadowOf(Device.app).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Diagnostic id: Unauthorized"))

            // With activity checks on, startActivity fails when nothing resolves the intent, as on
            // a device without an email app, so the app shows its toast instead.
            shadowOf(Device.app).checkActivities(true)
            sendLogs()
            Host.waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "An email client is needed to send feedback." }
        }
    }
}
