/*
 * Builds AiltnJsInterface objects for Dagger by holding one Provider for each of its five
 * constructor dependencies. None of them is resolved until get() is called. A component can
 * therefore keep a single factory, made through create() or the constructor, and call get() many
 * times. Each call constructs a new AiltnJsInterface. Whether the logger, native-load lifecycle,
 * connectivity, log handler and SDK manager are shared between those objects depends on how their
 * providers are bound.
 */
package com.obnerex.community.ailtn;

import com.obnerex.community.ailtn.events.NativeLoad;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.salesforce.android.shared.markerlifecycle.SingleLifecycle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiltnJsInterface_Factory implements Factory<AiltnJsInterface> {
  /**
   * The providers are stored unresolved, so building the factory never builds any part of the
   * dependency graph.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<SingleLifecycle<NativeLoad>> nativeLoadLifecycleProvider;

  private final Provider<NetworkConnectivity> networkConnectivityProvider;

  private final Provider<AiltnSendLogsHandler> ailtnSendLogsHandlerProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  public AiltnJsInterface_Factory(Provider<Logger> loggerProvider,
      Provider<SingleLifecycle<NativeLoad>> nativeLoadLifecycleProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<AiltnSendLogsHandler> ailtnSendLogsHandlerProvider,
      Provider<CommunitySDKManager> sdkManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.nativeLoadLifecycleProvider = nativeLoadLifecycleProvider;
    this.networkConnectivityProvider = networkConnectivityProvider;
    this.ailtnSendLogsHandlerProvider = ailtnSendLogsHandlerProvider;
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public AiltnJsInterface get() {
    // Every call reads all five providers in parameter order. If any provider throws, the
    // exception leaves get() before an AiltnJsInterface exists.
    return new AiltnJsInterface(
        loggerProvider.get(),
        nativeLoadLifecycleProvider.get(),
        networkConnectivityProvider.get(),
        ailtnSendLogsHandlerProvider.get(),
        sdkManagerProvider.get());
  }

  public static AiltnJsInterface_Factory create(Provider<Logger> loggerProvider,
      Provider<SingleLifecycle<NativeLoad>> nativeLoadLifecycleProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<AiltnSendLogsHandler> ailtnSendLogsHandlerProvider,
      Provider<CommunitySDKManager> sdkManagerProvider) {
    // Same wiring as the constructor, with arguments passed straight through in the same order.
    return new AiltnJsInterface_Factory(loggerProvider, nativeLoadLifecycleProvider, networkConnectivityProvider, ailtnSendLogsHandlerProvider, sdkManagerProvider);
  }
}
