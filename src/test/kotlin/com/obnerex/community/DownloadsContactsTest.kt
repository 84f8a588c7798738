/*
 * Drives the community web view's JavaScript bridge for file downloads and contact import, and
 * checks what reaches DownloadManager, the org server, the page and the user. Each test opens
 * CommunitiesWebviewActivity through openCommunity, which finishes the page load so the bridge
 * script is injected. It then calls BridgeJsInterface.invokeNative as page script would, and the
 * reply comes back as a script the app evaluates, collected with runPage. Contacts serves a fixed
 * address book, and import plays the picker's result back into the activity.
 */
package com.obnerex.community

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.bridge.BridgeJsInterface
import com.obnerex.community.contacts.ContactsFetcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(ObxRobolectricRunner::class)
class DownloadsContactsTest {
    private lateinit var activity: CommunitiesWebviewActivity

    private fun openCommunity() {
        // setup() runs create through resume; idling the looper afterwards lets work posted during
        // start-up run before the web view is used.
        activity = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val webView = activity.component.communityWebView
        // Robolectric loads no pages, so the client's onPageFinished is called by hand. The next
        // line expects the app to have injected a bridge script mentioning
        // mycommunities.nativejsapi.
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://community.example/app/s/")
        assertTrue(webView.runPage("the injected bridge script") { it.isNotEmpty() }.single().contains("mycommunities.nativejsapi"))
        // Forgets activities started during start-up, so nextStartedActivity later sees only what
        // the test's own action starts.
        shadowOf(Device.app).clearNextStartedActivities()
    }

    @Before
    fun device() = Device.prepare()

    private val webView get() = activity.component.communityWebView
    /**
     * The object the app registered on the web view as _NativeBridge; calling it directly takes
     * the place of page JavaScript.
     */
    private val bridge get() = shadowOf(webView).getJavascriptInterface("_NativeBridge") as BridgeJsInterface

    /**
     * Null when no dialog has been shown yet; a shown dialog that is not an AlertDialog makes the
     * cast throw.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Test
    fun signedOutDownloadAsksToLogIn() {
        openCommunity()
        // No Host.signIn here, so there is no current user and the download ends in the log-in
        // prompt rather than a request.
        bridge.invokeNative("downloadFile", """{"recordId": "068000000000001AAA"}""")
        Host.waitFor("the log-in prompt") { latestDialog()?.isShowing == true }
        latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(CommunitiesLoginActivity::class.java.name, shadowOf(Device.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedInDownloadEnqueuesTheFileWithTheBearerToken() {
        // The server has to be running and selected before signIn, and use closes it at the end
        // even when an assertion fails.
        Host.server().use { server ->
            Host.signIn("ada")
            openCommunity()
            bridge.invokeNative("downloadFile", """{"recordId": "068000000000001AAA"}""").then("function (r) { ok(r); }")
            // runPage answers every evaluated script with null and returns them; a success shows
            // as the then callback applied to the result, which is null here.
            assertEquals("(function (r) { ok(r); })(null)", webView.runPage("the download") { it.isNotEmpty() }.single())
            val downloads = shadowOf(Device.app.getSystemService(DownloadManager::class.java))
            assertEquals(1, downloads.requestCount)
            // The first request id is looked up as both 0 and 1, so it is found whichever the
            // count starts from; single() fails if there is none or there are two.
            val request = shadowOf((0L..1L).mapNotNull { downloads.getRequest(it) }.single())
            assertEquals(Uri.parse("https://community.example/app/sfc/servlet.shepherd/version/download/068000000000001AAA"), request.uri)
            assertEquals("application/pdf", request.mimeType)
            assertEquals("Report.pdf", request.title)
            val token = Device.accountManager.currentUser.authToken
            // DownloadManager fetches the file outside the app's own HTTP stack, so the signed-in
            // user's token has to travel in the request's Authorization header.
            assertTrue(request.requestHeaders.contains(android.util.Pair("Authorization", "Bearer $token")))
            assertEquals("Download started", ShadowToast.getTextOfLatestToast())

            // Each record type has its own download URL, which the org's server answers with the file.
            for ((id, path, type) in listOf(
                Triple("069000000000001AAA", "sfc/servlet.shepherd/document/download/069000000000001AAA", "application/pdf"),
                Triple("00P000000000001EAA", "servlet/servlet.FileDownload?file=00P000000000001EAA", "text/plain"))) {
                bridge.invokeNative("downloadFile", """{"recordId": "$id"}""").then("function (r) { ok(r); }").catch_("function (e) { bad(e); }")
                assertTrue(webView.runPage("the download") { it.isNotEmpty() }.single().startsWith("(function (r)"))
                // The newest request is looked up at id requestCount, else at requestCount - 1,
                // which covers ids counted from 1 or from 0.
                val next = shadowOf(downloads.getRequest(downloads.requestCount.toLong()) ?: downloads.getRequest(downloads.requestCount - 1L))
                assertEquals(Uri.parse("https://community.example/app/$path"), next.uri)
                assertEquals(type, next.mimeType)
                // The test fetches the same path itself with the same bearer header, checking that
                // the server serves each kind with the type the request declared.
                val file = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("${server.url()}/app/$path")
                    .header("Authorization", "Bearer $token").build()).execute()
                assertEquals(type, file.header("Content-Type"))
            }

            bridge.invokeNative("downloadFile", """{"recordId": "068000000000009AAA"}""").catch_("function (e) { bad(e); }")
            assertEquals("(function (e) { bad(e); })({\"message\":\"InvalidFile\"})", webView.runPage("the failure") { it.isNotEmpty() }.single())
        }
    }

    /** The device's contacts: [rows] are (contact id, mime type, data1, given name, family name). */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * A contacts/<id> URI gets one row holding the id from its path. Any other URI is a data
         * query whose first selection argument is the contact id, and it gets that contact's rows
         * without the id column, so the projection must list the other four columns in rows'
         * order. For example, id "2" yields one row: the name item type, "Cher", "Cher" and null.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            if (uri.pathSegments.first() == "contacts") {
                cursor.addRow(arrayOf(uri.lastPathSegment))
            } else {
                rows.filter { it[0] == args!![0] }.forEach { cursor.addRow(it.drop(1).toTypedArray()) }
            }
            return cursor
        }
        /**
         * The provider is read-only: writes change nothing and report no rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * The test expects the org to refuse contact 2, which has no family name or email, and
             * to refuse contact 3 as already existing.
             */
            val rows = listOf(
                arrayOf("1", StructuredName.CONTENT_ITEM_TYPE, "Ada Lovelace", "Ada", "Lovelace"),
                arrayOf("1", Email.CONTENT_ITEM_TYPE, "ada@example.com", null, null),
                arrayOf("2", StructuredName.CONTENT_ITEM_TYPE, "Cher", "Cher", null),
                arrayOf("3", StructuredName.CONTENT_ITEM_TYPE, "Grace Hopper", "Grace", "Hopper"),
                arrayOf("3", Email.CONTENT_ITEM_TYPE, "grace@example.com", null, null)
            )
        }
    }

    /**
     * Starts an import, answers the picker the app opens for a result with the chosen contact's
     * URI, and returns the scripts the page then gets. The URI is
     * ContactsContract.Contacts.CONTENT_URI plus the id, which Contacts.query turns back into that
     * id.
     */
    private fun import(contactId: String): List<String> {
        bridge.invokeNative("importContacts", "{}").then("function (r) { ok(r); }").catch_("function (e) { bad(e); }")
        Host.waitFor("the contact picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ContactsFetcher.PICK_REQUEST_CODE, pick.requestCode)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId)))
        return webView.runPage("the import") { it.isNotEmpty() }
    }

    @Test
    fun aPickedContactIsCreatedInTheOrgUnlessTheOrgRefusesIt() {
        // Registered under the contacts authority so the app's ContentResolver reaches it;
        // granting the permission first means no permission request comes between the call and the
        // picker.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(Device.app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Host.server().use { server: StandInServer ->
            Host.signIn("ada")
            openCommunity()
            val imported = import("1").single()
            assertTrue(imported, imported.startsWith("(function (r) { ok(r); })({\"contactId\":\"003"))
            // The newest Contact record in the server's store is the one this import created.
            val created = server.store.snapshot("Contact").last()
            assertEquals("Lovelace", created["LastName"].asText())
            assertEquals("ada@example.com", created["Email"].asText())

            assertTrue(import("2").single().contains("The contact needs a last name."))
            assertTrue(import("3").single().contains("This contact already exists."))
            // The duplicate refusal is shown to the user in a dialog as well as sent to the page.
            assertEquals("This contact already exists.", shadowOf(latestDialog()).message)
        }
    }

    @Test
    fun refusedPermissionEndsTheImport() {
        openCommunity()
        shadowOf(Device.app).denyPermissions(Manifest.permission.READ_CONTACTS)
        bridge.invokeNative("importContacts", "{}").catch_("function (e) { bad(e); }")
        Host.waitFor("the permission request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // Robolectric shows no permission dialog, so the recorded request is answered as denied by
        // calling onRequestPermissionsResult directly.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(webView.runPage("the refusal") { it.isNotEmpty() }.single().contains("Permission was not granted."))
    }
}
