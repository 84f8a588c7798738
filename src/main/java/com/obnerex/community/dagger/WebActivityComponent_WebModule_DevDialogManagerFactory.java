/*
 * Supplies a DevDialogManager to the web activity through WebModule.devDialogManager. It uses the
 * same two inputs, a DevActionManager and a CommunitySDKManager, as the login activity's factory
 * for the same type. get() resolves both providers on every call and caches nothing, so each call
 * yields whatever the module builds. Reuse only happens if the owning component wraps this factory
 * in a caching provider.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.sdk.DevActionManager;
import com.obnerex.community.sdk.DevDialogManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebActivityComponent_WebModule_DevDialogManagerFactory implements Factory<DevDialogManager> {
  private final WebActivityComponent.WebModule module;

  private final Provider<DevActionManager> devActionManagerProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  public WebActivityComponent_WebModule_DevDialogManagerFactory(WebActivityComponent.WebModule module, Provider<DevActionManager> devActionManagerProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    this.module = module;
    this.devActionManagerProvider = devActionManagerProvider;
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public DevDialogManager get() {
    // The module decides what each returned manager is; this class only guarantees the result is
    // non-null and throws NullPointerException otherwise.
    return Preconditions.checkNotNull(module.devDialogManager(devActionManagerProvider.get(), sdkManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebActivityComponent_WebModule_DevDialogManagerFactory create(WebActivityComponent.WebModule module, Provider<DevActionManager> devActionManagerProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    return new WebActivityComponent_WebModule_DevDialogManagerFactory(module, devActionManagerProvider, sdkManagerProvider);
  }

  public static DevDialogManager proxyDevDialogManager(WebActivityComponent.WebModule instance, DevActionManager devActionManager, CommunitySDKManager sdkManager) {
    return Preconditions.checkNotNull(instance.devDialogManager(devActionManager, sdkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
