/*
 * Starts native file downloads for record ids passed in from the web view. enqueue first looks for
 * a REST client; if there is none, it shows a login dialog and stops. Otherwise
 * DownloadRequestProcessor resolves the record into a URL, MIME type and file name. The request
 * goes to the system DownloadManager with the client's token as a bearer header, and a toast
 * confirms it; both UI steps switch to the main thread.
 */
package com.obnerex.community.downloads

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.obnerex.community.R
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.uri.UriLocationManager
import com.salesforce.android.shared.sfdcid.SfdcId
import com.salesforce.androidsdk.rest.ClientManager
import com.salesforce.androidsdk.rest.RestClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommunityNativeDownloadManager(
    private val activity: CommunitiesWebviewActivity,
    private val uriLocationManager: UriLocationManager,
    private val clientManager: ClientManager
) : NativeDownloadManager {

    /**
     * Computed on each read; any exception from peekRestClient becomes null, which enqueue treats
     * as not logged in.
     */
    private val restClient: RestClient?
        get() = kotlin.runCatching {
            clientManager.peekRestClient()
        }.getOrNull()

    override suspend fun enqueue(recordId: SfdcId) {
        // Read once into a local so the null check and the later token use see the same client.
        val restClient = restClient
        if (restClient == null) {
            promptForLogin()
            return
        }
        val requestProcessor = DownloadRequestProcessor(activity, uriLocationManager, restClient)
        // A record that cannot be resolved aborts with an exception to the caller, so nothing is
        // queued and no toast is shown.
        val file = requestProcessor.getDownloadableFile(recordId) ?: throw Exception("InvalidFile")

        val request = DownloadManager.Request(file.url.toUri())
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            .setMimeType(file.mimeType)
            .setTitle(file.fileName)

        // The system service does the download itself, so the authorization has to travel as a
        // request header, and it carries the token held at enqueue time.
        request.addRequestHeader("Authorization", "Bearer ${restClient.authToken}")
        val downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)

        notifyDownloadStarted()
    }

    /**
     * Toasts must be shown on the main thread, while enqueue may run on any dispatcher.
     */
    private suspend fun notifyDownloadStarted() {
        withContext(Dispatchers.Main) {
            Toast.makeText(activity, activity.getString(R.string.downloadStarted), Toast.LENGTH_SHORT).show()
        }
    }

    private suspend fun promptForLogin() = withContext(Dispatchers.Main) {
        AlertDialog.Builder(activity, com.obnerex.community.library.R.style.AlertDialogCustom)
            .setMessage(R.string.download_log_in_message)
            .setCancelable(true)
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.download_log_in_proceed) { dialog, _ ->
                dialog.dismiss()
                // After dismissing the dialog, hands control to the activity's authenticate with
                // null; the download is not retried here.
                activity.authenticate(null)
            }
            .show()
    }
}

internal fun String.toUri(): Uri = Uri.parse(this)
