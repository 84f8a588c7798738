/*
 * Creates a ContactsFetcher through the web module, handing it the CommunitySDKManager taken from
 * a provider. The component calls create once to wire the factory, and calls get() whenever a
 * fetcher is needed. proxyContactsFetcher does the same work with a manager already in hand.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.contacts.ContactsFetcher;
import com.obnerex.community.sdk.CommunitySDKManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebActivityComponent_WebModule_ContactsFetcherFactory implements Factory<ContactsFetcher> {
  private final WebActivityComponent.WebModule module;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  public WebActivityComponent_WebModule_ContactsFetcherFactory(WebActivityComponent.WebModule module, Provider<CommunitySDKManager> sdkManagerProvider) {
    this.module = module;
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public ContactsFetcher get() {
    // The SDK manager is fetched from its provider before the module runs, on every call. A null
    // fetcher throws NullPointerException.
    return Preconditions.checkNotNull(module.contactsFetcher(sdkManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebActivityComponent_WebModule_ContactsFetcherFactory create(WebActivityComponent.WebModule module, Provider<CommunitySDKManager> sdkManagerProvider) {
    return new WebActivityComponent_WebModule_ContactsFetcherFactory(module, sdkManagerProvider);
  }

  public static ContactsFetcher proxyContactsFetcher(WebActivityComponent.WebModule instance, CommunitySDKManager sdkManager) {
    return Preconditions.checkNotNull(instance.contactsFetcher(sdkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
