/*
 * Fills the sandboxPresenter and logger fields of an existing DrawerBroadcastReceiver from two
 * providers. injectMembers sets the presenter first and then the logger. Each static inject method
 * writes one field and can be called directly with ready values. Because the fields are assigned
 * directly, they must be visible from this package.
 */
package com.obnerex.community.drawer;

import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.sandbox.SandboxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerBroadcastReceiver_MembersInjector implements MembersInjector<DrawerBroadcastReceiver> {
  private final Provider<SandboxPresenter> sandboxPresenterProvider;

  private final Provider<Logger> loggerProvider;

  public DrawerBroadcastReceiver_MembersInjector(Provider<SandboxPresenter> sandboxPresenterProvider,
      Provider<Logger> loggerProvider) {
    this.sandboxPresenterProvider = sandboxPresenterProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<DrawerBroadcastReceiver> create(
      Provider<SandboxPresenter> sandboxPresenterProvider, Provider<Logger> loggerProvider) {
    return new DrawerBroadcastReceiver_MembersInjector(sandboxPresenterProvider, loggerProvider);
  }

  /**
   * Overwrites both fields on every run, so a second call replaces whatever was injected before.
   */
  @Override
  public void injectMembers(DrawerBroadcastReceiver instance) {
    injectSandboxPresenter(instance, sandboxPresenterProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectSandboxPresenter(DrawerBroadcastReceiver instance,
      SandboxPresenter sandboxPresenter) {
    instance.sandboxPresenter = sandboxPresenter;
  }

  public static void injectLogger(DrawerBroadcastReceiver instance, Logger logger) {
    instance.logger = logger;
  }
}
