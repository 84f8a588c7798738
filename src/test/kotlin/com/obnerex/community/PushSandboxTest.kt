/*
 * Tests push notifications and the sandbox offer end to end against the org server. After sign-in,
 * opening the community starts the push service, which registers the device with the org.
 * encryptedPush builds a broadcast with the public key from the device record, and the app
 * decrypts it and posts a notification whose tap reopens the community. With a sandbox set on
 * buildManager, users the org allows get a SandboxLogin notification offering to log in there.
 */
package com.obnerex.community

import android.app.NotificationManager
import android.content.Intent
import android.util.Base64
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.dagger.CommunityLibraryInjector
import com.obnerex.community.permissions.PermissionManager
import com.obnerex.facade.Sandbox
import com.salesforce.android.shared.push.EncryptedPushService
import com.salesforce.androidsdk.push.PushMessageReceiver
import com.salesforce.androidsdk.push.PushMessaging
import java.net.URL
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

@RunWith(ObxRobolectricRunner::class)
class PushSandboxTest {

    @Before
    fun device() = Device.prepare()

    private val notifications get() = Device.app.getSystemService(NotificationManager::class.java)

    /**
     * Robolectric loads no page, so onPageFinished is called by hand after start-up work has run.
     */
    private fun openCommunity(intent: Intent = Intent(Intent.ACTION_MAIN)) =
        Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, intent).setup().also {
            ShadowLooper.idleMainLooper()
            val webView = it.get().component.communityWebView
            shadowOf(webView).webViewClient.onPageFinished(webView, "https://community.example/app/s/")
        }

    /** Runs, as Android would, the push service requests the app has started. */
    private fun runPushService() {
        // Robolectric only records startService, so the recorded intent is replayed into a built
        // EncryptedPushService; this serves both registration and unregistration.
        Host.waitFor("a push service request") { shadowOf(Device.app).peekNextStartedService() != null }
        val intent = shadowOf(Device.app).nextStartedService
        Robolectric.buildService(EncryptedPushService::class.java, intent).create().startCommand(0, 1)
    }

    /** What the org's push server sends: the content AES-encrypted, its key and IV RSA-encrypted. */
    private fun encryptedPush(publicKey: String, content: String): Intent {
        // The first 16 bytes are the AES key and the last 16 the IV; both travel together
        // RSA-encrypted in the secret extra.
        val keyAndIv = ByteArray(32) { it.toByte() }
        val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
            // The device's public key is Base64 of an X.509 encoded key.
            init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, 0))))
        }
        val aes = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyAndIv.copyOf(16), "AES"), IvParameterSpec(keyAndIv.copyOfRange(16, 32)))
        }
        // Addressed straight to PushMessageReceiver with the extras of an encrypted message;
        // Base64 is NO_WRAP so each value stays on one line.
        return Intent("com.google.android.c2dm.intent.RECEIVE").setClass(Device.app, PushMessageReceiver::class.java)
            .putExtra("from", "123456789")
            .putExtra("encrypted", "true")
            .putExtra("secret", Base64.encodeToString(rsa.doFinal(keyAndIv), Base64.NO_WRAP))
            .putExtra("content", Base64.encodeToString(aes.doFinal(content.toByteArray()), Base64.NO_WRAP))
    }

    @Test
    fun pushRegistersDecryptsNotifiesAndUnregistersOnLogout() {
        Host.server().use { server: StandInServer ->
            Host.signIn("ada")
            val community = openCommunity()
            runPushService()
            val account = Device.accountManager.currentUser
            // Registration finishes on other threads, so it is polled. The device record then
            // holds the network id and the public key used below.
            Host.waitFor("registration") { PushMessaging.isRegistered(Device.app, account) }
            val device = server.store.snapshot("MobilePushServiceDevice").single()
            assertEquals("0DB000000000001GAA", device["NetworkId"].asText())

            val mention = JSONObject().put("sfdc", JSONObject()
                .put("notifType", "chatter_mention").put("oid", "00D000000000001").put("uid", "005000000000001")
                .put("sid", "0D5000000000042").put("alertTitle", "Mention").put("alertBody", "Ada mentioned you")
                .put("alert", "You were mentioned").put("imageUrl", "/img.png").put("timestamp", 1700000000L))
            Device.app.sendBroadcast(encryptedPush(device["RsaPublicKey"].asText(), mention.toString()))
            ShadowLooper.idleMainLooper()
            val posted = shadowOf(notifications).allNotifications.single()
            assertEquals("Push", posted.channelId)
            assertEquals("You were mentioned", shadowOf(posted).contentTitle)
            assertEquals("Ada mentioned you", shadowOf(posted).contentText)
            // savedIntent is the Intent wrapped in the PendingIntent: it opens the record's
            // community URL and is marked as coming from a push.
            val tap = shadowOf(posted.contentIntent).savedIntent
            assertEquals("https://community.example/app/0D5000000000042CAA", tap.dataString)
            assertTrue(tap.getBooleanExtra("isPush", false))
            // Delivering the tap to the running activity makes it load a page whose retURL query
            // is the tapped address.
            community.newIntent(tap)
            val page = shadowOf(community.get().component.communityWebView).lastLoadedUrl
            assertEquals(tap.dataString, android.net.Uri.parse(page).getQueryParameter("retURL"))
            // A later notification for the same page opens with its own extras.
            val later = CommunityLibraryInjector.component.drawerManager.openCommunityActivity {
                action = Intent.ACTION_VIEW
                data = tap.data
                putExtra("isPush", false)
            }
            assertFalse(shadowOf(later).savedIntent.getBooleanExtra("isPush", true))

            // A notification type the app does not handle posts nothing, leaving the count at one.
            val unsupported = JSONObject().put("sfdc", JSONObject().put("notifType", "case_update")).toString()
            Device.app.sendBroadcast(encryptedPush(device["RsaPublicKey"].asText(), unsupported))
            ShadowLooper.idleMainLooper()
            assertEquals(1, shadowOf(notifications).allNotifications.size)

            // Two bad pushes follow, one without content and one whose content is not Base64; each
            // is only logged as InvalidPush with its reason.
            Device.app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE")
                .setClass(Device.app, PushMessageReceiver::class.java).putExtra("from", "123456789"))
            Device.app.sendBroadcast(encryptedPush(device["RsaPublicKey"].asText(), mention.toString()).putExtra("content", "not base64!"))
            ShadowLooper.idleMainLooper()
            // readAndRemoveFileAsList also empties the file log, so later reads see only new
            // lines.
            val log = com.salesforce.androidsdk.analytics.logger.SalesforceLogger.getLogger("SalesforceHybrid", Device.app)
                .fileLogger.readAndRemoveFileAsList().joinToString("\n")
            assertTrue(log, log.contains("Unsupported state: InvalidPush(reason=java.lang.IllegalArgumentException: 'content' payload was null)"))
            assertTrue(log, log.contains("Unsupported state: InvalidPush(reason=java.lang.IllegalArgumentException: bad base-64)"))

            // Logging out starts the push service again, this time to unregister, and that deletes
            // the device record on the server.
            CommunityLibraryInjector.component.sdkManager.logout(null, false)
            runPushService()
            Host.waitFor("the device record to go") { server.store.snapshot("MobilePushServiceDevice").isEmpty() }
            assertFalse(PushMessaging.isRegistered(Device.app, account))
        }
    }

    @Test
    fun theAdminSettingStopsPushRegistration() {
        Host.server().use {
            Host.signIn("bob")
            openCommunity()
            // Nothing should happen, so there is no condition to poll: the test waits briefly,
            // idles, and expects no push service start.
            Thread.sleep(300)
            ShadowLooper.idleMainLooper()
            assertNull(shadowOf(Device.app).peekNextStartedService())
        }
    }

    @Test
    fun anAllowedSandboxIsOfferedUntilDismissedAndLogInSwitchesToIt() {
        // Set before sign-in, so the check that runs when the community opens has a sandbox to
        // offer.
        CommunityLibraryInjector.component.buildManager.sandbox = Sandbox(URL("https://sandbox.community.example/app/s/"))
        Host.server().use {
            Host.signIn("ada")
            // Each permission is read from its own column.
            assertEquals(PermissionManager.Status.Allowed,
                CommunityLibraryInjector.component.permissionManager.checkPermission(PermissionManager.Permission.ManageMyS1App))
            val controller = openCommunity()
            Host.waitFor("the sandbox notification") { shadowOf(notifications).allNotifications.any { it.channelId == "SandboxLogin" } }
            val offer = shadowOf(notifications).allNotifications.single { it.channelId == "SandboxLogin" }
            assertEquals("A sandbox is available", shadowOf(offer).contentTitle)
            assertEquals(listOf("Log in", "Dismiss"), offer.actions.map { it.title.toString() })

            // actions[1] is Dismiss. The restart below checks that the dismissal is remembered
            // rather than the offer coming back.
            offer.actions[1].actionIntent.send()
            Host.waitFor("the dismissal") { shadowOf(notifications).allNotifications.none { it.channelId == "SandboxLogin" } }
            controller.pause().stop().restart().resume()
            Thread.sleep(300)
            ShadowLooper.idleMainLooper()
            assertTrue(shadowOf(notifications).allNotifications.none { it.channelId == "SandboxLogin" })

            shadowOf(Device.app).clearNextStartedActivities()
            // The Log in action carries a switchToSandbox intent; opening the community with it
            // signs the user out and starts CommunitiesLoginActivity.
            val switch = shadowOf(offer.actions[0].actionIntent).savedIntent
            assertEquals("switchToSandbox", switch.action)
            openCommunity(switch)
            assertNull(Device.accountManager.currentUser)
            assertEquals(CommunitiesLoginActivity::class.java.name, shadowOf(Device.app).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun aFailedCheckKeepsTheStatusAndTheSandboxItselfHidesTheOffer() {
        CommunityLibraryInjector.component.buildManager.sandbox = Sandbox(URL("https://sandbox.community.example/app/s/"))
        // Not wrapped in use, because the server is closed by hand partway through so that the
        // next check fails.
        val server = Host.server()
        Host.signIn("ada")
        val controller = openCommunity()
        val offered = { shadowOf(notifications).allNotifications.any { it.channelId == "SandboxLogin" } }
        Host.waitFor("the sandbox notification", offered)

        server.close()
        // Restarting runs the check again; with the server gone it fails and is logged, and both
        // the Allowed status and the notification stay.
        controller.pause().stop().restart().resume()
        val log = com.salesforce.androidsdk.analytics.logger.SalesforceLogger.getLogger("SalesforceHybrid", Device.app).fileLogger
        Host.waitFor("the failed check") { log.readAndRemoveFileAsList().any { it.contains("Sandbox permission could not be read") } }
        assertEquals(com.obnerex.community.sandbox.SandboxManager.Status.Allowed, CommunityLibraryInjector.component.sandboxManager.status)
        assertTrue(offered())

        val webView = controller.get().component.communityWebView
        // A page finishing on the sandbox's own host means the app already runs in the sandbox, so
        // the next check withdraws the offer.
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://sandbox.community.example/app/s/")
        controller.pause().stop().restart().resume()
        Host.waitFor("the offer to go") { !offered() }
    }

    @Test
    fun aUserWithoutThePermissionIsNotOfferedTheSandbox() {
        CommunityLibraryInjector.component.buildManager.sandbox = Sandbox(URL("https://sandbox.community.example/app/s/"))
        Host.server().use {
            Host.signIn("bob")
            openCommunity()
            Thread.sleep(300)
            ShadowLooper.idleMainLooper()
            assertEquals(com.obnerex.community.sandbox.SandboxManager.Status.NotAllowed,
                CommunityLibraryInjector.component.sandboxManager.status)
            assertTrue(shadowOf(notifications).allNotifications.none { it.channelId == "SandboxLogin" })
        }
    }
}
