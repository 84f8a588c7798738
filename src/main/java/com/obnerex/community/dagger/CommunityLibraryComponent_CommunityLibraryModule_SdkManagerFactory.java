/*
 * Creates the CommunitySDKManager, handing the module a lazy handle on the dev action manager and
 * on the logger rather than the objects themselves. The logger's own factory likewise takes the
 * SDK manager lazily, so neither one has to exist before the other is built.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.sdk.DevActionManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommunityLibraryComponent_CommunityLibraryModule_SdkManagerFactory implements Factory<CommunitySDKManager> {
  private final CommunityLibraryComponent.CommunityLibraryModule module;

  private final Provider<DevActionManager> lazyDevActionManagerProvider;

  private final Provider<Logger> lazyLoggerProvider;

  public CommunityLibraryComponent_CommunityLibraryModule_SdkManagerFactory(CommunityLibraryComponent.CommunityLibraryModule module, Provider<DevActionManager> lazyDevActionManagerProvider, Provider<Logger> lazyLoggerProvider) {
    this.module = module;
    this.lazyDevActionManagerProvider = lazyDevActionManagerProvider;
    this.lazyLoggerProvider = lazyLoggerProvider;
  }

  @Override
  public CommunitySDKManager get() {
    // DoubleCheck.lazy wraps each provider so that it is called at most once, on the handle's
    // first get(), and the result is reused after that. A fresh pair of handles is made on every
    // call of this method.
    return Preconditions.checkNotNull(module.sdkManager(DoubleCheck.lazy(lazyDevActionManagerProvider), DoubleCheck.lazy(lazyLoggerProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommunityLibraryComponent_CommunityLibraryModule_SdkManagerFactory create(CommunityLibraryComponent.CommunityLibraryModule module, Provider<DevActionManager> lazyDevActionManagerProvider, Provider<Logger> lazyLoggerProvider) {
    return new CommunityLibraryComponent_CommunityLibraryModule_SdkManagerFactory(module, lazyDevActionManagerProvider, lazyLoggerProvider);
  }

  /**
   * Takes ready-made Lazy handles, so no wrapping happens here.
   */
  public static CommunitySDKManager proxySdkManager(CommunityLibraryComponent.CommunityLibraryModule instance, dagger.Lazy<DevActionManager> lazyDevActionManager, dagger.Lazy<Logger> lazyLogger) {
    return Preconditions.checkNotNull(instance.sdkManager(lazyDevActionManager, lazyLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
