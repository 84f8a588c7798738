/*
 * Builds a PushManager for Dagger each time get() is called, taking every dependency from its
 * Provider at that moment. The context, push client and SDK manager are resolved right away. The
 * logger is wrapped in DoubleCheck.lazy, so its Provider is only called when PushManager first
 * asks for it, and after that the same instance is reused.
 */
package com.obnerex.community.push;

import android.content.Context;

import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.salesforce.android.shared.push.Push;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushManager_Factory implements Factory<PushManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Push> pushProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  public PushManager_Factory(
      Provider<Context> contextProvider,
      Provider<Push> pushProvider,
      Provider<Logger> loggerProvider,
      Provider<CommunitySDKManager> sdkManagerProvider) {
    this.contextProvider = contextProvider;
    this.pushProvider = pushProvider;
    this.loggerProvider = loggerProvider;
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public PushManager get() {
    // Every call constructs a fresh PushManager, so any reuse or scoping has to come from whatever
    // wraps this factory.
    return new PushManager(
        contextProvider.get(),
        pushProvider.get(),
        DoubleCheck.lazy(loggerProvider),
        sdkManagerProvider.get());
  }

  public static PushManager_Factory create(
      Provider<Context> contextProvider,
      Provider<Push> pushProvider,
      Provider<Logger> loggerProvider,
      Provider<CommunitySDKManager> sdkManagerProvider) {
    // Static alternative to the constructor that keeps the same Provider order.
    return new PushManager_Factory(contextProvider, pushProvider, loggerProvider, sdkManagerProvider);
  }
}
