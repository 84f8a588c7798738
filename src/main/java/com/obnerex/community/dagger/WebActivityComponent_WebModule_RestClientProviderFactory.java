/*
 * Produces the RestClientProvider for the web activity by passing the SDK manager and a
 * UriLocationManager to WebModule.restClientProvider. A RestClientProvider is in turn an input of
 * the CurrentAuthenticationManager factory, next to an IsGuestProvider. Each get() fetches both
 * dependencies again. proxyRestClientProvider does the same for values the caller already has.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.current.RestClientProvider;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.uri.UriLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebActivityComponent_WebModule_RestClientProviderFactory implements Factory<RestClientProvider> {
  private final WebActivityComponent.WebModule module;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  private final Provider<UriLocationManager> uriLocationManagerProvider;

  public WebActivityComponent_WebModule_RestClientProviderFactory(WebActivityComponent.WebModule module, Provider<CommunitySDKManager> sdkManagerProvider, Provider<UriLocationManager> uriLocationManagerProvider) {
    this.module = module;
    this.sdkManagerProvider = sdkManagerProvider;
    this.uriLocationManagerProvider = uriLocationManagerProvider;
  }

  @Override
  public RestClientProvider get() {
    // The SDK manager comes first and the UriLocationManager second, the reverse of the
    // NativeDownloadManager factory's parameters. Keep this in step with the module method
    // signature. A null result throws NullPointerException.
    return Preconditions.checkNotNull(module.restClientProvider(sdkManagerProvider.get(), uriLocationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebActivityComponent_WebModule_RestClientProviderFactory create(WebActivityComponent.WebModule module, Provider<CommunitySDKManager> sdkManagerProvider, Provider<UriLocationManager> uriLocationManagerProvider) {
    return new WebActivityComponent_WebModule_RestClientProviderFactory(module, sdkManagerProvider, uriLocationManagerProvider);
  }

  public static RestClientProvider proxyRestClientProvider(WebActivityComponent.WebModule instance, CommunitySDKManager sdkManager, UriLocationManager uriLocationManager) {
    return Preconditions.checkNotNull(instance.restClientProvider(sdkManager, uriLocationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
