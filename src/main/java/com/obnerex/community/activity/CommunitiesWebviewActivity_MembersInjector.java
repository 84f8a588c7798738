/*
 * Fills the dependency fields of a CommunitiesWebviewActivity from 24 javax.inject Providers,
 * following Dagger's MembersInjector contract. The providers are captured once, by the constructor
 * or the static create factory, and kept in final fields. injectMembers then resolves each
 * provider and passes the result to a matching static setter, which writes straight into a field
 * of the activity. The web view engine, the web view, its chrome client and the contacts fetcher
 * are wrapped in DoubleCheck.lazy so they are built on first use, while the other twenty
 * dependencies are resolved during injection. The static setters can also be called on their own
 * to set a single field without running the full injection.
 */
package com.obnerex.community.activity;

import com.obnerex.community.ailtn.AiltnJsInterface;
import com.obnerex.community.ailtn.NetworkConnectivity;
import com.obnerex.community.ailtn.SessionManager;
import com.obnerex.community.ailtn.events.ColdStart;
import com.obnerex.community.ailtn.events.NativeLoad;
import com.obnerex.community.app.BuildManager;
import com.obnerex.community.biometrics.Biometrics;
import com.obnerex.community.contacts.ContactsFetcher;
import com.obnerex.community.feedback.FeedbackManager;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.playground.PlaygroundManager;
import com.obnerex.community.push.PushManager;
import com.obnerex.community.sandbox.SandboxManager;
import com.obnerex.community.sandbox.SandboxObserver;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.sdk.DevDialogManager;
import com.obnerex.community.supercharger.WebviewSuperCharger;
import com.obnerex.community.webview.CommunityWebChromeClient;
import com.obnerex.community.webview.CommunityWebView;
import com.obnerex.community.webview.CommunityWebViewEngine;
import com.obnerex.community.webview.WebkitManager;
import com.salesforce.android.shared.markerlifecycle.Ailtn;
import com.salesforce.android.shared.markerlifecycle.SingleLifecycle;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds only providers and no per-activity state, so one injector can be applied to any number of
 * activity instances, and each call gives that activity its own Lazy wrappers.
 */
public final class CommunitiesWebviewActivity_MembersInjector
    implements MembersInjector<CommunitiesWebviewActivity> {
  private final Provider<Logger> loggerProvider;

  /**
   * Only reached through DoubleCheck.lazy in injectMembers, never through a direct get() here, so
   * no engine is built while the activity is being injected.
   */
  private final Provider<CommunityWebViewEngine> communityWebViewEngineProvider;

  private final Provider<CommunityWebView> communityWebViewProvider;

  private final Provider<CommunityWebChromeClient> communityWebChromeClientProvider;

  /**
   * Dagger tells bindings apart by their full generic type, so this SingleLifecycle<ColdStart>
   * provider and the SingleLifecycle<NativeLoad> one below are separate bindings even though both
   * are SingleLifecycle.
   */
  private final Provider<SingleLifecycle<ColdStart>> coldStartLifecycleProvider;

  private final Provider<SingleLifecycle<NativeLoad>> nativeLoadLifecycleProvider;

  private final Provider<Ailtn> ailtnProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  /**
   * DeepLinkManager and CustomTabsManager have no import, so they resolve to types in this same
   * activity package.
   */
  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<NetworkConnectivity> networkConnectivityProvider;

  private final Provider<WebkitManager> webkitManagerProvider;

  private final Provider<AiltnJsInterface> ailtnJsInterfaceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<WebviewSuperCharger> superChargerProvider;

  private final Provider<Biometrics> biometricsProvider;

  private final Provider<SandboxManager> sandboxManagerProvider;

  private final Provider<SandboxObserver> sandboxObserverProvider;

  private final Provider<PlaygroundManager> playgroundManagerProvider;

  private final Provider<BuildManager> buildManagerProvider;

  private final Provider<DevDialogManager> devDialogManagerProvider;

  private final Provider<CustomTabsManager> customTabsManagerProvider;

  private final Provider<FeedbackManager> feedbackManagerProvider;

  /**
   * Like the three web view providers, this one is only used through a Lazy, so no ContactsFetcher
   * is created during injection.
   */
  private final Provider<ContactsFetcher> contactsFetcherProvider;

  /**
   * Stores the providers without any null check; a null provider is not detected here, only later
   * when injectMembers uses it.
   */
  public CommunitiesWebviewActivity_MembersInjector(
      Provider<Logger> loggerProvider,
      Provider<CommunityWebViewEngine> communityWebViewEngineProvider,
      Provider<CommunityWebView> communityWebViewProvider,
      Provider<CommunityWebChromeClient> communityWebChromeClientProvider,
      Provider<SingleLifecycle<ColdStart>> coldStartLifecycleProvider,
      Provider<SingleLifecycle<NativeLoad>> nativeLoadLifecycleProvider,
      Provider<Ailtn> ailtnProvider,
      Provider<CommunitySDKManager> sdkManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<WebkitManager> webkitManagerProvider,
      Provider<AiltnJsInterface> ailtnJsInterfaceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<WebviewSuperCharger> superChargerProvider,
      Provider<Biometrics> biometricsProvider,
      Provider<SandboxManager> sandboxManagerProvider,
      Provider<SandboxObserver> sandboxObserverProvider,
      Provider<PlaygroundManager> playgroundManagerProvider,
      Provider<BuildManager> buildManagerProvider,
      Provider<DevDialogManager> devDialogManagerProvider,
      Provider<CustomTabsManager> customTabsManagerProvider,
      Provider<FeedbackManager> feedbackManagerProvider,
      Provider<ContactsFetcher> contactsFetcherProvider) {
    this.loggerProvider = loggerProvider;
    this.communityWebViewEngineProvider = communityWebViewEngineProvider;
    this.communityWebViewProvider = communityWebViewProvider;
    this.communityWebChromeClientProvider = communityWebChromeClientProvider;
    this.coldStartLifecycleProvider = coldStartLifecycleProvider;
    this.nativeLoadLifecycleProvider = nativeLoadLifecycleProvider;
    this.ailtnProvider = ailtnProvider;
    this.sdkManagerProvider = sdkManagerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.networkConnectivityProvider = networkConnectivityProvider;
    this.webkitManagerProvider = webkitManagerProvider;
    this.ailtnJsInterfaceProvider = ailtnJsInterfaceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.superChargerProvider = superChargerProvider;
    this.biometricsProvider = biometricsProvider;
    this.sandboxManagerProvider = sandboxManagerProvider;
    this.sandboxObserverProvider = sandboxObserverProvider;
    this.playgroundManagerProvider = playgroundManagerProvider;
    this.buildManagerProvider = buildManagerProvider;
    this.devDialogManagerProvider = devDialogManagerProvider;
    this.customTabsManagerProvider = customTabsManagerProvider;
    this.feedbackManagerProvider = feedbackManagerProvider;
    this.contactsFetcherProvider = contactsFetcherProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers and not on this concrete class.
   */
  public static MembersInjector<CommunitiesWebviewActivity> create(
      Provider<Logger> loggerProvider,
      Provider<CommunityWebViewEngine> communityWebViewEngineProvider,
      Provider<CommunityWebView> communityWebViewProvider,
      Provider<CommunityWebChromeClient> communityWebChromeClientProvider,
      Provider<SingleLifecycle<ColdStart>> coldStartLifecycleProvider,
      Provider<SingleLifecycle<NativeLoad>> nativeLoadLifecycleProvider,
      Provider<Ailtn> ailtnProvider, Provider<CommunitySDKManager> sdkManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<WebkitManager> webkitManagerProvider,
      Provider<AiltnJsInterface> ailtnJsInterfaceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<WebviewSuperCharger> superChargerProvider,
      Provider<Biometrics> biometricsProvider,
      Provider<SandboxManager> sandboxManagerProvider,
      Provider<SandboxObserver> sandboxObserverProvider,
      Provider<PlaygroundManager> playgroundManagerProvider,
      Provider<BuildManager> buildManagerProvider,
      Provider<DevDialogManager> devDialogManagerProvider,
      Provider<CustomTabsManager> customTabsManagerProvider,
      Provider<FeedbackManager> feedbackManagerProvider,
      Provider<ContactsFetcher> contactsFetcherProvider) {
    // Every parameter has a distinct Provider type, so passing arguments in the wrong order fails
    // to compile instead of wiring the wrong dependency into a field.
    return new CommunitiesWebviewActivity_MembersInjector(loggerProvider, communityWebViewEngineProvider, communityWebViewProvider, communityWebChromeClientProvider, coldStartLifecycleProvider, nativeLoadLifecycleProvider, ailtnProvider, sdkManagerProvider, deepLinkManagerProvider, pushManagerProvider, networkConnectivityProvider, webkitManagerProvider, ailtnJsInterfaceProvider, sessionManagerProvider, superChargerProvider, biometricsProvider, sandboxManagerProvider, sandboxObserverProvider, playgroundManagerProvider, buildManagerProvider, devDialogManagerProvider, customTabsManagerProvider, feedbackManagerProvider, contactsFetcherProvider);
  }

  /**
   * Works top to bottom: if any get() throws, the exception propagates and every field after it
   * keeps its previous value (null on a fresh activity), leaving the activity partly injected.
   * Calling this again on the same activity overwrites every field and replaces each Lazy with a
   * new one that has not yet produced a value.
   */
  @Override
  public void injectMembers(CommunitiesWebviewActivity instance) {
    injectLogger(instance, loggerProvider.get());
    // DoubleCheck.lazy returns a Lazy whose first get() calls the provider and caches the result
    // under double-checked locking; later get() calls return that same engine, so one Lazy yields
    // one engine even when the provider itself is unscoped.
    injectLazyCommunityWebViewEngine(instance, DoubleCheck.lazy(communityWebViewEngineProvider));
    injectLazyCommunityWebView(instance, DoubleCheck.lazy(communityWebViewProvider));
    // For example, two get() calls on the activity's chrome-client Lazy run the provider once; a
    // second injectMembers call installs a fresh Lazy, and its next get() builds a second client.
    injectLazyCommunityWebChromeClient(instance, DoubleCheck.lazy(communityWebChromeClientProvider));
    // From here down to the feedback manager, each provider is asked for its value now, so its
    // construction cost and any failure land inside injectMembers rather than in later activity
    // code.
    injectColdStartLifecycle(instance, coldStartLifecycleProvider.get());
    injectNativeLoadLifecycle(instance, nativeLoadLifecycleProvider.get());
    injectAiltn(instance, ailtnProvider.get());
    injectSdkManager(instance, sdkManagerProvider.get());
    injectDeepLinkManager(instance, deepLinkManagerProvider.get());
    injectPushManager(instance, pushManagerProvider.get());
    injectNetworkConnectivity(instance, networkConnectivityProvider.get());
    injectWebkitManager(instance, webkitManagerProvider.get());
    injectAiltnJsInterface(instance, ailtnJsInterfaceProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectSuperCharger(instance, superChargerProvider.get());
    injectBiometrics(instance, biometricsProvider.get());
    injectSandboxManager(instance, sandboxManagerProvider.get());
    injectSandboxObserver(instance, sandboxObserverProvider.get());
    injectPlaygroundManager(instance, playgroundManagerProvider.get());
    injectBuildManager(instance, buildManagerProvider.get());
    injectDevDialogManager(instance, devDialogManagerProvider.get());
    injectCustomTabsManager(instance, customTabsManagerProvider.get());
    injectFeedbackManager(instance, feedbackManagerProvider.get());
    // The last dependency set is lazy again, so injection finishes before any ContactsFetcher
    // exists.
    injectLazyContactsFetcher(instance, DoubleCheck.lazy(contactsFetcherProvider));
  }

  /**
   * Each static setter writes one field with no null check or other logic. Because it assigns the
   * field directly, the matching activity field must stay visible to this package; making it
   * private would stop this class from compiling.
   */
  public static void injectLogger(CommunitiesWebviewActivity instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectLazyCommunityWebViewEngine(
      CommunitiesWebviewActivity instance,
      Lazy<CommunityWebViewEngine> lazyCommunityWebViewEngine) {
    // Stores the Lazy wrapper itself, not an engine; the activity has to call get() on it to
    // obtain the engine.
    instance.lazyCommunityWebViewEngine = lazyCommunityWebViewEngine;
  }

  public static void injectLazyCommunityWebView(CommunitiesWebviewActivity instance,
      Lazy<CommunityWebView> lazyCommunityWebView) {
    instance.lazyCommunityWebView = lazyCommunityWebView;
  }

  public static void injectLazyCommunityWebChromeClient(CommunitiesWebviewActivity instance,
      Lazy<CommunityWebChromeClient> lazyCommunityWebChromeClient) {
    instance.lazyCommunityWebChromeClient = lazyCommunityWebChromeClient;
  }

  public static void injectColdStartLifecycle(CommunitiesWebviewActivity instance,
      SingleLifecycle<ColdStart> coldStartLifecycle) {
    // Receives the value already resolved by injectMembers, not a provider, so the lifecycle
    // object is fixed for this activity until it is injected again.
    instance.coldStartLifecycle = coldStartLifecycle;
  }

  public static void injectNativeLoadLifecycle(CommunitiesWebviewActivity instance,
      SingleLifecycle<NativeLoad> nativeLoadLifecycle) {
    instance.nativeLoadLifecycle = nativeLoadLifecycle;
  }

  public static void injectAiltn(CommunitiesWebviewActivity instance, Ailtn ailtn) {
    instance.ailtn = ailtn;
  }

  public static void injectSdkManager(CommunitiesWebviewActivity instance,
      CommunitySDKManager sdkManager) {
    // Assigned after ailtn, so an exception from the SDK manager's provider leaves ailtn set but
    // sdkManager and every field after it unset.
    instance.sdkManager = sdkManager;
  }

  public static void injectDeepLinkManager(CommunitiesWebviewActivity instance,
      DeepLinkManager deepLinkManager) {
    instance.deepLinkManager = deepLinkManager;
  }

  public static void injectPushManager(CommunitiesWebviewActivity instance,
      PushManager pushManager) {
    instance.pushManager = pushManager;
  }

  public static void injectNetworkConnectivity(CommunitiesWebviewActivity instance,
      NetworkConnectivity networkConnectivity) {
    instance.networkConnectivity = networkConnectivity;
  }

  public static void injectWebkitManager(CommunitiesWebviewActivity instance,
      WebkitManager webkitManager) {
    instance.webkitManager = webkitManager;
  }

  public static void injectAiltnJsInterface(CommunitiesWebviewActivity instance,
      AiltnJsInterface ailtnJsInterface) {
    // Receives an eagerly resolved instance, unlike the web view it belongs with, which stays lazy
    // until the activity asks for it.
    instance.ailtnJsInterface = ailtnJsInterface;
  }

  public static void injectSessionManager(CommunitiesWebviewActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectSuperCharger(CommunitiesWebviewActivity instance,
      WebviewSuperCharger superCharger) {
    instance.superCharger = superCharger;
  }

  public static void injectBiometrics(CommunitiesWebviewActivity instance, Biometrics biometrics) {
    // Assigns whatever value it is given, including null, because none of these setters validates
    // its argument.
    instance.biometrics = biometrics;
  }

  public static void injectSandboxManager(CommunitiesWebviewActivity instance,
      SandboxManager sandboxManager) {
    instance.sandboxManager = sandboxManager;
  }

  public static void injectSandboxObserver(CommunitiesWebviewActivity instance,
      SandboxObserver sandboxObserver) {
    // The sandbox observer is injected right after the sandbox manager; the only ordering shown
    // here is the sequence of calls in injectMembers.
    instance.sandboxObserver = sandboxObserver;
  }

  public static void injectPlaygroundManager(CommunitiesWebviewActivity instance,
      PlaygroundManager playgroundManager) {
    instance.playgroundManager = playgroundManager;
  }

  public static void injectBuildManager(CommunitiesWebviewActivity instance,
      BuildManager buildManager) {
    instance.buildManager = buildManager;
  }

  public static void injectDevDialogManager(CommunitiesWebviewActivity instance,
      DevDialogManager devDialogManager) {
    instance.devDialogManager = devDialogManager;
  }

  public static void injectCustomTabsManager(CommunitiesWebviewActivity instance,
      CustomTabsManager customTabsManager) {
    // Resolved eagerly even though DeepLinkManager and CustomTabsManager are types from this
    // package.
    instance.customTabsManager = customTabsManager;
  }

  public static void injectFeedbackManager(CommunitiesWebviewActivity instance,
      FeedbackManager feedbackManager) {
    instance.feedbackManager = feedbackManager;
  }

  public static void injectLazyContactsFetcher(CommunitiesWebviewActivity instance,
      Lazy<ContactsFetcher> lazyContactsFetcher) {
    // Replacing the Lazy discards any ContactsFetcher cached by the old wrapper; a fetcher
    // obtained before re-injection is not the one the new Lazy returns.
    instance.lazyContactsFetcher = lazyContactsFetcher;
  }
}
