package com.obnerex.community.dagger;

import com.obnerex.community.biometrics.Biometrics;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.sdk.CommunitySDKManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BiometricsModule_BiometricsFactory implements Factory<Biometrics> {
  private final BiometricsModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  public BiometricsModule_BiometricsFactory(BiometricsModule module, Provider<Logger> loggerProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public Biometrics get() {
    return Preconditions.checkNotNull(module.biometrics(loggerProvider.get(), sdkManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BiometricsModule_BiometricsFactory create(BiometricsModule module, Provider<Logger> loggerProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    return new BiometricsModule_BiometricsFactory(module, loggerProvider, sdkManagerProvider);
  }

  public static Biometrics proxyBiometrics(BiometricsModule instance, Logger logger, CommunitySDKManager sdkManager) {
    return Preconditions.checkNotNull(instance.biometrics(logger, sdkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
