/*
 * Creates a JsInterfaceManager from two JS interface objects, a File for the injected script path,
 * and a lazily resolved CommunityWebView. The view is deferred because CommunityWebView's factory
 * itself needs a JsInterfaceManager, so fetching the view eagerly here could recurse between the
 * two factories. The lazy handle builds the view on first use and returns that same view
 * afterwards.
 */
package com.obnerex.community.webview;

import com.obnerex.community.ailtn.AiltnJsInterface;
import com.obnerex.community.bridge.BridgeJsInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

public final class JsInterfaceManager_Factory implements Factory<JsInterfaceManager> {
  private final Provider<CommunityWebView> webViewProvider;

  private final Provider<AiltnJsInterface> ailtnJsInterfaceProvider;

  private final Provider<BridgeJsInterface> bridgeJsInterfaceProvider;

  private final Provider<File> injectedJsPathProvider;

  public JsInterfaceManager_Factory(
      Provider<CommunityWebView> webViewProvider,
      Provider<AiltnJsInterface> ailtnJsInterfaceProvider,
      Provider<BridgeJsInterface> bridgeJsInterfaceProvider,
      Provider<File> injectedJsPathProvider) {
    this.webViewProvider = webViewProvider;
    this.ailtnJsInterfaceProvider = ailtnJsInterfaceProvider;
    this.bridgeJsInterfaceProvider = bridgeJsInterfaceProvider;
    this.injectedJsPathProvider = injectedJsPathProvider;
  }

  @Override
  public JsInterfaceManager get() {
    // Only the view is deferred. The two interfaces and the file are fetched immediately, on every
    // call to get().
    return new JsInterfaceManager(
        DoubleCheck.lazy(webViewProvider),
        ailtnJsInterfaceProvider.get(),
        bridgeJsInterfaceProvider.get(),
        injectedJsPathProvider.get());
  }

  public static JsInterfaceManager_Factory create(
      Provider<CommunityWebView> webViewProvider,
      Provider<AiltnJsInterface> ailtnJsInterfaceProvider,
      Provider<BridgeJsInterface> bridgeJsInterfaceProvider,
      Provider<File> injectedJsPathProvider) {
    return new JsInterfaceManager_Factory(
        webViewProvider,
        ailtnJsInterfaceProvider,
        bridgeJsInterfaceProvider,
        injectedJsPathProvider);
  }
}
