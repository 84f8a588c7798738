package com.obnerex.community.dagger;

import com.obnerex.community.sdk.CommunitySDKManager;
import com.salesforce.androidsdk.config.BootConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommunityLibraryComponent_CommunityLibraryModule_BootConfigFactory implements Factory<BootConfig> {
  private final CommunityLibraryComponent.CommunityLibraryModule module;

  private final Provider<CommunitySDKManager> salesforcesdkManagerProvider;

  public CommunityLibraryComponent_CommunityLibraryModule_BootConfigFactory(CommunityLibraryComponent.CommunityLibraryModule module, Provider<CommunitySDKManager> salesforcesdkManagerProvider) {
    this.module = module;
    this.salesforcesdkManagerProvider = salesforcesdkManagerProvider;
  }

  @Override
  public BootConfig get() {
    return Preconditions.checkNotNull(module.bootConfig(salesforcesdkManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommunityLibraryComponent_CommunityLibraryModule_BootConfigFactory create(CommunityLibraryComponent.CommunityLibraryModule module, Provider<CommunitySDKManager> salesforcesdkManagerProvider) {
    return new CommunityLibraryComponent_CommunityLibraryModule_BootConfigFactory(module, salesforcesdkManagerProvider);
  }

  public static BootConfig proxyBootConfig(CommunityLibraryComponent.CommunityLibraryModule instance, CommunitySDKManager salesforcesdkManager) {
    return Preconditions.checkNotNull(instance.bootConfig(salesforcesdkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
