/*
 * Builds the dependency graph for one web view activity. Dagger generates a component that takes
 * types WebModule does not provide, such as Logger or SessionManager, from
 * CommunityLibraryComponent or from injectable constructors, and takes the rest from WebModule,
 * which holds the activity it was built with. Every provider carries the WebActivity scope, so one
 * component instance hands out a single shared instance of each type. As a result, the download,
 * URI, REST-client and authentication objects all share the same UriLocationManager and
 * CommunitySDKManager. The graph is used through the exposed properties or by calling inject on
 * the activity.
 */
package com.obnerex.community.dagger

import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.CustomTabsManager
import com.obnerex.community.ailtn.AiltnJsInterface
import com.obnerex.community.ailtn.SessionManager
import com.obnerex.community.app.BuildManager
import com.obnerex.community.bridge.ActionDispatcher
import com.obnerex.community.bridge.BridgeJsInterface
import com.obnerex.community.bridge.BridgePromiseManager
import com.obnerex.community.contacts.ContactsFetcher
import com.obnerex.community.current.CommunityRestClientProvider
import com.obnerex.community.current.CurrentAuthenticationManager
import com.obnerex.community.current.CurrentUriProvider
import com.obnerex.community.current.IsGuestProvider
import com.obnerex.community.current.RestClientProvider
import com.obnerex.community.downloads.CommunityNativeDownloadManager
import com.obnerex.community.downloads.NativeDownloadManager
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.playground.PlaygroundManager
import com.obnerex.community.sandbox.SandboxManager
import com.obnerex.community.sandbox.SandboxObserver
import com.obnerex.community.sandbox.SandboxPresenter
import com.obnerex.community.sdk.CommunitySDKManager
import com.obnerex.community.sdk.DevActionManager
import com.obnerex.community.sdk.DevDialogManager
import com.obnerex.community.uri.UriLocationManager
import com.obnerex.community.webview.CommunityWebView
import com.obnerex.community.webview.CommunityWebViewClient
import com.obnerex.community.webview.JsInterfaceManager
import dagger.Component
import dagger.Lazy
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Scope

/**
 * Binding the component to the WebActivity scope makes it cache each scoped provider's result for
 * the component's lifetime, and a new component creates new instances.
 */
@WebActivityComponent.WebActivity
@Component(dependencies = [CommunityLibraryComponent::class], modules = [WebActivityComponent.WebModule::class])
interface WebActivityComponent {

    val ailtnJsInterface: AiltnJsInterface
    val communityWebView: CommunityWebView
    val jsInterfaceManager: JsInterfaceManager
    val sdkManager: CommunitySDKManager

    /**
     * Fills the activity's injected members from this graph, so it has to run before the activity
     * reads any of them.
     */
    fun inject(injected: CommunitiesWebviewActivity)

    @Module
    open class WebModule constructor(val activity: CommunitiesWebviewActivity) {

        @WebActivity
        @Provides
        fun activity() = activity

        @WebActivity
        @Provides
        fun customTabsObserver(sessionManager: SessionManager) = CustomTabsManager(activity, sessionManager)

        // A relative path that is not resolved against any app directory here.
        @WebActivity
        @Provides
        fun injectedJsPath() = File("bridge-interface.js")

        // Lazy defers building the web view until the promise manager calls get(), and because the
        // web view is scoped, every get() returns the same instance.
        @WebActivity
        @Provides
        fun bridgePromiseManager(lazyWebView: Lazy<CommunityWebView>) =
            BridgePromiseManager(activity, lazyWebView)

        @WebActivity
        @Provides
        fun actionDispatcher() = ActionDispatcher()

        @WebActivity
        @Provides
        open fun bridgeJsInterface(
            logger: Logger,
            promiseManager: BridgePromiseManager,
            actionDispatcher: ActionDispatcher,
            nativeDownloadManager: NativeDownloadManager,
            uriLocationManager: UriLocationManager
        ) = BridgeJsInterface(logger, activity, promiseManager, actionDispatcher, nativeDownloadManager, uriLocationManager)

        @WebActivity
        @Provides
        fun sandboxObserver(
            sdkManager: CommunitySDKManager,
            uriLocationManager: UriLocationManager,
            sandboxPresenter: SandboxPresenter,
            sandboxManager: SandboxManager
        ): SandboxObserver = SandboxObserver(activity, sdkManager, uriLocationManager, sandboxPresenter, sandboxManager)

        // Binds the interface to the concrete manager and gives it the SDK manager's
        // ClientManager, from which it peeks a REST client at download time.
        @WebActivity
        @Provides
        fun nativeDownloadManager(
            uriLocationManager: UriLocationManager,
            sdkManager: CommunitySDKManager
        ): NativeDownloadManager = CommunityNativeDownloadManager(activity, uriLocationManager, sdkManager.clientManager)

        // The current URI provider resolves to the web view client, so the Lazy wrapper means that
        // client is built only on the first get().
        @WebActivity
        @Provides
        fun uriLocationManager(
            lazyCurrentUriProvider: Lazy<CurrentUriProvider>,
            buildManager: BuildManager,
            playgroundManager: PlaygroundManager
        ) = UriLocationManager(lazyCurrentUriProvider, buildManager, playgroundManager)

        // Creates nothing new: it returns the scoped web view client, which therefore has to
        // implement CurrentUriProvider.
        @WebActivity
        @Provides
        fun currentUrlProvider(webViewClient: CommunityWebViewClient): CurrentUriProvider =
            webViewClient

        // Likewise reuses the SDK manager as the source of guest state.
        @WebActivity
        @Provides
        fun isGuestProvider(sdkManager: CommunitySDKManager): IsGuestProvider =
            sdkManager

        @WebActivity
        @Provides
        fun restClientProvider(
            sdkManager: CommunitySDKManager,
            uriLocationManager: UriLocationManager
        ): RestClientProvider =
            CommunityRestClientProvider(sdkManager.clientManager, uriLocationManager)

        // Composes the two bindings above, so authentication uses the same SDK manager and URI
        // manager as downloads do.
        @WebActivity
        @Provides
        fun currentCommunityManager(
            isGuestProvider: IsGuestProvider,
            restClientProvider: RestClientProvider
        ): CurrentAuthenticationManager =
            CurrentAuthenticationManager(isGuestProvider, restClientProvider)

        @WebActivity
        @Provides
        fun contactsFetcher(
            sdkManager: CommunitySDKManager
        ): ContactsFetcher =
            ContactsFetcher(activity, sdkManager.clientManager, activity)

        @WebActivity
        @Provides
        fun devDialogManager(
            devActionManager: DevActionManager,
            sdkManager: CommunitySDKManager
        ): DevDialogManager =
            DevDialogManager(devActionManager, sdkManager, activity)
    }

    @Scope
    @Retention(AnnotationRetention.RUNTIME)
    annotation class WebActivity
}
