/*
 * Produces the CurrentUriProvider through the web module's currentUrlProvider method, feeding it
 * the CommunityWebViewClient. The client comes from a provider that is read on each get(), so
 * whether every call sees the same client depends on how that provider is scoped. create wires the
 * factory, while proxyCurrentUrlProvider takes the client directly.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.current.CurrentUriProvider;
import com.obnerex.community.webview.CommunityWebViewClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebActivityComponent_WebModule_CurrentUrlProviderFactory implements Factory<CurrentUriProvider> {
  private final WebActivityComponent.WebModule module;

  private final Provider<CommunityWebViewClient> webViewClientProvider;

  public WebActivityComponent_WebModule_CurrentUrlProviderFactory(WebActivityComponent.WebModule module, Provider<CommunityWebViewClient> webViewClientProvider) {
    this.module = module;
    this.webViewClientProvider = webViewClientProvider;
  }

  @Override
  public CurrentUriProvider get() {
    // A null return from the module throws NullPointerException with the given message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(module.currentUrlProvider(webViewClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebActivityComponent_WebModule_CurrentUrlProviderFactory create(WebActivityComponent.WebModule module, Provider<CommunityWebViewClient> webViewClientProvider) {
    return new WebActivityComponent_WebModule_CurrentUrlProviderFactory(module, webViewClientProvider);
  }

  public static CurrentUriProvider proxyCurrentUrlProvider(WebActivityComponent.WebModule instance, CommunityWebViewClient webViewClient) {
    return Preconditions.checkNotNull(instance.currentUrlProvider(webViewClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
