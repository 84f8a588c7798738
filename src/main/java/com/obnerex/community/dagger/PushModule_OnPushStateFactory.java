/*
 * Produces the Push.OnPushState callback from PushModule out of a logger, the SDK manager and the
 * drawer manager. The SDK and drawer managers are resolved eagerly on each get(). The logger is
 * passed as a Lazy, so it is resolved only when the returned callback asks for it. This class
 * caches nothing between get() calls, and a null from the module throws NullPointerException.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.drawer.DrawerManager;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.salesforce.android.shared.push.Push;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushModule_OnPushStateFactory implements Factory<Push.OnPushState> {
  private final PushModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  private final Provider<DrawerManager> drawerManagerProvider;

  public PushModule_OnPushStateFactory(PushModule module, Provider<Logger> loggerProvider, Provider<CommunitySDKManager> sdkManagerProvider, Provider<DrawerManager> drawerManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.sdkManagerProvider = sdkManagerProvider;
    this.drawerManagerProvider = drawerManagerProvider;
  }

  @Override
  public Push.OnPushState get() {
    // DoubleCheck.lazy wraps the logger provider without calling it. The first Lazy.get() resolves
    // the logger, and later calls on that Lazy reuse it. The SDK manager is fetched before the
    // drawer manager.
    return Preconditions.checkNotNull(module.onPushState(DoubleCheck.lazy(loggerProvider), sdkManagerProvider.get(), drawerManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PushModule_OnPushStateFactory create(PushModule module, Provider<Logger> loggerProvider, Provider<CommunitySDKManager> sdkManagerProvider, Provider<DrawerManager> drawerManagerProvider) {
    return new PushModule_OnPushStateFactory(module, loggerProvider, sdkManagerProvider, drawerManagerProvider);
  }

  public static Push.OnPushState proxyOnPushState(PushModule instance, Lazy<Logger> logger, CommunitySDKManager sdkManager, DrawerManager drawerManager) {
    return Preconditions.checkNotNull(instance.onPushState(logger, sdkManager, drawerManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
