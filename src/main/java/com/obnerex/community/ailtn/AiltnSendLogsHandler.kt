/*
 * Sends stored analytics events to the web app and settles the store once the upload reports back.
 * sendEventPayload tags each payload with a fresh UUID and passes both to the page's sendAILTNData
 * function. A non-empty id given to handlePayloadResponse deletes that transaction's events, while
 * a null or empty id triggers a store cleanup instead.
 */
package com.obnerex.community.ailtn

import com.obnerex.community.dagger.WebActivityComponent
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.webview.CommunityWebView

import dagger.Lazy

import java.util.UUID

import javax.inject.Inject

import org.json.JSONException

@WebActivityComponent.WebActivity
class AiltnSendLogsHandler @Inject constructor(
    val logger: Logger,
    private val eventStoreManager: CommunityEventStoreManager,
    private val lazyCommunityWebView: Lazy<CommunityWebView>
) {
    @Throws(JSONException::class)
    fun sendEventPayload() {
        val transactionId = UUID.randomUUID().toString()
        // Nothing is sent when there is no payload
        val js =
            eventStoreManager.buildAllEventsPayload(transactionId)?.toString()?.let { jsObject ->
                "mycommunities.nativejsapi.sendAILTNData($jsObject, '$transactionId')"
            } ?: return

        // The web view is obtained only here, created on the first get through the Lazy.
        lazyCommunityWebView.get().evaluateJavaScript(js).subscribe({ response ->
            logger.i("AILTN Payload [$transactionId] sent. Response: ${response ?: "null"}")
        }, { throwable ->
            logger.e("Error sending AILTN logs", throwable)
        })
    }

    fun handlePayloadResponse(txnId: String?) =
        if (txnId.isNullOrEmpty()) {
            eventStoreManager.cleanupStore()
        } else {
            eventStoreManager.deleteEvents(txnId)
        }
}
