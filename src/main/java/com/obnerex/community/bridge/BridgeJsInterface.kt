/*
 * Gives page JavaScript one method that turns an action name and a JSON payload into a promise.
 * The dispatcher parses the request, and a recognized action runs inside the promise manager's
 * promise. Parse or lookup failures are logged and then returned as rejected promises.
 */
package com.obnerex.community.bridge

import android.webkit.JavascriptInterface
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.downloads.NativeDownloadManager
import com.obnerex.community.interfaces.JsInterface
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.uri.UriLocationManager

class BridgeJsInterface(
  private val logger: Logger,
  private val activity: CommunitiesWebviewActivity,
  private val promiseManager: BridgePromiseManager,
  private val actionDispatcher: ActionDispatcher,
  private val nativeDownloadManager: NativeDownloadManager,
  private val uriLocationManager: UriLocationManager
) : JsInterface {

  override val jsName: String = "_NativeBridge"

  @JavascriptInterface
  fun invokeNative(actionName: String, actionData: String): Promise<*> =
    when (val result = actionDispatcher.dispatch(actionName, actionData)) {
      is ActionDispatcher.DispatchResult.Ok -> promiseManager.promise {
        // Each Action subclass has its own branch here, so a new subclass needs a branch added.
        when (val action = result.action) {
          is Action.DownloadFile ->
            nativeDownloadManager.enqueue(action.recordId)
          is Action.ImportContacts ->
            activity.importContacts()
          is Action.NavigateToExternalUri ->
            activity.showExternalUri(uriLocationManager.matchExternal(action.uri))
        }
      }
      is ActionDispatcher.DispatchResult.InvalidJson -> {
        logger.e("Promise rejected due to invalid JSON", result.error)
        promiseManager.reject(result.error)
      }
      is ActionDispatcher.DispatchResult.InvalidAction -> {
        logger.e("Promise rejected due to invalid action: $actionName")
        // An unknown name rejects with a message that quotes the name, so the page can see which
        // action was not found.
        promiseManager.reject(Throwable("No action \"$actionName\" found."))
      }
    }
}
