/*
 * Builds a BridgePromiseManager from the web module, passing a lazy handle on the CommunityWebView
 * instead of the view itself. The view is therefore requested from its provider only when the
 * promise manager first calls get() on the handle, not when the manager is created.
 * proxyBridgePromiseManager accepts a Lazy that is already made.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.bridge.BridgePromiseManager;
import com.obnerex.community.webview.CommunityWebView;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebActivityComponent_WebModule_BridgePromiseManagerFactory implements Factory<BridgePromiseManager> {
  private final WebActivityComponent.WebModule module;

  private final Provider<CommunityWebView> lazyWebViewProvider;

  public WebActivityComponent_WebModule_BridgePromiseManagerFactory(WebActivityComponent.WebModule module, Provider<CommunityWebView> lazyWebViewProvider) {
    this.module = module;
    this.lazyWebViewProvider = lazyWebViewProvider;
  }

  @Override
  public BridgePromiseManager get() {
    // DoubleCheck.lazy makes a new handle on every call; the handle calls the provider at most
    // once and keeps the result. A null manager throws NullPointerException.
    return Preconditions.checkNotNull(module.bridgePromiseManager(DoubleCheck.lazy(lazyWebViewProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebActivityComponent_WebModule_BridgePromiseManagerFactory create(WebActivityComponent.WebModule module, Provider<CommunityWebView> lazyWebViewProvider) {
    return new WebActivityComponent_WebModule_BridgePromiseManagerFactory(module, lazyWebViewProvider);
  }

  public static BridgePromiseManager proxyBridgePromiseManager(WebActivityComponent.WebModule instance, dagger.Lazy<CommunityWebView> lazyWebView) {
    return Preconditions.checkNotNull(instance.bridgePromiseManager(lazyWebView), "Cannot return null from a non-@Nullable @Provides method");
  }
}
