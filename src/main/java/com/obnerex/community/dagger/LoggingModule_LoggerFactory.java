/*
 * Supplies the Logger declared by LoggingModule, giving it a lazy handle on the SDK manager. That
 * handle is what lets the logger and the SDK manager depend on each other, since the SDK manager
 * is only requested once the logger calls get() on it.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.sdk.CommunitySDKManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoggingModule_LoggerFactory implements Factory<Logger> {
  private final LoggingModule module;

  private final Provider<CommunitySDKManager> lazySdkManagerProvider;

  public LoggingModule_LoggerFactory(LoggingModule module, Provider<CommunitySDKManager> lazySdkManagerProvider) {
    this.module = module;
    this.lazySdkManagerProvider = lazySdkManagerProvider;
  }

  @Override
  public Logger get() {
    // Each call makes a new DoubleCheck handle, so each logger caches the SDK manager in its own
    // handle. A null logger throws NullPointerException.
    return Preconditions.checkNotNull(module.logger(DoubleCheck.lazy(lazySdkManagerProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoggingModule_LoggerFactory create(LoggingModule module, Provider<CommunitySDKManager> lazySdkManagerProvider) {
    return new LoggingModule_LoggerFactory(module, lazySdkManagerProvider);
  }

  public static Logger proxyLogger(LoggingModule instance, dagger.Lazy<CommunitySDKManager> lazySdkManager) {
    return Preconditions.checkNotNull(instance.logger(lazySdkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
