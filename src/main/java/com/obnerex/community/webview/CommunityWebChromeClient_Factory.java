/*
 * Builds CommunityWebChromeClient for Dagger. Four dependencies, including the engine the client
 * belongs to, go to the constructor, and the SDK manager is set on the sdkManager field
 * afterwards. Each get() makes a new client and asks every provider again, while create only wraps
 * the providers.
 */
package com.obnerex.community.webview;

import com.obnerex.community.activity.CommunitiesWebviewActivity;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.uri.UriLocationManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommunityWebChromeClient_Factory implements Factory<CommunityWebChromeClient> {
  private final Provider<CommunitiesWebviewActivity> activityProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<UriLocationManager> uriLocationManagerProvider;

  private final Provider<CommunityWebViewEngine> parentEngineProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  public CommunityWebChromeClient_Factory(Provider<CommunitiesWebviewActivity> activityProvider, Provider<Logger> loggerProvider, Provider<UriLocationManager> uriLocationManagerProvider, Provider<CommunityWebViewEngine> parentEngineProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    this.activityProvider = activityProvider;
    this.loggerProvider = loggerProvider;
    this.uriLocationManagerProvider = uriLocationManagerProvider;
    this.parentEngineProvider = parentEngineProvider;
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public CommunityWebChromeClient get() {
    // The engine takes this client only as a Lazy, so building an engine does not call this
    // factory, and asking for the engine here does not loop back into it.
    CommunityWebChromeClient instance = new CommunityWebChromeClient(activityProvider.get(), loggerProvider.get(), uriLocationManagerProvider.get(), parentEngineProvider.get());
    // Assigned after construction, so the constructor and anything it calls run before sdkManager
    // holds a value.
    instance.sdkManager = sdkManagerProvider.get();
    return instance;
  }

  public static CommunityWebChromeClient_Factory create(Provider<CommunitiesWebviewActivity> activityProvider, Provider<Logger> loggerProvider, Provider<UriLocationManager> uriLocationManagerProvider, Provider<CommunityWebViewEngine> parentEngineProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    return new CommunityWebChromeClient_Factory(activityProvider, loggerProvider, uriLocationManagerProvider, parentEngineProvider, sdkManagerProvider);
  }

  /**
   * Sets only the constructor's arguments; the returned client's sdkManager is left for the caller
   * to assign.
   */
  public static CommunityWebChromeClient newCommunityWebChromeClient(CommunitiesWebviewActivity activity, Logger logger, UriLocationManager uriLocationManager, CommunityWebViewEngine parentEngine) {
    return new CommunityWebChromeClient(activity, logger, uriLocationManager, parentEngine);
  }
}
