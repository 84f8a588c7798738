/*
 * Hosts a Cordova web app inside a Salesforce hybrid activity and connects injected helpers to the
 * activity lifecycle. The Dagger component is built on first use, and fields are injected both
 * when Cordova asks for its engine and in onCreate. onCreate starts cold-start tracking, shows a
 * splash fragment, and launches coroutines that wait for the page to report it has loaded. loadUrl
 * closes the native-load and cold-start spans, opens a community-load span, and then loads either
 * an unseen deep link or the given URL. A private LifecycleRegistry mirrors the activity's states
 * to the custom tabs manager and the sandbox observer, while activity and permission results go to
 * biometrics, contacts or the chrome client before the superclass.
 */
package com.obnerex.community.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.obnerex.community.ailtn.AiltnJsInterface
import com.obnerex.community.ailtn.NetworkConnectivity
import com.obnerex.community.ailtn.SessionManager
import com.obnerex.community.ailtn.events.ColdStart
import com.obnerex.community.ailtn.events.CommunityLoad
import com.obnerex.community.ailtn.events.DeepLink
import com.obnerex.community.ailtn.events.NativeLoad
import com.obnerex.community.app.BuildManager
import com.obnerex.community.biometrics.Biometrics
import com.obnerex.community.contacts.ContactPickedResult
import com.obnerex.community.contacts.ContactsFetcher
import com.obnerex.community.dagger.CommunityLibraryInjector
import com.obnerex.community.dagger.DaggerWebActivityComponent
import com.obnerex.community.dagger.WebActivityComponent
import com.obnerex.community.feedback.FeedbackManager
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.library.R
import com.obnerex.community.playground.PlaygroundManager
import com.obnerex.community.push.PushManager
import com.obnerex.community.sandbox.SandboxManager
import com.obnerex.community.sandbox.SandboxObserver
import com.obnerex.community.sdk.CommunitySDKManager
import com.obnerex.community.sdk.DevDialogManager
import com.obnerex.community.sdk.isAuthenticated
import com.obnerex.community.splash.OnRetryUrlCallback
import com.obnerex.community.splash.SplashFragment
import com.obnerex.community.supercharger.WebviewSuperCharger
import com.obnerex.community.uri.Location
import com.obnerex.community.webview.CommunityWebChromeClient
import com.obnerex.community.webview.CommunityWebView
import com.obnerex.community.webview.CommunityWebViewEngine
import com.obnerex.community.webview.WebkitManager
import com.salesforce.android.shared.markerlifecycle.Ailtn
import com.salesforce.android.shared.markerlifecycle.Begin
import com.salesforce.android.shared.markerlifecycle.SingleLifecycle
import com.salesforce.androidsdk.phonegap.ui.SalesforceDroidGapActivity

import dagger.Lazy

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.apache.cordova.CordovaWebViewEngine

/**
 * Coroutines started with launch use the MainScope delegate, so their bodies run on the main
 * thread.
 */
class CommunitiesWebviewActivity :
    SalesforceDroidGapActivity(),
    OnRetryUrlCallback,
    CoroutineScope by MainScope() {

    companion object {
        const val ACTION_INTEGRATION_TEST = "actionIntegrationTest"

        /**
         * Bundle key for the web view URL, written in onSaveInstanceState and read in
         * onRestoreInstanceState; inside the companion, this is the companion object, so its
         * qualified name prefixes the key.
         */
        private val KEY_LAST_URL = this::class.qualifiedName + ".KEY_LAST_URL"
    }

    /**
     * Intent action that makes onCreate send feedback in a coroutine.
     */
    private val SEND_LOGS = "send_logs"

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var pushManager: PushManager

    /**
     * Dagger Lazy creates the web view on the first get() and returns that same instance on later
     * calls.
     */
    @Inject
    lateinit var lazyCommunityWebView: Lazy<CommunityWebView>

    @Inject
    lateinit var lazyCommunityWebChromeClient: Lazy<CommunityWebChromeClient>

    @Inject
    lateinit var biometrics: Biometrics

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var ailtnJsInterface: AiltnJsInterface

    @Inject
    lateinit var deepLinkManager: DeepLinkManager

    @Inject
    lateinit var ailtn: Ailtn

    @Inject
    lateinit var coldStartLifecycle: SingleLifecycle<ColdStart>

    @Inject
    lateinit var nativeLoadLifecycle: SingleLifecycle<NativeLoad>

    @Inject
    lateinit var devDialogManager: DevDialogManager

    @Inject
    lateinit var playgroundManager: PlaygroundManager

    @Inject
    lateinit var buildManager: BuildManager

    @Inject
    internal lateinit var customTabsManager: CustomTabsManager

    @Inject
    lateinit var lazyCommunityWebViewEngine: Lazy<CommunityWebViewEngine>

    @Inject
    internal lateinit var feedbackManager: FeedbackManager

    @Inject
    lateinit var lazyContactsFetcher: Lazy<ContactsFetcher>

    @Inject
    lateinit var superCharger: WebviewSuperCharger

    @Inject
    lateinit var webkitManager: WebkitManager

    @Inject
    lateinit var sdkManager: CommunitySDKManager

    @Inject
    lateinit var sandboxManager: SandboxManager

    @Inject
    lateinit var sandboxObserver: SandboxObserver

    @Inject
    lateinit var networkConnectivity: NetworkConnectivity

    /**
     * Assigned in showSplash; reading it before onCreate reaches that call throws.
     */
    internal lateinit var splashFragment: SplashFragment

    private val lifecycleOwner: LifecycleOwner by lazy {
        // This class doesn't hold any lifecycle state.
        // It just dispatches Lifecycle signals to the observing class.
        object : LifecycleOwner {
            /**
             * The registry is read at call time, so the mutual lazy reference with
             * lifecycleRegistry does not loop during initialisation.
             */
            override fun getLifecycle(): LifecycleRegistry = lifecycleRegistry
        }
    }

    private val lifecycleRegistry: LifecycleRegistry by lazy {
        // The registry holds its owner weakly, so the owner must be one this activity keeps.
        LifecycleRegistry(lifecycleOwner)
    }

    /**
     * Created on first use and published once to ailtn.onSingle; loadUrl begins it and the
     * coroutine in onCreate ends it when the page reports it has loaded.
     */
    private val communityLoadLifecycle: SingleLifecycle<CommunityLoad> by lazy {
        SingleLifecycle(
            CommunityLoad::class.java,
            ailtn.store,
            ailtn.time
        ).also {
            ailtn.onSingle.onNext(it)
        }
    }

    /**
     * Last URL passed to loadUrl after playground placeholder replacement, or null if that URL was
     * null; onRetryUrl reloads it.
     */
    private var lastUrl: String? = null

    /**
     * Set by refresh when there is no rest client and cleared by onUserSwitched; when true,
     * onResume finishes the activity.
     */
    private var shouldFinishOnResume = false

    /**
     * Set by recreate so that onSaveInstanceState does not store the URL during the reset;
     * onCreate clears it.
     */
    private var activityReset = false

    /**
     * Built once from the library-wide component plus a module bound to this activity.
     */
    val component: WebActivityComponent by lazy {
        DaggerWebActivityComponent.builder()
            .communityLibraryComponent(CommunityLibraryInjector.component)
            .webModule(WebActivityComponent.WebModule(this))
            .build()
    }

    override fun makeWebViewEngine(): CordovaWebViewEngine {
        // Injection also happens here so the engine Lazy is usable whichever of this and onCreate
        // runs first; the engine's class name is then stored under the webview preference.
        component.inject(this)
        return lazyCommunityWebViewEngine.get().also {
            preferences.set("webview", it::class.java.canonicalName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        component.inject(this)
        // Cold-start tracking begins before super.onCreate: if nothing is tracked yet, a new
        // ColdStart is created with the flag set to whether the device is offline; otherwise the
        // tracked one is reused.
        coldStartLifecycle.begin {
            when (it) {
                Begin.BeginState.NotTracking -> Begin(ColdStart(false, !networkConnectivity.isConnected()))
                Begin.BeginState.Tracking -> Begin(Begin.BeginChoice.UseTracked)
            }
        }

        super.onCreate(savedInstanceState)

        // With a playground active but an invalid community, the user is sent to the selector; the
        // return skips observer setup, the splash and deep-link handling.
        if (playgroundManager.isPlaygroundActive()) {
            if (!playgroundManager.isCommunityValid()) {
                startActivity(
                    Intent(
                        applicationContext,
                        PlaygroundSelectorActivity::class.java
                    )
                )
                finish()
                return
            }
        }

        // Observers are registered before the first state change; later lifecycle callbacks move
        // the registry to the matching state.
        lifecycleRegistry.apply {
            addObserver(customTabsManager)
            addObserver(sandboxObserver)
            markState(Lifecycle.State.CREATED)
        }

        activityReset = false

        // The splash is shown before the theme is set and before the load-tracking coroutines are
        // launched.
        showSplash()

        setTheme(R.style.Theme_CommunityActivity)

        if (SEND_LOGS == intent.action) {
            launch {
                feedbackManager.sendFeedback()
            }
        }

        // Suspends until the JS interface reports the community has loaded, then closes the span
        // that loadUrl opened.
        launch {
            ailtnJsInterface.awaitCommunityLoaded()
            communityLoadLifecycle.end()
        }

        launch {
            devDialogManager.addGestureDetection()
        }

        // Records the launch intent's deep link so that loadUrl can prefer it over the default
        // URL.
        deepLinkManager.update(intent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        if (null != savedInstanceState) {
            val lastUrlString = savedInstanceState.getString(KEY_LAST_URL)
            if (null != lastUrlString) {
                // The saved URL is used only when no deep link is pending: it is written into the
                // current intent as ACTION_VIEW data, so loadUrl later treats it as a deep link.
                if (deepLinkManager.peek() == DeepLinkManager.DeepLink.None) {
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(lastUrlString)
                    deepLinkManager.update(intent)
                }
            }
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        if (null != outState) {
            lazyCommunityWebView.get()?.let {
                // Nothing is saved if the web view is destroyed or recreate is running, so a reset
                // starts without the old page.
                if (!it.isDestroyed && !activityReset) {
                    outState.putString(KEY_LAST_URL, it.url)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the intent lets loadUrl read the new link from intent.dataString.
        setIntent(intent)
        deepLinkManager.update(intent)
        // Only a link not yet shown is loaded; loadUrl picks it from the intent.
        if (deepLinkManager.peek() is DeepLinkManager.DeepLink.Unseen) {
            loadUrl(intent?.dataString)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing moves the registry back to STARTED, and onStop then moves it to CREATED.
        lifecycleRegistry.markState(Lifecycle.State.STARTED)
        sessionManager.pause()
    }

    override fun onStop() {
        super.onStop()
        lifecycleRegistry.markState(Lifecycle.State.CREATED)
    }

    override fun onResume() {
        super.onResume()

        lifecycleRegistry.markState(Lifecycle.State.RESUMED)

        val userAccountManager = sdkManager.userAccountManager
        // When a user is signed in but not registered for push, registration is retried in a
        // coroutine on every resume.
        if (userAccountManager.currentUser != null) {
            when (pushManager.isRegistered()) {
                true -> {
                    logger.i("Current user is registered for push notifications")
                }
                false -> {
                    logger.w("Current user is not registered for push notifications! Re-registering...")
                    launch { pushManager.registerIfNeeded() }
                }
            }
        }

        // Finishing here comes before the session update, sandbox handling and the biometric
        // check.
        if (shouldFinishOnResume) {
            finish()
            return
        }

        sessionManager.update()

        val handledSandbox = sandboxObserver.handleSandboxActions(this)
        // When the sandbox observer handles an action, clearing expired super-charger entries and
        // the biometric check are skipped for this resume.
        if (handledSandbox) {
            return
        }

        superCharger.clearExpired()

        biometrics.checkBiometricEnrollment(this)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.markState(Lifecycle.State.STARTED)
    }

    override fun onBackPressed() {
        // Back navigates the web view's history first and exits only when there is nothing to go
        // back to.
        if (lazyCommunityWebView.get().canGoBack()) {
            lazyCommunityWebView.get().goBack()
            return
        }

        super.onBackPressed()
    }

    override fun onRetryUrl() {
        // Before any load, lastUrl is null, so a retry falls back to the unauthenticated start
        // page from the boot config.
        loadUrl(lastUrl ?: bootConfig.unauthenticatedStartPage)
    }

    override fun loadUrl(url: String?) {
        // Every call closes the native-load and cold-start spans and opens a new community-load
        // span, even when the load is then skipped.
        nativeLoadLifecycle.end()
        coldStartLifecycle.end()
        communityLoadLifecycle.begin(CommunityLoad())
        // In dev builds, an integration-test intent stops here after the tracking calls and loads
        // nothing.
        if (buildManager.isDev) {
            if (intent.action == ACTION_INTEGRATION_TEST) {
                logger.i("Not loading $url because this is an integration test")
                return
            }
        }

        lastUrl = url?.let {
            playgroundManager.replacePlaceholderUrlIfNeeded(it)
        }

        // An unseen deep link wins over url: signed-in users load it through the front-door URL,
        // others load the raw data string, and a DeepLink point records whether it came from push.
        // For example, onNewIntent with an unseen link calls this method, which loads the intent's
        // link.
        val deepLink = deepLinkManager.getDeepLink()
        if (deepLink is DeepLinkManager.DeepLink.Unseen) {
            logger.i("Loading ${intent.dataString} from deep link")

            val userAccountManager = sdkManager.userAccountManager
            if (userAccountManager.isAuthenticated) {
                super.loadUrl(getFrontDoorUrl(intent.dataString, false))
            } else {
                super.loadUrl(intent.dataString)
            }

            val isFromPush = intent.getBooleanExtra(PushManager.IS_PUSH, false)
            ailtn.point(DeepLink(isFromPush))
        } else {
            logger.i("Loading $lastUrl normally")
            super.loadUrl(lastUrl)
        }
    }

    override fun onUserSwitched() {
        // The new user may not be registered for push yet, so registration runs in the background.
        launch { pushManager.registerIfNeeded() }
        sandboxObserver.onUserSwitched()
        // If user switched and we're still displaying, clear that.
        shouldFinishOnResume = false
    }

    override fun refresh(url: String?) {
        super.refresh(url)

        // If the refresh leaves no rest client, the next onResume finishes the activity.
        shouldFinishOnResume = restClient == null
    }

    private fun showSplash() {
        val fragment = SplashFragment().also { it.show(fragmentManager) }
        splashFragment = fragment

        launch {
            // Only an Invalid webkit version changes the splash; Valid and Unknown are just
            // logged.
            when (val check = webkitManager.getVersion()) {
                is WebkitManager.Version.Invalid -> {
                    splashFragment.invalidWebkit(check)
                    logger.i("Webkit version is invalid: ${check.value}")
                }
                is WebkitManager.Version.Valid -> logger.i("Webkit version valid: ${check.value}")
                WebkitManager.Version.Unknown -> logger.i("Webkit version is unknown")
            }
        }

        launch {
            // Tells the splash the community has loaded once the JS interface reports it.
            ailtnJsInterface.awaitCommunityLoaded()
            splashFragment.communityLoaded()
        }
    }

    fun showExternalUri(location: Location.External) {
        customTabsManager.showExternalUri(location)
    }

    // control flow for requests from ActivityResults for Biometrics and Contacts
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results are tried in order: biometric request codes first, then the contacts fetcher,
        // which returns true when it handled the result, then the file chooser; only unhandled
        // codes reach the superclass.
        if (biometrics.isBiometricActivityCode(requestCode))
            biometrics.handleActivityResult(requestCode, resultCode)
        else if (!lazyContactsFetcher.get().onActivityResult(requestCode, resultCode, intent))
            if (requestCode == CommunityWebChromeClient.INPUT_FILE_REQUEST_CODE)
                lazyCommunityWebChromeClient.get().onImageFileSelected(resultCode, intent)
            else
                super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Fingerprint permission results go to biometrics; other results go to the contacts
        // fetcher and reach the superclass only if it did not handle them.
        if (requestCode == Biometrics.FINGERPRINT_PERMISSION_REQUEST_CODE) {
            biometrics.handlePermissionsResult(requestCode, grantResults, this)
        } else if (!lazyContactsFetcher.get().onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Moving to DESTROYED after super.onDestroy delivers ON_DESTROY to the registered
        // observers.
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED)
    }

    override fun recreate() {
        // The flag is set before super.recreate so the state save that follows skips the URL.
        activityReset = true
        super.recreate()
    }

    /**
     * Suspends until the contacts fetcher returns the imported contacts.
     */
    suspend fun importContacts(): ContactPickedResult.Imported =
        lazyContactsFetcher.get().importContacts()
}
