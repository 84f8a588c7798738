/*
 * Supplies the CurrentAuthenticationManager by passing an IsGuestProvider and a RestClientProvider
 * to WebModule.currentCommunityManager. Both dependencies are taken from their providers on each
 * get(), with no caching here. The module method is named currentCommunityManager even though the
 * returned type is CurrentAuthenticationManager, which matters when tracing calls. The static
 * proxy performs the same call on values the caller already holds.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.current.CurrentAuthenticationManager;
import com.obnerex.community.current.IsGuestProvider;
import com.obnerex.community.current.RestClientProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebActivityComponent_WebModule_CurrentCommunityManagerFactory implements Factory<CurrentAuthenticationManager> {
  private final WebActivityComponent.WebModule module;

  private final Provider<IsGuestProvider> isGuestProvider;

  private final Provider<RestClientProvider> restClientProvider;

  public WebActivityComponent_WebModule_CurrentCommunityManagerFactory(WebActivityComponent.WebModule module, Provider<IsGuestProvider> isGuestProvider, Provider<RestClientProvider> restClientProvider) {
    this.module = module;
    this.isGuestProvider = isGuestProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public CurrentAuthenticationManager get() {
    // IsGuestProvider is resolved before RestClientProvider. A null result from the module throws
    // NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(module.currentCommunityManager(isGuestProvider.get(), restClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebActivityComponent_WebModule_CurrentCommunityManagerFactory create(WebActivityComponent.WebModule module, Provider<IsGuestProvider> isGuestProvider, Provider<RestClientProvider> restClientProvider) {
    return new WebActivityComponent_WebModule_CurrentCommunityManagerFactory(module, isGuestProvider, restClientProvider);
  }

  public static CurrentAuthenticationManager proxyCurrentCommunityManager(WebActivityComponent.WebModule instance, IsGuestProvider isGuestProvider, RestClientProvider restClientProvider) {
    return Preconditions.checkNotNull(instance.currentCommunityManager(isGuestProvider, restClientProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
