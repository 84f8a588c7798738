/*
 * Builds the BridgeJsInterface for the web activity from five dependencies: a logger, a
 * BridgePromiseManager, an ActionDispatcher, a NativeDownloadManager and a UriLocationManager.
 * Each get() pulls all five from their providers and passes them to WebModule.bridgeJsInterface in
 * that order. Any scoping or reuse of those objects therefore comes from the providers, not from
 * this class. create() is the usual entry point, while proxyBridgeJsInterface skips the providers
 * for callers that already hold the values. A null from the module throws NullPointerException.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.bridge.ActionDispatcher;
import com.obnerex.community.bridge.BridgeJsInterface;
import com.obnerex.community.bridge.BridgePromiseManager;
import com.obnerex.community.downloads.NativeDownloadManager;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.uri.UriLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebActivityComponent_WebModule_BridgeJsInterfaceFactory implements Factory<BridgeJsInterface> {
  private final WebActivityComponent.WebModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<BridgePromiseManager> promiseManagerProvider;

  private final Provider<ActionDispatcher> actionDispatcherProvider;

  private final Provider<NativeDownloadManager> nativeDownloadManagerProvider;

  private final Provider<UriLocationManager> uriLocationManagerProvider;

  public WebActivityComponent_WebModule_BridgeJsInterfaceFactory(WebActivityComponent.WebModule module, Provider<Logger> loggerProvider, Provider<BridgePromiseManager> promiseManagerProvider, Provider<ActionDispatcher> actionDispatcherProvider, Provider<NativeDownloadManager> nativeDownloadManagerProvider, Provider<UriLocationManager> uriLocationManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.promiseManagerProvider = promiseManagerProvider;
    this.actionDispatcherProvider = actionDispatcherProvider;
    this.nativeDownloadManagerProvider = nativeDownloadManagerProvider;
    this.uriLocationManagerProvider = uriLocationManagerProvider;
  }

  @Override
  public BridgeJsInterface get() {
    // Providers run in argument order: logger first, UriLocationManager last. If one of them
    // throws, the providers after it are never called and no BridgeJsInterface is produced.
    return Preconditions.checkNotNull(module.bridgeJsInterface(loggerProvider.get(), promiseManagerProvider.get(), actionDispatcherProvider.get(), nativeDownloadManagerProvider.get(), uriLocationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebActivityComponent_WebModule_BridgeJsInterfaceFactory create(WebActivityComponent.WebModule module, Provider<Logger> loggerProvider, Provider<BridgePromiseManager> promiseManagerProvider, Provider<ActionDispatcher> actionDispatcherProvider, Provider<NativeDownloadManager> nativeDownloadManagerProvider, Provider<UriLocationManager> uriLocationManagerProvider) {
    return new WebActivityComponent_WebModule_BridgeJsInterfaceFactory(module, loggerProvider, promiseManagerProvider, actionDispatcherProvider, nativeDownloadManagerProvider, uriLocationManagerProvider);
  }

  /**
   * Makes the same null-checked module call as get(), but with values supplied directly. The
   * arguments must follow the module method's order.
   */
  public static BridgeJsInterface proxyBridgeJsInterface(WebActivityComponent.WebModule instance, Logger logger, BridgePromiseManager promiseManager, ActionDispatcher actionDispatcher, NativeDownloadManager nativeDownloadManager, UriLocationManager uriLocationManager) {
    return Preconditions.checkNotNull(instance.bridgeJsInterface(logger, promiseManager, actionDispatcher, nativeDownloadManager, uriLocationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
