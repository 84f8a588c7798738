/*
 * Robolectric tests of the community webview screen's extras: the asset cache behind its
 * WebViewClient, the WebChromeClient's file chooser, geolocation prompt and console logging, and
 * session timing across pauses and tab switches. Each test builds CommunitiesWebviewActivity
 * through openCommunity and reaches the web view through the activity's component. It then calls
 * the shadowed clients directly, as the web view would. The cache test constructs
 * CommunityLibraryInjector again to stand for later runs of the app, so the store is always read
 * through CommunityLibraryInjector.component. Host.waitFor polling and short sleeps give the
 * cache's background work time to land.
 */
package com.obnerex.community

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.browser.customtabs.CustomTabsCallback
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.CustomTabsNavigationCallback
import com.obnerex.community.ailtn.Session
import com.obnerex.community.dagger.CommunityLibraryInjector
import com.obnerex.community.supercharger.CachedFile
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.androidsdk.analytics.logger.SalesforceLogger
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(ObxRobolectricRunner::class)
class WebExtrasTest {

    @Before
    fun device() = Device.prepare()

    /**
     * Idles the main looper after setup, so work posted while the screen started has run before
     * the test inspects it.
     */
    private fun openCommunity() = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java).setup().also {
        ShadowLooper.idleMainLooper()
    }

    /**
     * A getter, so after the injector is constructed again it reads the new graph's store rather
     * than the closed one.
     */
    private val cache get() = CommunityLibraryInjector.component.boxStore.boxFor(CachedFile::class.java)

    /** The JVM's own TLS, which trusts the stand-in community host's key (see the pom). */
    @ConscryptMode(ConscryptMode.Mode.OFF)
    @Test
    fun bundledAssetsAreServedFromTheCacheAndRefetchedOnALaterRun() {
        // Waits for the preload to reach 15 entries, all marked keep and all on community.example.
        Host.waitFor("the bundled assets") { cache.count() == 15L }
        assertTrue(cache.all.all { it.keep && it.url.host == "community.example" })
        val webView = openCommunity().get().component.communityWebView
        val client = shadowOf(webView).webViewClient
        val cordova = "https://community.example/localhost/cordova.js"
        // An https request for a bundled file is answered from the cache with its MIME type and
        // content.
        val bundled = client.shouldInterceptRequest(webView, resourceRequest(cordova))!!
        assertEquals("text/javascript", bundled.mimeType)
        assertTrue(String(bundled.data.readBytes()).contains("cordova"))
        // The same path over http is not intercepted, and the null return leaves the load to the
        // web view.
        assertNull(client.shouldInterceptRequest(webView, resourceRequest(cordova.replace("https", "http"))))

        StandInServer(Host::class.java.getResourceAsStream("/org.json")!!, 0)
            .withHttps(443, System.getProperty("standin.keystore"), "changeit").use {
                // A later run of the app: a new graph over the same store, started after the cached entries.
                CommunityLibraryInjector.component.boxStore.close()
                Thread.sleep(5)
                // The test relies on this constructor installing a new component over the reopened
                // store, which openCommunity and cache then use.
                CommunityLibraryInjector(Device.app)
                val later = openCommunity().get().component.communityWebView
                val laterClient = shadowOf(later).webViewClient
                // A POST is still answered. 300 ms later the entry still has keep set, so a POST
                // does not start a refetch.
                assertTrue(laterClient.shouldInterceptRequest(later, resourceRequest(cordova, "POST")) != null)
                Thread.sleep(300)
                assertTrue(cache.all.single { it.url.toString() == cordova }.keep)
                laterClient.shouldInterceptRequest(later, resourceRequest(cordova))
                Host.waitFor("the refetch") { !cache.all.single { it.url.toString() == cordova }.keep }
                // The next GET returns the refetched body with the server's type and charset, not
                // the bundled file.
                val fetched = laterClient.shouldInterceptRequest(later, resourceRequest(cordova))!!
                assertEquals("text/javascript" to "UTF-8", fetched.mimeType to fetched.encoding)
                assertArrayEquals("window.cordova = {};".toByteArray(), fetched.data.readBytes())

                assertTrue(!cache.all.single { it.url.toString() == cordova }.keep)

                // A third run: resuming the screen clears the fetched entry, older now and not kept.
                CommunityLibraryInjector.component.boxStore.close()
                Thread.sleep(5)
                CommunityLibraryInjector(Device.app)
                val third = openCommunity().get().component.communityWebView
                // Resuming this third screen removes the one entry that is both older and not
                // kept, leaving the 14 kept ones.
                Host.waitFor("the expired entry to go") { cache.count() == 14L }
                assertTrue(cache.all.all { it.keep })
                // A script with no entry is fetched and cached.
                shadowOf(third).webViewClient.shouldInterceptRequest(third, resourceRequest(cordova))
                Host.waitFor("the new entry") { cache.count() == 15L }
                // clearCache removes only the entry not kept, so 15 drops back to 14 once it has
                // had 300 ms to run.
                CommunityLibraryInjector.component.webviewSuperCharger.clearCache()
                Thread.sleep(300)
                assertEquals(14L, cache.count())
            }
    }

    /**
     * A fixed FileChooserParams for a single accept type. createIntent returns the plain openable
     * GET_CONTENT intent.
     */
    private class Chooser(private val type: String) : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf(type)
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type)
    }

    @Test
    fun anImageChooserOffersTheCameraAndHandsBackThePick() {
        // Registers an activity for IMAGE_CAPTURE, so the screen finds a camera to offer.
        shadowOf(Device.app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        Device.withWebViewProvider()
        val activity = openCommunity().get()
        val webView = activity.component.communityWebView
        val chrome = shadowOf(webView).webChromeClient
        val picked = mutableListOf<Array<Uri?>?>()
        val callback = ValueCallback<Array<Uri?>?> { picked += it }

        // A true return means the screen kept the callback to answer later. For an image type, it
        // starts a chooser for result whose single initial intent is the camera.
        assertTrue(chrome.onShowFileChooser(webView, callback, Chooser("image/*")))
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1523 to Intent.ACTION_CHOOSER, chooser.requestCode to chooser.intent.action)
        @Suppress("DEPRECATION")
        val camera = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        // The camera writes to a file-provider URI under temporary_images with a JPEG_ name
        // prefix.
        val photo = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertTrue(photo.toString(), photo.toString().startsWith("content://com.obnerex.community.mycommunity.fileprovider/temporary_images/JPEG_"))
        val image = Uri.parse("content://media/external/images/1")
        // Delivering RESULT_OK with data gives the callback an array holding that one URI.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(image))
        assertEquals(listOf(image), picked.single()!!.toList())

        chrome.onShowFileChooser(webView, callback, Chooser("image/*"))
        // A cancelled pick still answers the callback, with null.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(picked.last())

        // A non-image type gets no camera chooser, and the GET_CONTENT intent is started directly.
        chrome.onShowFileChooser(webView, callback, Chooser("application/pdf"))
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun geolocationIsGrantedOnlyWithBothPermissions() {
        val activity = openCommunity().get()
        val chrome = shadowOf(activity.component.communityWebView).webChromeClient
        val answers = mutableListOf<Boolean>()
        val callback = GeolocationPermissions.Callback { _, allow, _ -> answers += allow }

        // With neither permission granted, the prompt requests coarse and fine location together.
        chrome.onGeolocationPermissionsShowPrompt("https://community.example", callback)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // Denying one of the two is enough for the callback to answer false and for the error
        // toast to show.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        assertEquals(listOf(false), answers)
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())

        // Once both are granted to the app, the next prompt answers true.
        shadowOf(Device.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        chrome.onGeolocationPermissionsShowPrompt("https://community.example", callback)
        assertEquals(listOf(false, true), answers)
    }

    @Test
    fun consoleMessagesGoToTheLogWithUserIdsRedacted() {
        val activity = openCommunity().get()
        val chrome = shadowOf(activity.component.communityWebView).webChromeClient
        // A page console message reaches the log file as "LOG: hello (page.js:3)", built from its
        // level, text, source and line.
        chrome.onConsoleMessage(ConsoleMessage("hello", "page.js", 3, ConsoleMessage.MessageLevel.LOG))
        // Errors pass through redaction: the 18-character user id keeps only its last four
        // characters, "1AAA", behind 14 asterisks.
        CommunityLibraryInjector.component.logger.e("No access for 005000000000001AAA", IllegalStateException("denied"))
        // Reads and clears the file of the logger named "SalesforceHybrid", where both lines are
        // expected.
        val log = SalesforceLogger.getLogger("SalesforceHybrid", Device.app).fileLogger.readAndRemoveFileAsList().joinToString("\n")
        assertTrue(log, log.contains("LOG: hello (page.js:3)"))
        assertTrue(log, log.contains("No access for **************1AAA") && !log.contains("005000000000001AAA"))
    }

    @Test
    fun aSessionSurvivesShortPausesAndEndsAfterFifteenSecondsAway() {
        val controller = openCommunity()
        val sessions = CommunityLibraryInjector.component.boxStore.boxFor(Session::class.java)
        // idle() blocks until the session manager's pending work is done, so each check reads
        // settled rows.
        val idle = { CommunityLibraryInjector.component.sessionManager.idle().blockingAwait() }
        idle()
        val first = sessions.all.single().sessionId
        // Wall-clock times, so that a session kept across a reboot is still timed rightly.
        assertTrue(Math.abs(System.currentTimeMillis() - sessions.all.single().startTimeMs) < 60_000)

        // A pause followed at once by a resume keeps the same session id.
        controller.pause()
        idle()
        controller.resume()
        idle()
        assertEquals(first, sessions.all.single().sessionId)

        // Tab hidden and shown events go straight to the navigation callback, in place of the user
        // leaving for a custom tab and coming back.
        val tabs = CustomTabsNavigationCallback(controller.get().customTabsManager)
        tabs.onNavigationEvent(CustomTabsCallback.TAB_HIDDEN, null)
        idle()
        // Sixteen seconds away.
        sessions.put(sessions.all.single().apply { endTimeMs -= 16_000 })
        // Showing the tab after the backdated end starts a new session, and an "AppSession" event
        // is recorded in the analytics store.
        tabs.onNavigationEvent(CustomTabsCallback.TAB_SHOWN, null)
        idle()
        assertTrue(sessions.all.single().sessionId != first)
        val events = SalesforceAnalyticsManager.getInstance(null, null).eventStoreManager.fetchAllEvents()
        assertTrue(events.any { it.name == "AppSession" })
    }
}
