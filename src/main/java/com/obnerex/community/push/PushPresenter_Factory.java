/*
 * Builds a PushPresenter for Dagger on each get() call, pulling the context, SDK manager and
 * drawer manager from their Providers right away. The logger is passed as a DoubleCheck.lazy
 * wrapper, so it is created only when the presenter first uses it and then cached.
 */
package com.obnerex.community.push;

import android.content.Context;

import com.obnerex.community.drawer.DrawerManager;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.sdk.CommunitySDKManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushPresenter_Factory implements Factory<PushPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  private final Provider<DrawerManager> drawerManagerProvider;

  public PushPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<Logger> loggerProvider,
      Provider<CommunitySDKManager> sdkManagerProvider,
      Provider<DrawerManager> drawerManagerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.sdkManagerProvider = sdkManagerProvider;
    this.drawerManagerProvider = drawerManagerProvider;
  }

  @Override
  public PushPresenter get() {
    // A new presenter is created on every call, so two calls give two presenters that do not share
    // state unless the injected objects are themselves shared.
    return new PushPresenter(
        contextProvider.get(),
        DoubleCheck.lazy(loggerProvider),
        sdkManagerProvider.get(),
        drawerManagerProvider.get());
  }

  /**
   * Same as the constructor; the argument order must match it, since all four parameters are
   * Providers of different types.
   */
  public static PushPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<Logger> loggerProvider,
      Provider<CommunitySDKManager> sdkManagerProvider,
      Provider<DrawerManager> drawerManagerProvider) {
    return new PushPresenter_Factory(
        contextProvider, loggerProvider, sdkManagerProvider, drawerManagerProvider);
  }
}
