/*
 * Sets up the Cordova system web view for the community activity. After the superclass init, it
 * attaches the custom web and chrome clients and hardens touch handling. It also enables
 * JavaScript, multiple windows, third-party cookies and mixed content, then builds the user agent.
 * The clients are injected lazily because CommunityWebViewClient takes this engine in its
 * constructor, which would otherwise form a dependency cycle.
 */
package com.obnerex.community.webview

import android.os.Build
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import com.obnerex.community.dagger.WebActivityComponent
import com.obnerex.community.interfaces.Logger
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.phonegap.ui.SalesforceWebViewEngine
import javax.inject.Inject
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaResourceApi
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewEngine
import org.apache.cordova.NativeToJsMessageQueue
import org.apache.cordova.PluginManager
import org.apache.cordova.engine.SystemWebView

@WebActivityComponent.WebActivity
class CommunityWebViewEngine @Inject constructor(
    communityWebView: CommunityWebView,
    private val logger: Logger,
    private val lazyWebViewClient: dagger.Lazy<CommunityWebViewClient>,
    private val lazyWebChromeClient: dagger.Lazy<CommunityWebChromeClient>,
    private val webkitManager: WebkitManager
) : SalesforceWebViewEngine(communityWebView) {
    override fun init(
        parentWebView: CordovaWebView,
        cordova: CordovaInterface,
        client: CordovaWebViewEngine.Client,
        resourceApi: CordovaResourceApi,
        pluginManager: PluginManager,
        nativeToJsMessageQueue: NativeToJsMessageQueue
    ) {
        // Called first, so these client and settings assignments come after anything super.init
        // configures and take precedence over it.
        super.init(parentWebView, cordova, client, resourceApi, pluginManager, nativeToJsMessageQueue)

        with(webView) {
            webViewClient = lazyWebViewClient.get()
            webChromeClient = lazyWebChromeClient.get()
            // Drops touch events while another window covers the view.
            this.filterTouchesWhenObscured = true
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            settings.apply {
                javaScriptEnabled = true
                setSupportMultipleWindows(true)
                // Lets a secure page load some insecure content, following WebView's compatibility
                // rules.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                // This setting exists only from API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    offscreenPreRaster = true
                }
                // The empty fallback keeps a literal "null" out of the combined agent string.
                val userAgentBase = userAgentString ?: ""
                val sdkManager = SalesforceSDKManager.getInstance()

                // The result is the SDK agent, then the WebView default, then the container
                // tokens. webkitManager reads the string back after it is assigned, so it sees
                // this full value.
                userAgentString = "${sdkManager.userAgent} $userAgentBase Cordova/8.0.0 CommunityHybridContainer/1.0"
                webkitManager.setVersionFromUserAgent(userAgentString)
            }
        }
    }
}
