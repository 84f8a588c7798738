/*
 * Creates the NativeDownloadManager for the web activity from a UriLocationManager and the SDK
 * manager, both read from their providers on each get(). NativeDownloadManager is also one of the
 * inputs of the BridgeJsInterface factory in this package. The static proxy runs the same
 * null-checked module call on values supplied by the caller.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.downloads.NativeDownloadManager;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.uri.UriLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebActivityComponent_WebModule_NativeDownloadManagerFactory implements Factory<NativeDownloadManager> {
  private final WebActivityComponent.WebModule module;

  private final Provider<UriLocationManager> uriLocationManagerProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  public WebActivityComponent_WebModule_NativeDownloadManagerFactory(WebActivityComponent.WebModule module, Provider<UriLocationManager> uriLocationManagerProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    this.module = module;
    this.uriLocationManagerProvider = uriLocationManagerProvider;
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public NativeDownloadManager get() {
    // The UriLocationManager is resolved before the SDK manager. If either provider throws, the
    // module method is never reached and nothing is returned.
    return Preconditions.checkNotNull(module.nativeDownloadManager(uriLocationManagerProvider.get(), sdkManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebActivityComponent_WebModule_NativeDownloadManagerFactory create(WebActivityComponent.WebModule module, Provider<UriLocationManager> uriLocationManagerProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    return new WebActivityComponent_WebModule_NativeDownloadManagerFactory(module, uriLocationManagerProvider, sdkManagerProvider);
  }

  public static NativeDownloadManager proxyNativeDownloadManager(WebActivityComponent.WebModule instance, UriLocationManager uriLocationManager, CommunitySDKManager sdkManager) {
    return Preconditions.checkNotNull(instance.nativeDownloadManager(uriLocationManager, sdkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
