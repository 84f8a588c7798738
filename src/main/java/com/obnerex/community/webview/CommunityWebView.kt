/*
 * Hosts the community pages in a Salesforce/Cordova WebView. It installs the injected web view
 * client, leaves the Back key to the activity, and injects the JavaScript interfaces each time the
 * view is attached to a window. On detach the interfaces are marked as not loaded. Scripts, given
 * as a string or as an asset file, run as RxJava Singles, and after destroy they fail instead of
 * touching the view.
 */
package com.obnerex.community.webview

import android.view.KeyEvent
import android.webkit.ValueCallback

import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.dagger.WebActivityComponent
import com.obnerex.community.rx.subscribeAndLogErrors
import com.salesforce.androidsdk.phonegap.ui.SalesforceWebView
import com.salesforce.androidsdk.phonegap.ui.SalesforceWebViewEngine

import dagger.Lazy

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

/**
 * WebView used in the Community WebView Activity
 */
@WebActivityComponent.WebActivity
class CommunityWebView @Inject constructor(val activity: CommunitiesWebviewActivity,
                                                    private val lazyWebViewClient: Lazy<CommunityWebViewClient>,
                                                    private val jsInterfaceManager: JsInterfaceManager
                                                    ) : SalesforceWebView(activity) {

  /**
   * Holds the injection subscription so that detach and destroy can cancel it.
   */
  private var onAttachedToWindowTask: Disposable? = null
  var isDestroyed: Boolean = false
    private set

  override fun setWebViewClient(parentEngine: SalesforceWebViewEngine) {
    // Lazy delays creating the client until the engine installs it.
    setWebViewClient(lazyWebViewClient.get())
  }

  override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
    // Back is reported as not handled, so the view does not consume it and it travels up to the
    // activity.
    return if (KeyEvent.KEYCODE_BACK == keyEvent.keyCode) {
      false
    } else super.dispatchKeyEvent(keyEvent)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    onAttachedToWindowTask = jsInterfaceManager.injectInterfaces()
        .subscribeAndLogErrors()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    jsInterfaceManager.notLoaded().subscribe()
    onAttachedToWindowTask?.dispose()
  }

  override fun destroy() {
    // Set before the WebView is torn down, so later evaluateJavaScript calls fail fast.
    isDestroyed = true
    onAttachedToWindowTask?.dispose()
    super.destroy()
  }

  fun evaluateJavaScript(path: File): Single<String> {
    return Single.fromCallable {
      // The path is read relative to the app's assets, on an IO thread, and the text is then run
      // as a script.
      resources.assets.open(path.toString()).bufferedReader().use { it.readText() }
    }
        .subscribeOn(Schedulers.io())
        .flatMap {
          evaluateJavaScript(it)
        }
  }

  fun evaluateJavaScript(script: String): Single<String> {
    return Single.create<String> { subscriber ->
      if (isDestroyed) {
        // An error is emitted so subscribers are not left waiting for a result that will never
        // come.
        subscriber.onError(IllegalStateException("WebView has been destroyed"))
      } else {
        // evaluateJavascript must run on the main thread, hence subscribeOn main; a null result
        // becomes an empty string, and observeOn moves downstream work off the main thread.
        evaluateJavascript(script, ValueCallback<String?> { s ->
          subscriber.onSuccess(s ?: "")
        })
      }
    }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(Schedulers.newThread())
  }
}
