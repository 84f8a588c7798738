/*
 * Supplies a DevDialogManager for the login activity by passing a DevActionManager and a
 * CommunitySDKManager, each fetched from its provider, to the module's devDialogManager method.
 * get() fetches both dependencies again on every call and keeps no cache. Any caching is the
 * caller's job, as DaggerLoginActivityComponent does with DoubleCheck. proxyDevDialogManager makes
 * the same null-checked call with values the caller already holds.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.sdk.DevActionManager;
import com.obnerex.community.sdk.DevDialogManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginActivityComponent_LoginActivityModule_DevDialogManagerFactory implements Factory<DevDialogManager> {
  private final LoginActivityComponent.LoginActivityModule module;

  private final Provider<DevActionManager> devActionManagerProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  public LoginActivityComponent_LoginActivityModule_DevDialogManagerFactory(LoginActivityComponent.LoginActivityModule module, Provider<DevActionManager> devActionManagerProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    this.module = module;
    this.devActionManagerProvider = devActionManagerProvider;
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public DevDialogManager get() {
    // The action manager is fetched before the SDK manager, matching the module method's parameter
    // order. A null result becomes a NullPointerException carrying the shown message.
    return Preconditions.checkNotNull(module.devDialogManager(devActionManagerProvider.get(), sdkManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginActivityComponent_LoginActivityModule_DevDialogManagerFactory create(LoginActivityComponent.LoginActivityModule module, Provider<DevActionManager> devActionManagerProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    return new LoginActivityComponent_LoginActivityModule_DevDialogManagerFactory(module, devActionManagerProvider, sdkManagerProvider);
  }

  public static DevDialogManager proxyDevDialogManager(LoginActivityComponent.LoginActivityModule instance, DevActionManager devActionManager, CommunitySDKManager sdkManager) {
    return Preconditions.checkNotNull(instance.devDialogManager(devActionManager, sdkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
