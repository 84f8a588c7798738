/*
 * Builds a SandboxManager for Dagger on each get() call by resolving its BoxStore, logger, build
 * manager and permission manager from their Providers. Unlike the push factories, the logger is
 * fetched eagerly here rather than wrapped in DoubleCheck.lazy, so the logger binding is resolved
 * as soon as a SandboxManager is made.
 */
package com.obnerex.community.sandbox;

import com.obnerex.community.app.BuildManager;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.permissions.PermissionManager;

import dagger.internal.Factory;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class SandboxManager_Factory implements Factory<SandboxManager> {
  private final Provider<BoxStore> boxStoreProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<BuildManager> buildManagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public SandboxManager_Factory(
      Provider<BoxStore> boxStoreProvider,
      Provider<Logger> loggerProvider,
      Provider<BuildManager> buildManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    this.boxStoreProvider = boxStoreProvider;
    this.loggerProvider = loggerProvider;
    this.buildManagerProvider = buildManagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public SandboxManager get() {
    // Each call builds a new manager, and all four Providers are called in this order before the
    // constructor runs.
    return new SandboxManager(
        boxStoreProvider.get(),
        loggerProvider.get(),
        buildManagerProvider.get(),
        permissionManagerProvider.get());
  }

  /**
   * Static alternative to the constructor with the same Provider order.
   */
  public static SandboxManager_Factory create(
      Provider<BoxStore> boxStoreProvider,
      Provider<Logger> loggerProvider,
      Provider<BuildManager> buildManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    return new SandboxManager_Factory(
        boxStoreProvider, loggerProvider, buildManagerProvider, permissionManagerProvider);
  }
}
