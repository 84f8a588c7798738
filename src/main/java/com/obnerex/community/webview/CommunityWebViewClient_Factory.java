/*
 * Builds a CommunityWebViewClient by taking one object from each of eleven injected providers and
 * passing them to the client's constructor in a fixed order. The factory holds only the providers,
 * so nothing is resolved until get() runs. Each get() asks every provider again and returns a new
 * client. Whether a provider hands back a shared or a fresh object is decided by whoever supplies
 * it, not here.
 */
package com.obnerex.community.webview;

import com.obnerex.community.activity.CommunitiesWebviewActivity;
import com.obnerex.community.ailtn.events.NativeLoad;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.safeguard.Safeguard;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.supercharger.WebviewSuperCharger;
import com.obnerex.community.uri.UriLocationManager;
import com.salesforce.android.shared.markerlifecycle.Ailtn;
import com.salesforce.android.shared.markerlifecycle.SingleLifecycle;
import com.salesforce.androidsdk.config.BootConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityWebViewClient_Factory implements Factory<CommunityWebViewClient> {
  /**
   * The eleven provider fields match the client constructor's parameters one to one. None is
   * checked for null, so a null provider only fails later, when get() calls it.
   */
  private final Provider<CommunityWebViewEngine> parentEngineProvider;

  private final Provider<CommunitiesWebviewActivity> activityProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Ailtn> ailtnProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  private final Provider<SingleLifecycle<NativeLoad>> nativeLoadLifecycleProvider;

  private final Provider<WebviewSuperCharger> superchargeProvider;

  private final Provider<JsInterfaceManager> jsInterfaceManagerProvider;

  private final Provider<UriLocationManager> uriLocationManagerProvider;

  private final Provider<BootConfig> bootConfigProvider;

  private final Provider<Safeguard> safeguardProvider;

  /**
   * Stores the providers without calling them, so creating the factory is cheap and does not force
   * any dependency, the parent engine included, to exist yet.
   */
  public CommunityWebViewClient_Factory(
      Provider<CommunityWebViewEngine> parentEngineProvider,
      Provider<CommunitiesWebviewActivity> activityProvider,
      Provider<Logger> loggerProvider,
      Provider<Ailtn> ailtnProvider,
      Provider<CommunitySDKManager> sdkManagerProvider,
      Provider<SingleLifecycle<NativeLoad>> nativeLoadLifecycleProvider,
      Provider<WebviewSuperCharger> superchargeProvider,
      Provider<JsInterfaceManager> jsInterfaceManagerProvider,
      Provider<UriLocationManager> uriLocationManagerProvider,
      Provider<BootConfig> bootConfigProvider,
      Provider<Safeguard> safeguardProvider) {
    this.parentEngineProvider = parentEngineProvider;
    this.activityProvider = activityProvider;
    this.loggerProvider = loggerProvider;
    this.ailtnProvider = ailtnProvider;
    this.sdkManagerProvider = sdkManagerProvider;
    this.nativeLoadLifecycleProvider = nativeLoadLifecycleProvider;
    this.superchargeProvider = superchargeProvider;
    this.jsInterfaceManagerProvider = jsInterfaceManagerProvider;
    this.uriLocationManagerProvider = uriLocationManagerProvider;
    this.bootConfigProvider = bootConfigProvider;
    this.safeguardProvider = safeguardProvider;
  }

  @Override
  public CommunityWebViewClient get() {
    // Arguments are passed by position, so their order must stay in step with the
    // CommunityWebViewClient constructor. The providers are asked in argument order, and if any
    // provider throws, no client is returned.
    return new CommunityWebViewClient(
        parentEngineProvider.get(),
        activityProvider.get(),
        loggerProvider.get(),
        ailtnProvider.get(),
        sdkManagerProvider.get(),
        nativeLoadLifecycleProvider.get(),
        superchargeProvider.get(),
        jsInterfaceManagerProvider.get(),
        uriLocationManagerProvider.get(),
        bootConfigProvider.get(),
        safeguardProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, with no extra checks or caching.
   */
  public static CommunityWebViewClient_Factory create(
      Provider<CommunityWebViewEngine> parentEngineProvider,
      Provider<CommunitiesWebviewActivity> activityProvider,
      Provider<Logger> loggerProvider,
      Provider<Ailtn> ailtnProvider,
      Provider<CommunitySDKManager> sdkManagerProvider,
      Provider<SingleLifecycle<NativeLoad>> nativeLoadLifecycleProvider,
      Provider<WebviewSuperCharger> superchargeProvider,
      Provider<JsInterfaceManager> jsInterfaceManagerProvider,
      Provider<UriLocationManager> uriLocationManagerProvider,
      Provider<BootConfig> bootConfigProvider,
      Provider<Safeguard> safeguardProvider) {
    return new CommunityWebViewClient_Factory(
        parentEngineProvider,
        activityProvider,
        loggerProvider,
        ailtnProvider,
        sdkManagerProvider,
        nativeLoadLifecycleProvider,
        superchargeProvider,
        jsInterfaceManagerProvider,
        uriLocationManagerProvider,
        bootConfigProvider,
        safeguardProvider);
  }
}
