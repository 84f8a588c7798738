/*
 * Calls the page-facing JavaScript interfaces of the community web view as the page would, then
 * checks the results. The native bridge answers actions by evaluating the page's then, catch and
 * finally callbacks. The instrumentation interface reports device attributes, records load events
 * and drops events once the page reports their upload.
 */
package com.obnerex.community

import android.Manifest
import android.content.Intent
import android.net.Uri
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.ailtn.AiltnJsInterface
import com.obnerex.community.bridge.BridgeJsInterface
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(ObxRobolectricRunner::class)
class BridgeTest {
    private lateinit var activity: CommunitiesWebviewActivity

    @Before
    fun openCommunity() {
        Device.prepare()
        activity = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
    }

    private val webView get() = activity.component.communityWebView
    /**
     * Fetched from the shadow under the names the page uses, so the calls skip the JavaScript
     * engine but reach the same objects.
     */
    private val bridge get() = shadowOf(webView).getJavascriptInterface("_NativeBridge") as BridgeJsInterface
    private val ailtn get() = shadowOf(webView).getJavascriptInterface("_NativeAiltn") as AiltnJsInterface

    @Test
    fun navigateToExternalUrlOpensTheTabAndResolves() {
        bridge.invokeNative("navigateToExternalURL", """{"url": "https://example.org/x"}""")
            .then("function (r) { ok(r); }").finally_("function () { done(); }")
        val scripts = webView.runPage("then and finally") { it.size == 2 }
        // Each callback runs by being wrapped in parentheses and called: then receives null as the
        // action's result, and finally receives no arguments.
        assertEquals(setOf("(function (r) { ok(r); })(null)", "(function () { done(); })()"), scripts.toSet())
        assertEquals(Uri.parse("https://example.org/x"), shadowOf(Device.app).nextStartedActivity.data)
    }

    @Test
    fun badJsonAndUnknownActionsAreRejectedWithTheirMessages() {
        bridge.invokeNative("navigateToExternalURL", "{not json").catch_("function (e) { bad(e); }")
        val json = webView.runPage("rejection") { it.isNotEmpty() }.single()
        // The rejection is an object with a message, and its exact text is not pinned here.
        assertTrue(json, json.startsWith("(function (e) { bad(e); })({\"message\":"))

        bridge.invokeNative("flyToTheMoon", "{}").then("function (r) { ok(r); }").catch_("function (e) { bad(e); }")
        // An unknown action rejects with the action's name quoted in the message, and the then
        // callback never runs, so only one script is evaluated.
        assertEquals("(function (e) { bad(e); })({\"message\":\"No action \\\"flyToTheMoon\\\" found.\"})",
            webView.runPage("rejection") { it.isNotEmpty() }.single())
    }

    @Test
    fun downloadAndImportReachTheirManagers() {
        bridge.invokeNative("downloadFile", """{"recordId": "068000000000001"}""")
        // In this signed-out test, the download gets as far as asking for a log-in.
        Host.waitFor("the log-in prompt") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }

        bridge.invokeNative("importContacts", "{}")
        Host.waitFor("the contacts permission request") {
            shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.READ_CONTACTS) == true
        }
    }

    @Test
    fun instrumentationEventsReachThePageAndLeaveOnceUploaded() {
        val attributes = JSONObject(ailtn.deviceAttributes())
        assertTrue(attributes.has("nativeLoadTime"))
        // The connection type is one of a fixed set of labels, whatever the emulated network
        // reports.
        assertTrue(attributes.toString(), attributes.getString("connectionType") in setOf("Wifi", "4G", "3G", "2G", "Unknown"))

        ailtn.webAppBootstrapDone()
        ShadowLooper.idleMainLooper()
        // The analytics store, looked up with no user and no community.
        val store = SalesforceAnalyticsManager.getInstance(null, null).eventStoreManager
        val names = store.fetchAllEvents().map { it.name }
        assertTrue(names.toString(), names.containsAll(listOf("ColdStart", "NativeLoad", "WebAppLoaded")))

        // Once the page says it is ready, the stored events are sent to it with a transaction id
        // as the last quoted argument. The pattern takes out the text between those quotes; for
        // example, a script ending in ,'ab-12') gives ab-12.
        ailtn.webAppReadyToReceiveAILTN()
        val send = webView.runPage("sendAILTNData") { it.isNotEmpty() }.single()
        val transaction = Regex("'([-0-9a-f]+)'\\)$").find(send)!!.groupValues[1]
        assertTrue(send, send.startsWith("mycommunities.nativejsapi.sendAILTNData({\"events\":["))

        activity.intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/app/s/x"))
        // An event recorded after the send is not part of that transaction.
        com.obnerex.community.dagger.CommunityLibraryInjector.component.ailtn.point(com.obnerex.community.ailtn.events.DeepLink(false))
        ailtn.ailtnUploadComplete(transaction)
        // Completing the transaction removes only the events that were sent, so the later DeepLink
        // remains.
        assertEquals(listOf("DeepLink"), store.fetchAllEvents().map { it.name })
        ailtn.ailtnUploadFailed("offline")
        // After a reported failure, the test expects no events to be left.
        assertEquals(0, store.fetchAllEvents().size)
    }
}
