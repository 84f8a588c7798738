/*
 * Supplies an Ailtn instance to Dagger by resolving a CommunitySDKManager and a Time from their
 * providers, wrapping the logger provider in a Lazy, and passing all three to AiltnModule.ailtn.
 * The static proxy method takes the same route with values the caller already holds, and both
 * paths throw NullPointerException if the module returns null.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.salesforce.android.shared.markerlifecycle.Ailtn;
import com.salesforce.android.shared.markerlifecycle.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AiltnModule_AiltnFactory implements Factory<Ailtn> {
  private final AiltnModule module;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Time> timeProvider;

  public AiltnModule_AiltnFactory(
      AiltnModule module,
      Provider<CommunitySDKManager> sdkManagerProvider,
      Provider<Logger> loggerProvider,
      Provider<Time> timeProvider) {
    this.module = module;
    this.sdkManagerProvider = sdkManagerProvider;
    this.loggerProvider = loggerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public Ailtn get() {
    // The SDK manager and Time are fetched on each get() call. DoubleCheck.lazy defers the logger
    // lookup until the module code first calls get() on the Lazy, then returns that same Logger on
    // later calls. A null from the module raises NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.ailtn(sdkManagerProvider.get(), DoubleCheck.lazy(loggerProvider), timeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AiltnModule_AiltnFactory create(
      AiltnModule module,
      Provider<CommunitySDKManager> sdkManagerProvider,
      Provider<Logger> loggerProvider,
      Provider<Time> timeProvider) {
    return new AiltnModule_AiltnFactory(module, sdkManagerProvider, loggerProvider, timeProvider);
  }

  public static Ailtn proxyAiltn(
      AiltnModule instance,
      CommunitySDKManager sdkManager,
      Lazy<Logger> logger,
      Time time) {
    return Preconditions.checkNotNull(
        instance.ailtn(sdkManager, logger, time),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
