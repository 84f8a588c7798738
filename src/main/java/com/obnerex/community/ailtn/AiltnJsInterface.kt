/*
 * Bridges the community web app's JavaScript to native analytics code. The web app reads device
 * attributes from it and signals when it has booted, which releases any coroutine waiting in
 * awaitCommunityLoaded. It also drives the event upload cycle. Its ready signal makes
 * AiltnSendLogsHandler push the stored payload, and its completion or failure callback tells the
 * handler which stored events to drop. Methods marked as JavaScript interface are invoked on the
 * WebView's bridge thread, not the main thread.
 */
package com.obnerex.community.ailtn

import android.webkit.JavascriptInterface

import com.obnerex.community.ailtn.NetworkConnectivity.Connection
import com.obnerex.community.ailtn.events.NativeLoad
import com.obnerex.community.dagger.WebActivityComponent
import com.obnerex.community.interfaces.JsInterface
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.sdk.CommunitySDKManager
import com.salesforce.android.shared.markerlifecycle.SingleLifecycle
import com.salesforce.android.shared.markerlifecycle.Stored
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager

import javax.inject.Inject

import kotlinx.coroutines.CompletableDeferred

import org.json.JSONException
import org.json.JSONObject

@WebActivityComponent.WebActivity
class AiltnJsInterface
@Inject constructor(
    val logger: Logger,
    private val nativeLoadLifecycle: SingleLifecycle<NativeLoad>,
    private val networkConnectivity: NetworkConnectivity,
    private val ailtnSendLogsHandler: AiltnSendLogsHandler,
    val sdkManager: CommunitySDKManager
) : JsInterface {

    // Completed once by webAppBootstrapDone and later completions are ignored, so callers that
    // await after that point return at once.
    private val communityLoaded = CompletableDeferred<Unit>()
    suspend fun awaitCommunityLoaded() = communityLoaded.await()

    @JavascriptInterface
    @Throws(JSONException::class)
    fun deviceAttributes(): String {
        // A null or failing attribute lookup falls back to an empty object, so the load time and
        // connection type below are still added.
        val jsonObject = try {
            SalesforceAnalyticsManager.getDeviceAppAttributes()?.toJson()
                ?: JSONObject().apply { logger.w("deviceAttributes: No device attributes found") }
        } catch (e: Throwable) {
            JSONObject().apply { logger.e("deviceAttributes: Could not get device attributes", e) }
        }.also {
            // Takes the latest stored native load without waiting. If none has been stored yet,
            // the seed entry is returned and nativeLoadTime is -1.
            nativeLoadLifecycle.onStore().blockingMostRecent(Stored(NativeLoad(), -1L))
                .first()
                .durationInMs
                .let { nativeLoadTime -> it.put("nativeLoadTime", nativeLoadTime) }
        }.also {
            val connection = when (networkConnectivity.getConnection()) {
                Connection.Unknown -> "Unknown"
                Connection.NoConnection -> "No connection"
                Connection.WiFi -> "Wifi"
                Connection.TwoG -> "2G"
                Connection.ThreeG -> "3G"
                Connection.FourG -> "4G"
            }
            it.put("connectionType", connection)
        }

        return jsonObject.toString()
    }

    @JavascriptInterface
    fun webAppBootstrapDone() {
        communityLoaded.complete(Unit)
        logger.i("The community has been loaded")
    }

    override val jsName = "_NativeAiltn"

    @JavascriptInterface
    @Throws(JSONException::class)
    fun webAppReadyToReceiveAILTN() {
        logger.i("The community has published a webAppReadyToReceiveAILTN event")
        ailtnSendLogsHandler.sendEventPayload()
    }

    @JavascriptInterface
    fun ailtnUploadComplete(txnId: String?) {
        logger.i("The AILTN event upload has completed")
        ailtnSendLogsHandler.handlePayloadResponse(txnId)
    }

    @JavascriptInterface
    fun ailtnUploadFailed(error: String?) {
        logger.e("Error uploading AILTN events: ${error ?: "Unknown"}")
        // A null transaction id makes the handler clean up the store instead of deleting one
        // transaction's events.
        ailtnSendLogsHandler.handlePayloadResponse(null)
    }
}
