/*
 * Produces the PushManager from PushModule out of a Push instance, a logger and the SDK manager.
 * Push and the SDK manager are fetched from their providers on each get(). The logger goes in as a
 * Lazy, so it is not created until the PushManager first reads it. The static proxy takes the same
 * arguments already resolved, and both paths reject a null result with NullPointerException.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.push.PushManager;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.salesforce.android.shared.push.Push;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushModule_PushManagerFactory implements Factory<PushManager> {
  private final PushModule module;

  private final Provider<Push> pushProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  public PushModule_PushManagerFactory(PushModule module, Provider<Push> pushProvider, Provider<Logger> loggerProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    this.module = module;
    this.pushProvider = pushProvider;
    this.loggerProvider = loggerProvider;
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public PushManager get() {
    // Arguments are evaluated left to right, so the Push provider runs before the SDK manager
    // provider. The logger provider is not called here at all, only wrapped.
    return Preconditions.checkNotNull(module.pushManager(pushProvider.get(), DoubleCheck.lazy(loggerProvider), sdkManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PushModule_PushManagerFactory create(PushModule module, Provider<Push> pushProvider, Provider<Logger> loggerProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    return new PushModule_PushManagerFactory(module, pushProvider, loggerProvider, sdkManagerProvider);
  }

  public static PushManager proxyPushManager(PushModule instance, Push push, Lazy<Logger> logger, CommunitySDKManager sdkManager) {
    return Preconditions.checkNotNull(instance.pushManager(push, logger, sdkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
