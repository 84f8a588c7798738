/*
 * Builds a PermissionManager by calling the community library module's permissionManager method
 * with the CommunitySDKManager. The component makes the factory with create() and calls get()
 * whenever a manager is wanted. proxyPermissionManager does the same work for a caller that
 * already holds the SDK manager.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.permissions.PermissionManager;
import com.obnerex.community.sdk.CommunitySDKManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommunityLibraryComponent_CommunityLibraryModule_PermissionManagerFactory implements Factory<PermissionManager> {
  private final CommunityLibraryComponent.CommunityLibraryModule module;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  public CommunityLibraryComponent_CommunityLibraryModule_PermissionManagerFactory(CommunityLibraryComponent.CommunityLibraryModule module, Provider<CommunitySDKManager> sdkManagerProvider) {
    this.module = module;
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public PermissionManager get() {
    // The SDK manager is requested from its provider and the module runs on every call, so any
    // reuse of one manager has to come from outside this factory. A null result throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(module.permissionManager(sdkManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommunityLibraryComponent_CommunityLibraryModule_PermissionManagerFactory create(CommunityLibraryComponent.CommunityLibraryModule module, Provider<CommunitySDKManager> sdkManagerProvider) {
    return new CommunityLibraryComponent_CommunityLibraryModule_PermissionManagerFactory(module, sdkManagerProvider);
  }

  public static PermissionManager proxyPermissionManager(CommunityLibraryComponent.CommunityLibraryModule instance, CommunitySDKManager sdkManager) {
    return Preconditions.checkNotNull(instance.permissionManager(sdkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
