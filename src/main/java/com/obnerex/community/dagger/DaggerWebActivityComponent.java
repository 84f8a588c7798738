/*
 * Assembles the objects for one web activity: a Builder collects a WebModule and a
 * CommunityLibraryComponent, build() checks both, and initialize wires every Provider field once
 * during construction. Library-wide objects are fetched on each request through small nested
 * providers that read the library component and reject null. Activity-level objects come from
 * module or class factories wrapped in DoubleCheck, so each is created once per component
 * instance. The web view, its client, its engine and the JS interface manager depend on each other
 * in a cycle, which is closed with DelegateFactory placeholders that initialize fills later;
 * inject then pushes the objects into the activity, some eagerly and some as Lazy handles.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.activity.CommunitiesWebviewActivity;
import com.obnerex.community.activity.CommunitiesWebviewActivity_MembersInjector;
import com.obnerex.community.activity.CustomTabsManager;
import com.obnerex.community.activity.DeepLinkManager;
import com.obnerex.community.ailtn.AiltnJsInterface;
import com.obnerex.community.ailtn.AiltnJsInterface_Factory;
import com.obnerex.community.ailtn.AiltnSendLogsHandler;
import com.obnerex.community.ailtn.AiltnSendLogsHandler_Factory;
import com.obnerex.community.ailtn.CommunityEventStoreManager_Factory;
import com.obnerex.community.ailtn.NetworkConnectivity;
import com.obnerex.community.ailtn.SessionManager;
import com.obnerex.community.ailtn.events.NativeLoad;
import com.obnerex.community.app.BuildManager;
import com.obnerex.community.bridge.ActionDispatcher;
import com.obnerex.community.bridge.BridgeJsInterface;
import com.obnerex.community.bridge.BridgePromiseManager;
import com.obnerex.community.contacts.ContactsFetcher;
import com.obnerex.community.current.CurrentUriProvider;
import com.obnerex.community.downloads.NativeDownloadManager;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.playground.PlaygroundManager;
import com.obnerex.community.safeguard.Safeguard;
import com.obnerex.community.sandbox.SandboxManager;
import com.obnerex.community.sandbox.SandboxObserver;
import com.obnerex.community.sandbox.SandboxPresenter;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.sdk.DevActionManager;
import com.obnerex.community.sdk.DevDialogManager;
import com.obnerex.community.supercharger.WebviewSuperCharger;
import com.obnerex.community.uri.UriLocationManager;
import com.obnerex.community.webview.CommunityWebChromeClient;
import com.obnerex.community.webview.CommunityWebChromeClient_Factory;
import com.obnerex.community.webview.CommunityWebView;
import com.obnerex.community.webview.CommunityWebViewClient;
import com.obnerex.community.webview.CommunityWebViewClient_Factory;
import com.obnerex.community.webview.CommunityWebViewEngine;
import com.obnerex.community.webview.CommunityWebViewEngine_Factory;
import com.obnerex.community.webview.CommunityWebView_Factory;
import com.obnerex.community.webview.JsInterfaceManager;
import com.obnerex.community.webview.JsInterfaceManager_Factory;
import com.obnerex.community.webview.WebkitManager;
import com.salesforce.android.shared.markerlifecycle.Ailtn;
import com.salesforce.android.shared.markerlifecycle.SingleLifecycle;
import com.salesforce.androidsdk.config.BootConfig;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DaggerWebActivityComponent implements WebActivityComponent {
  private Provider<CommunityWebChromeClient> communityWebChromeClientProvider;

  /**
   * Holds a DelegateFactory placeholder until initialize swaps in the scoped provider; factories
   * created in between keep the placeholder, which forwards to the scoped one once it is set.
   */
  private Provider<CommunityWebViewClient> communityWebViewClientProvider;

  private Provider<Logger> getLoggerProvider;

  private Provider<BuildManager> getBuildManagerProvider;

  private Provider<PlaygroundManager> getPlaygroundManagerProvider;

  private Provider<CommunitySDKManager> getSdkManagerProvider;

  private Provider<CurrentUriProvider> currentUrlProvider;

  private Provider<UriLocationManager> uriLocationManagerProvider;

  /**
   * Same two-stage assignment as the web view client field: placeholder first, scoped DoubleCheck
   * provider afterwards.
   */
  private Provider<CommunityWebViewEngine> communityWebViewEngineProvider;

  /**
   * Same two-stage assignment: the placeholder is handed to the engine factory before the real web
   * view provider exists.
   */
  private Provider<CommunityWebView> communityWebViewProvider;

  private Provider<SandboxPresenter> getSandboxPresenterProvider;

  private Provider<SandboxManager> getSandboxManagerProvider;

  private Provider<SandboxObserver> sandboxObserverProvider;

  private Provider<DevActionManager> getDevActionManagerProvider;

  private Provider<DevDialogManager> devDialogManagerProvider;

  private Provider<SessionManager> getSessionManagerProvider;

  private Provider<Ailtn> getAiltnProvider;

  private Provider<SingleLifecycle<NativeLoad>> getNativeLoadLifecycleProvider;

  private Provider<WebviewSuperCharger> getWebviewSuperChargerProvider;

  /**
   * Scoped, so the chrome client, web view client, web view and every other factory given this
   * provider share one activity instance per component.
   */
  private Provider<CommunitiesWebviewActivity> activityProvider;

  private Provider<BridgePromiseManager> bridgePromiseManagerProvider;

  private Provider<ActionDispatcher> actionDispatcherProvider;

  private Provider<NativeDownloadManager> nativeDownloadManagerProvider;

  private Provider<BridgeJsInterface> bridgeJsInterfaceProvider;

  private Provider<File> injectedJsPathProvider;

  /**
   * Same two-stage assignment: the placeholder goes to the web view client and web view factories,
   * and the real provider is built last because it needs the finished web view.
   */
  private Provider<JsInterfaceManager> jsInterfaceManagerProvider;

  /**
   * Kept for direct getter calls in getSdkManager and inject; nothing in initialize reads this
   * field, only builder.communityLibraryComponent.
   */
  private CommunityLibraryComponent communityLibraryComponent;

  private Provider<WebkitManager> getWebkitManagerProvider;

  private Provider<BootConfig> getBootConfigProvider;

  private Provider<Safeguard> getSafeguardProvider;

  private Provider<NetworkConnectivity> getNetworkConnectivityProvider;

  /**
   * Held as the concrete factory type and not wrapped in DoubleCheck, so this component caches
   * nothing for it; whatever the factory returns on each get is passed on.
   */
  private CommunityEventStoreManager_Factory communityEventStoreManagerProvider;

  private Provider<AiltnSendLogsHandler> ailtnSendLogsHandlerProvider;

  private Provider<AiltnJsInterface> ailtnJsInterfaceProvider;

  private Provider<CustomTabsManager> customTabsObserverProvider;

  private Provider<ContactsFetcher> contactsFetcherProvider;

  /**
   * Reached only through Builder.build, which has already checked that both inputs are set, so
   * initialize can read them without null checks.
   */
  private DaggerWebActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The first call builds the scoped manager, which pulls in the web view, the Ailtn JS interface,
   * the bridge interface and the injected JS path; later calls return that same object.
   */
  @SuppressWarnings("unchecked")
  @Override
  public JsInterfaceManager getJsInterfaceManager() {
    return jsInterfaceManagerProvider.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public AiltnJsInterface getAiltnJsInterface() {
    return ailtnJsInterfaceProvider.get();
  }

  /**
   * The first call resolves the whole cycle: the web view needs the client, the client needs the
   * engine, and the engine refers back to the web view through the placeholder, which by then
   * forwards to this same scoped provider.
   */
  @SuppressWarnings("unchecked")
  @Override
  public CommunityWebView getCommunityWebView() {
    return communityWebViewProvider.get();
  }

  /**
   * Goes straight to the library component rather than through getSdkManagerProvider; nothing is
   * cached here, so each call returns whatever the library component returns, and null raises
   * NullPointerException.
   */
  @SuppressWarnings("unchecked")
  @Override
  public CommunitySDKManager getSdkManager() {
    return Preconditions.checkNotNull(communityLibraryComponent.getSdkManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Order matters: each factory must receive a provider that already exists, so any object needed
   * before it can be built is passed as a DelegateFactory placeholder and filled once its real
   * provider is ready. The placeholders must be filled before anything calls get on them, because
   * an unfilled DelegateFactory throws IllegalStateException.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Built first because the chrome client, web view client, web view and several module
    // factories below take it as input.
    this.activityProvider = DoubleCheck.provider(WebActivityComponent_WebModule_ActivityFactory.create(builder.webModule));
    this.communityWebViewProvider = new DelegateFactory<CommunityWebView>();
    this.getLoggerProvider = new GetLoggerProvider(builder.communityLibraryComponent);
    this.communityWebViewClientProvider = new DelegateFactory<CommunityWebViewClient>();
    // Receives the client placeholder from the line above, because the real client is built much
    // later; it can resolve the client only after that placeholder is filled further down.
    this.currentUrlProvider = DoubleCheck.provider(WebActivityComponent_WebModule_CurrentUrlProviderFactory.create(builder.webModule, communityWebViewClientProvider));
    this.getBuildManagerProvider = new GetBuildManagerProvider(builder.communityLibraryComponent);
    this.getPlaygroundManagerProvider = new GetPlaygroundManagerProvider(builder.communityLibraryComponent);
    // Combines the current-URL provider with the build and playground managers from the library
    // component; the chrome client, web view client, download manager, bridge interface and
    // sandbox observer all share this scoped instance.
    this.uriLocationManagerProvider = DoubleCheck.provider(WebActivityComponent_WebModule_UriLocationManagerFactory.create(builder.webModule, currentUrlProvider, getBuildManagerProvider, getPlaygroundManagerProvider));
    this.communityWebViewEngineProvider = new DelegateFactory<CommunityWebViewEngine>();
    this.getSdkManagerProvider = new GetSdkManagerProvider(builder.communityLibraryComponent);
    // The chrome client gets the engine placeholder created two lines earlier, since the engine
    // itself needs this chrome client.
    this.communityWebChromeClientProvider = DoubleCheck.provider(CommunityWebChromeClient_Factory.create(activityProvider, getLoggerProvider, uriLocationManagerProvider, communityWebViewEngineProvider, getSdkManagerProvider));
    this.getWebkitManagerProvider = new GetWebkitManagerProvider(builder.communityLibraryComponent);
    // The cast must happen before the field is reassigned on the next line; otherwise the only
    // reference to the placeholder already held by the chrome client would be lost, it could never
    // be filled, and any get through it would throw.
    DelegateFactory<CommunityWebViewEngine> communityWebViewEngineDelegateFactory = (DelegateFactory<CommunityWebViewEngine>) communityWebViewEngineProvider;
    // The engine factory receives the web view and client placeholders along with the real chrome
    // client built above.
    this.communityWebViewEngineProvider = DoubleCheck.provider(CommunityWebViewEngine_Factory.create(communityWebViewProvider, getLoggerProvider, communityWebViewClientProvider, communityWebChromeClientProvider, getWebkitManagerProvider));
    // From here on, a get through the placeholder held by the chrome client returns the same
    // scoped engine as the field does.
    communityWebViewEngineDelegateFactory.setDelegatedProvider(communityWebViewEngineProvider);
    this.getAiltnProvider = new GetAiltnProvider(builder.communityLibraryComponent);
    this.getNativeLoadLifecycleProvider = new GetNativeLoadLifecycleProvider(builder.communityLibraryComponent);
    this.getWebviewSuperChargerProvider = new GetWebviewSuperChargerProvider(builder.communityLibraryComponent);
    // Placeholder because both the web view client and the web view need the manager, and the
    // manager in turn needs the finished web view.
    this.jsInterfaceManagerProvider = new DelegateFactory<JsInterfaceManager>();
    this.getBootConfigProvider = new GetBootConfigProvider(builder.communityLibraryComponent);
    this.getSafeguardProvider = new GetSafeguardProvider(builder.communityLibraryComponent);
    DelegateFactory<CommunityWebViewClient> communityWebViewClientDelegateFactory = (DelegateFactory<CommunityWebViewClient>) communityWebViewClientProvider;
    // The client gets the real engine built above but still only the JS interface manager
    // placeholder; the remaining inputs come from the library component.
    this.communityWebViewClientProvider = DoubleCheck.provider(CommunityWebViewClient_Factory.create(communityWebViewEngineProvider, activityProvider, getLoggerProvider, getAiltnProvider, getSdkManagerProvider, getNativeLoadLifecycleProvider, getWebviewSuperChargerProvider, jsInterfaceManagerProvider, uriLocationManagerProvider, getBootConfigProvider, getSafeguardProvider));
    // Fills the placeholder already handed to the current-URL provider and to the engine factory.
    communityWebViewClientDelegateFactory.setDelegatedProvider(communityWebViewClientProvider);
    DelegateFactory<CommunityWebView> communityWebViewDelegateFactory = (DelegateFactory<CommunityWebView>) communityWebViewProvider;
    // The web view gets the real client and the manager placeholder; once the next line runs, the
    // engine's reference to the web view is closed as well.
    this.communityWebViewProvider = DoubleCheck.provider(CommunityWebView_Factory.create(activityProvider, communityWebViewClientProvider, jsInterfaceManagerProvider));
    communityWebViewDelegateFactory.setDelegatedProvider(communityWebViewProvider);
    this.getNetworkConnectivityProvider = new GetNetworkConnectivityProvider(builder.communityLibraryComponent);
    // Unscoped factory combining the logger and SDK manager; it is passed only to the send-logs
    // handler.
    this.communityEventStoreManagerProvider = CommunityEventStoreManager_Factory.create(getLoggerProvider, getSdkManagerProvider);
    // Takes the filled web view provider, so no placeholder is involved here.
    this.ailtnSendLogsHandlerProvider = DoubleCheck.provider(AiltnSendLogsHandler_Factory.create(getLoggerProvider, communityEventStoreManagerProvider, communityWebViewProvider));
    this.ailtnJsInterfaceProvider = DoubleCheck.provider(AiltnJsInterface_Factory.create(getLoggerProvider, getNativeLoadLifecycleProvider, getNetworkConnectivityProvider, ailtnSendLogsHandlerProvider, getSdkManagerProvider));
    // Built after the web view provider is final, so it receives the scoped web view directly.
    this.bridgePromiseManagerProvider = DoubleCheck.provider(WebActivityComponent_WebModule_BridgePromiseManagerFactory.create(builder.webModule, communityWebViewProvider));
    this.actionDispatcherProvider = DoubleCheck.provider(WebActivityComponent_WebModule_ActionDispatcherFactory.create(builder.webModule));
    this.nativeDownloadManagerProvider = DoubleCheck.provider(WebActivityComponent_WebModule_NativeDownloadManagerFactory.create(builder.webModule, uriLocationManagerProvider, getSdkManagerProvider));
    this.bridgeJsInterfaceProvider = DoubleCheck.provider(WebActivityComponent_WebModule_BridgeJsInterfaceFactory.create(builder.webModule, getLoggerProvider, bridgePromiseManagerProvider, actionDispatcherProvider, nativeDownloadManagerProvider, uriLocationManagerProvider));
    this.injectedJsPathProvider = DoubleCheck.provider(WebActivityComponent_WebModule_InjectedJsPathFactory.create(builder.webModule));
    DelegateFactory<JsInterfaceManager> jsInterfaceManagerDelegateFactory = (DelegateFactory<JsInterfaceManager>) jsInterfaceManagerProvider;
    // The last member of the cycle; it needs the web view, the Ailtn and bridge JS interfaces, and
    // the injected JS path, all of which exist by now.
    this.jsInterfaceManagerProvider = DoubleCheck.provider(JsInterfaceManager_Factory.create(communityWebViewProvider, ailtnJsInterfaceProvider, bridgeJsInterfaceProvider, injectedJsPathProvider));
    // After this line all four placeholders are filled, so every provider in the component can be
    // resolved.
    jsInterfaceManagerDelegateFactory.setDelegatedProvider(jsInterfaceManagerProvider);
    // Stored only now; the cyclic wiring above reads the library component from the builder
    // instead of from this field.
    this.communityLibraryComponent = builder.communityLibraryComponent;
    this.getSandboxPresenterProvider = new GetSandboxPresenterProvider(builder.communityLibraryComponent);
    this.getSandboxManagerProvider = new GetSandboxManagerProvider(builder.communityLibraryComponent);
    // Combines the SDK and URL location managers with the library's sandbox presenter and manager;
    // it is created on first get, which inject performs eagerly.
    this.sandboxObserverProvider = DoubleCheck.provider(WebActivityComponent_WebModule_SandboxObserverFactory.create(builder.webModule, getSdkManagerProvider, uriLocationManagerProvider, getSandboxPresenterProvider, getSandboxManagerProvider));
    this.getDevActionManagerProvider = new GetDevActionManagerProvider(builder.communityLibraryComponent);
    // Built from the library's dev action manager and SDK manager, once per component.
    this.devDialogManagerProvider = DoubleCheck.provider(WebActivityComponent_WebModule_DevDialogManagerFactory.create(builder.webModule, getDevActionManagerProvider, getSdkManagerProvider));
    this.getSessionManagerProvider = new GetSessionManagerProvider(builder.communityLibraryComponent);
    // The only consumer of the session manager provider; inject stores its result as the
    // activity's custom tabs manager.
    this.customTabsObserverProvider = DoubleCheck.provider(WebActivityComponent_WebModule_CustomTabsObserverFactory.create(builder.webModule, getSessionManagerProvider));
    // Scoped, but inject hands it over only as a Lazy, so it is not built during injection.
    this.contactsFetcherProvider = DoubleCheck.provider(WebActivityComponent_WebModule_ContactsFetcherFactory.create(builder.webModule, getSdkManagerProvider));
  }

  @Override
  public void inject(CommunitiesWebviewActivity webviewActivity) {
    // Delegates so that the injector's return value can be dropped, since callers of inject need
    // no result.
    injectCommunitiesWebviewActivity(webviewActivity);
  }

  /**
   * Library objects are read directly and null-checked, so a null from any getter throws
   * NullPointerException partway and leaves the earlier fields already set. The calls that use get
   * here build their objects during injection, while the Lazy ones defer creation until the
   * activity first asks.
   */
  @SuppressWarnings("unchecked")
  private CommunitiesWebviewActivity injectCommunitiesWebviewActivity(CommunitiesWebviewActivity instance) {
    CommunitiesWebviewActivity_MembersInjector.injectLogger(instance, Preconditions.checkNotNull(communityLibraryComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
    // The Lazy wraps the scoped provider, so its first get returns the same engine that the
    // component shares with the web view and client, and nothing is built until then.
    CommunitiesWebviewActivity_MembersInjector.injectLazyCommunityWebViewEngine(instance, DoubleCheck.lazy(communityWebViewEngineProvider));
    CommunitiesWebviewActivity_MembersInjector.injectLazyCommunityWebView(instance, DoubleCheck.lazy(communityWebViewProvider));
    CommunitiesWebviewActivity_MembersInjector.injectLazyCommunityWebChromeClient(instance, DoubleCheck.lazy(communityWebChromeClientProvider));
    CommunitiesWebviewActivity_MembersInjector.injectColdStartLifecycle(instance, Preconditions.checkNotNull(communityLibraryComponent.getColdStartLifecycle(), "Cannot return null from a non-@Nullable component method"));
    CommunitiesWebviewActivity_MembersInjector.injectNativeLoadLifecycle(instance, Preconditions.checkNotNull(communityLibraryComponent.getNativeLoadLifecycle(), "Cannot return null from a non-@Nullable component method"));
    CommunitiesWebviewActivity_MembersInjector.injectAiltn(instance, Preconditions.checkNotNull(communityLibraryComponent.getAiltn(), "Cannot return null from a non-@Nullable component method"));
    CommunitiesWebviewActivity_MembersInjector.injectSdkManager(instance, Preconditions.checkNotNull(communityLibraryComponent.getSdkManager(), "Cannot return null from a non-@Nullable component method"));
    // A new instance on every inject call; it is not shared with any other object in this
    // component.
    CommunitiesWebviewActivity_MembersInjector.injectDeepLinkManager(instance, new DeepLinkManager());
    CommunitiesWebviewActivity_MembersInjector.injectPushManager(instance, Preconditions.checkNotNull(communityLibraryComponent.getPushManager(), "Cannot return null from a non-@Nullable component method"));
    CommunitiesWebviewActivity_MembersInjector.injectNetworkConnectivity(instance, Preconditions.checkNotNull(communityLibraryComponent.getNetworkConnectivity(), "Cannot return null from a non-@Nullable component method"));
    CommunitiesWebviewActivity_MembersInjector.injectWebkitManager(instance, Preconditions.checkNotNull(communityLibraryComponent.getWebkitManager(), "Cannot return null from a non-@Nullable component method"));
    // Eager: this builds the Ailtn JS interface and its dependencies during injection, and it is
    // the same scoped instance that getAiltnJsInterface returns.
    CommunitiesWebviewActivity_MembersInjector.injectAiltnJsInterface(instance, ailtnJsInterfaceProvider.get());
    CommunitiesWebviewActivity_MembersInjector.injectSessionManager(instance, Preconditions.checkNotNull(communityLibraryComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"));
    CommunitiesWebviewActivity_MembersInjector.injectSuperCharger(instance, Preconditions.checkNotNull(communityLibraryComponent.getWebviewSuperCharger(), "Cannot return null from a non-@Nullable component method"));
    CommunitiesWebviewActivity_MembersInjector.injectBiometrics(instance, Preconditions.checkNotNull(communityLibraryComponent.getBiometrics(), "Cannot return null from a non-@Nullable component method"));
    CommunitiesWebviewActivity_MembersInjector.injectSandboxManager(instance, Preconditions.checkNotNull(communityLibraryComponent.getSandboxManager(), "Cannot return null from a non-@Nullable component method"));
    // Eager get, which creates the sandbox observer and calls the library's SDK, sandbox presenter
    // and sandbox manager getters now.
    CommunitiesWebviewActivity_MembersInjector.injectSandboxObserver(instance, sandboxObserverProvider.get());
    CommunitiesWebviewActivity_MembersInjector.injectPlaygroundManager(instance, Preconditions.checkNotNull(communityLibraryComponent.getPlaygroundManager(), "Cannot return null from a non-@Nullable component method"));
    CommunitiesWebviewActivity_MembersInjector.injectBuildManager(instance, Preconditions.checkNotNull(communityLibraryComponent.getBuildManager(), "Cannot return null from a non-@Nullable component method"));
    // Eager as well, creating the dev dialog manager from the library's dev action and SDK
    // managers.
    CommunitiesWebviewActivity_MembersInjector.injectDevDialogManager(instance, devDialogManagerProvider.get());
    CommunitiesWebviewActivity_MembersInjector.injectCustomTabsManager(instance, customTabsObserverProvider.get());
    CommunitiesWebviewActivity_MembersInjector.injectFeedbackManager(instance, Preconditions.checkNotNull(communityLibraryComponent.getFeedbackManager(), "Cannot return null from a non-@Nullable component method"));
    // Lazy, so contact fetching is set up only when the activity first uses it.
    CommunitiesWebviewActivity_MembersInjector.injectLazyContactsFetcher(instance, DoubleCheck.lazy(contactsFetcherProvider));
    return instance;
  }

  /**
   * Both setters are required before build; calling a setter twice keeps the last value, and one
   * Builder can build more than one component, each with its own scoped instances.
   */
  public static final class Builder {
    private WebModule webModule;

    private CommunityLibraryComponent communityLibraryComponent;

    private Builder() {
    }

    /**
     * For example, builder().webModule(m).build() without a library component throws
     * IllegalStateException with CommunityLibraryComponent's canonical name followed by " must be
     * set".
     */
    public WebActivityComponent build() {
      if (webModule == null) {
        throw new IllegalStateException(WebModule.class.getCanonicalName() + " must be set");
      }
      if (communityLibraryComponent == null) {
        throw new IllegalStateException(CommunityLibraryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWebActivityComponent(this);
    }

    /**
     * A null argument is rejected at once with NullPointerException, so the check in build only
     * catches a setter that was never called.
     */
    public Builder webModule(WebModule webModule) {
      this.webModule = Preconditions.checkNotNull(webModule);
      return this;
    }

    public Builder communityLibraryComponent(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = Preconditions.checkNotNull(communityLibraryComponent);
      return this;
    }
  }

  /**
   * Adapts a library getter to Provider without caching: every get calls getLogger again and
   * throws NullPointerException if it returns null. The nested providers below follow the same
   * pattern for other getters.
   */
  private static class GetLoggerProvider implements Provider<Logger> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetLoggerProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public Logger get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getLogger(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetBuildManagerProvider implements Provider<BuildManager> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetBuildManagerProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public BuildManager get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getBuildManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetPlaygroundManagerProvider implements Provider<PlaygroundManager> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetPlaygroundManagerProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public PlaygroundManager get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getPlaygroundManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by most factories in initialize, including the chrome client, web view client, JS
   * interfaces, download manager, sandbox observer, dev dialog manager and contacts fetcher.
   */
  private static class GetSdkManagerProvider implements Provider<CommunitySDKManager> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetSdkManagerProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public CommunitySDKManager get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getSdkManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read only by the engine factory; inject fetches the webkit manager from the library component
   * itself.
   */
  private static class GetWebkitManagerProvider implements Provider<WebkitManager> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetWebkitManagerProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public WebkitManager get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getWebkitManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetAiltnProvider implements Provider<Ailtn> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetAiltnProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public Ailtn get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getAiltn(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Given to the web view client and the Ailtn JS interface, while inject reads the same library
   * getter directly.
   */
  private static class GetNativeLoadLifecycleProvider implements Provider<SingleLifecycle<NativeLoad>> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetNativeLoadLifecycleProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public SingleLifecycle<NativeLoad> get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getNativeLoadLifecycle(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetWebviewSuperChargerProvider implements Provider<WebviewSuperCharger> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetWebviewSuperChargerProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public WebviewSuperCharger get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getWebviewSuperCharger(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Only the web view client factory receives this boot configuration.
   */
  private static class GetBootConfigProvider implements Provider<BootConfig> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetBootConfigProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public BootConfig get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getBootConfig(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetSafeguardProvider implements Provider<Safeguard> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetSafeguardProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public Safeguard get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getSafeguard(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the Ailtn JS interface factory; the activity's own connectivity field is filled
   * by inject straight from the library.
   */
  private static class GetNetworkConnectivityProvider implements Provider<NetworkConnectivity> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetNetworkConnectivityProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public NetworkConnectivity get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getNetworkConnectivity(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Together with the sandbox manager provider below, used only by the sandbox observer factory.
   */
  private static class GetSandboxPresenterProvider implements Provider<SandboxPresenter> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetSandboxPresenterProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public SandboxPresenter get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getSandboxPresenter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetSandboxManagerProvider implements Provider<SandboxManager> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetSandboxManagerProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public SandboxManager get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getSandboxManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed solely by the dev dialog manager factory.
   */
  private static class GetDevActionManagerProvider implements Provider<DevActionManager> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetDevActionManagerProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public DevActionManager get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getDevActionManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed solely by the custom tabs observer factory; inject reads the session manager
   * separately for the activity.
   */
  private static class GetSessionManagerProvider implements Provider<SessionManager> {
    private final CommunityLibraryComponent communityLibraryComponent;

    GetSessionManagerProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }

    @Override
    public SessionManager get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
