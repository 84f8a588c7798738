/*
 * Connects a community web view to native navigation, loading and error handling. Each link is
 * matched to a location, and the match decides whether the activity or the web view handles it.
 * Resource requests go through the supercharger. Main-frame load errors are logged and shown on
 * the splash screen. After a page commits and again after it finishes, the page scripts are
 * injected. The latest parsable page URL is recorded, and currentUri() stays suspended until
 * onPageFinished supplies the first one.
 */
package com.obnerex.community.webview

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.ailtn.events.NativeLoad
import com.obnerex.community.current.CurrentUriProvider
import com.obnerex.community.dagger.WebActivityComponent
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.rx.subscribeAndLogErrors
import com.obnerex.community.safeguard.Safeguard
import com.obnerex.community.sdk.CommunitySDKManager
import com.obnerex.community.supercharger.WebviewSuperCharger
import com.obnerex.community.uri.javaUri
import com.obnerex.community.uri.Location
import com.obnerex.community.uri.UriLocationManager
import com.salesforce.android.shared.markerlifecycle.Ailtn
import com.salesforce.android.shared.markerlifecycle.SingleLifecycle
import com.salesforce.androidsdk.config.BootConfig
import com.salesforce.androidsdk.phonegap.ui.SalesforceWebViewClient
import com.salesforce.androidsdk.phonegap.ui.SalesforceWebViewClientHelper
import java.net.URI
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking

@WebActivityComponent.WebActivity
class CommunityWebViewClient @Inject constructor(
    parentEngine: CommunityWebViewEngine,
    private val activity: CommunitiesWebviewActivity,
    val logger: Logger,
    val ailtn: Ailtn,
    private val sdkManager: CommunitySDKManager,
    val nativeLoadLifecycle: SingleLifecycle<NativeLoad>,
    private val supercharge: WebviewSuperCharger,
    private val jsInterfaceManager: JsInterfaceManager,
    private val uriLocationManager: UriLocationManager,
    private val bootConfig: BootConfig,
    private val safeguard: Safeguard
) : SalesforceWebViewClient(parentEngine), CurrentUriProvider {

    /**
     * Set to true once, after the first finished page when no app home is cached. Nothing shown
     * resets it, so the helper's onHomePage runs at most once per client.
     */
    var onHomePage = false

    /**
     * Completed by the first parsable URL. Later complete() calls return false and change nothing,
     * so it only holds back the first wait.
     */
    private val firstCurrentUri = CompletableDeferred<URI>()
    /**
     * Only read after firstCurrentUri completes, and onPageFinished always assigns it before that.
     */
    private lateinit var currentUri: URI

    /**
     * Suspends until the first onPageFinished with a parsable URL, then returns the latest such URL
     * rather than the first one.
     */
    override suspend fun currentUri(): URI {
        firstCurrentUri.await()
        return currentUri
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Both error callbacks share one handler: the error is logged and the splash screen shows
        // the network failure. Only the page itself counts; a failed subresource does not.
        if (request?.isForMainFrame != false) onError(error?.description.toString())
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        onError(description)
    }

    private fun onError(description: String?) {
        logger.e("Community could not be loaded due to a HTTP error: " + (description
            ?: "(no description available)"))
        activity.splashFragment.invalidNetwork()
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (request == null) return null
        // A null result lets the web view load the resource itself. addResponse runs after
        // interceptFile for every non-null request, whether or not it was intercepted.
        return supercharge.interceptFile(request).also { supercharge.addResponse(request) }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Both overloads go through the string form, so one routing path serves old and new
        // WebView callbacks.
        return shouldOverrideUrlLoading(view, request?.url.toString())
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Blocks the calling thread until the location is matched. A null decision falls back to
        // the SalesforceWebViewClient behaviour.
        return runBlocking {
            shouldOverrideUrlLoading(url?.let { Uri.parse(it) }) ?: super.shouldOverrideUrlLoading(view, url)
        }
    }

    // Returns null when the web view should handle the location itself, as it does a URL that the
    // strict URI parser rejects.
    internal fun shouldOverrideUrlLoading(url: Uri?): Boolean? {
        // The javaUri conversion may throw. A failure is treated like a null URL.
        val uri = url?.let { runCatching { it.javaUri }.getOrNull() } ?: return null
        // Each matched case returns true so that the web view does not load the URL itself.
        return when (val location = runBlocking { uriLocationManager.matchLocation(uri) }) {
            Location.FrontDoor -> {
                // Reloads the boot configuration's start page in place of following the front-door
                // link.
                activity.refresh(bootConfig.startPage)
                true
            }
            Location.Logout -> {
                sdkManager.logout(activity)
                true
            }
            is Location.External -> {
                activity.showExternalUri(location)
                true
            }
            is Location.Internal, is Location.Download -> null
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)

        // Runs the injected script and then marks the status as Injected. Errors are logged
        // instead of thrown. Because onPageFinished repeats this chain, a page can receive the
        // sources twice.
        jsInterfaceManager.injectSources()
            .andThen(jsInterfaceManager.loaded())
            .subscribeAndLogErrors()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The home page is recorded only once, and only when no app home is cached yet.
        if (!onHomePage && !SalesforceWebViewClientHelper.hasCachedAppHome(activity)) {
            onHomePage = true
            SalesforceWebViewClientHelper.onHomePage(activity, view, url)
        }

        jsInterfaceManager.injectSources()
            .andThen(jsInterfaceManager.loaded())
            .subscribeAndLogErrors()

        // Assigned before completing, so callers waiting in currentUri() always see a set value. A
        // null or unparsable URL changes neither.
        this.currentUri = url?.let { runCatching { URI(it) }.getOrNull() } ?: return
        firstCurrentUri.complete(currentUri)
    }
}
