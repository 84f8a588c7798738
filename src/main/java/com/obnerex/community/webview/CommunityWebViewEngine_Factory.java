/*
 * Builds CommunityWebViewEngine for Dagger from the web view, the logger and WebkitManager, and
 * passes the web view client and the chrome client as Lazy values. The chrome client's own factory
 * asks for an engine, so taking the clients lazily means that building an engine does not build
 * them. They are made only when the engine first asks for them.
 */
package com.obnerex.community.webview;

import com.obnerex.community.interfaces.Logger;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommunityWebViewEngine_Factory implements Factory<CommunityWebViewEngine> {
  private final Provider<CommunityWebView> communityWebViewProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CommunityWebViewClient> lazyWebViewClientProvider;

  private final Provider<CommunityWebChromeClient> lazyWebChromeClientProvider;

  private final Provider<WebkitManager> webkitManagerProvider;

  public CommunityWebViewEngine_Factory(Provider<CommunityWebView> communityWebViewProvider, Provider<Logger> loggerProvider, Provider<CommunityWebViewClient> lazyWebViewClientProvider, Provider<CommunityWebChromeClient> lazyWebChromeClientProvider, Provider<WebkitManager> webkitManagerProvider) {
    this.communityWebViewProvider = communityWebViewProvider;
    this.loggerProvider = loggerProvider;
    this.lazyWebViewClientProvider = lazyWebViewClientProvider;
    this.lazyWebChromeClientProvider = lazyWebChromeClientProvider;
    this.webkitManagerProvider = webkitManagerProvider;
  }

  @Override
  public CommunityWebViewEngine get() {
    // DoubleCheck.lazy gives a Lazy that calls the provider on its first get() and returns that
    // same client on every later call; each engine gets its own pair of Lazy values.
    return new CommunityWebViewEngine(communityWebViewProvider.get(), loggerProvider.get(), DoubleCheck.lazy(lazyWebViewClientProvider), DoubleCheck.lazy(lazyWebChromeClientProvider), webkitManagerProvider.get());
  }

  public static CommunityWebViewEngine_Factory create(Provider<CommunityWebView> communityWebViewProvider, Provider<Logger> loggerProvider, Provider<CommunityWebViewClient> lazyWebViewClientProvider, Provider<CommunityWebChromeClient> lazyWebChromeClientProvider, Provider<WebkitManager> webkitManagerProvider) {
    return new CommunityWebViewEngine_Factory(communityWebViewProvider, loggerProvider, lazyWebViewClientProvider, lazyWebChromeClientProvider, webkitManagerProvider);
  }

  /**
   * For callers that already hold the values, who must supply the Lazy wrappers themselves.
   */
  public static CommunityWebViewEngine newCommunityWebViewEngine(CommunityWebView communityWebView, Logger logger, dagger.Lazy<CommunityWebViewClient> lazyWebViewClient, dagger.Lazy<CommunityWebChromeClient> lazyWebChromeClient, WebkitManager webkitManager) {
    return new CommunityWebViewEngine(communityWebView, logger, lazyWebViewClient, lazyWebChromeClient, webkitManager);
  }
}
