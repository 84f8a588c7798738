package com.obnerex.community.dagger;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunityLibraryComponent_CommunityLibraryModule_ApplicationFactory implements Factory<Application> {
  private final CommunityLibraryComponent.CommunityLibraryModule module;

  public CommunityLibraryComponent_CommunityLibraryModule_ApplicationFactory(CommunityLibraryComponent.CommunityLibraryModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(module.application(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommunityLibraryComponent_CommunityLibraryModule_ApplicationFactory create(CommunityLibraryComponent.CommunityLibraryModule module) {
    return new CommunityLibraryComponent_CommunityLibraryModule_ApplicationFactory(module);
  }

  public static Application proxyApplication(CommunityLibraryComponent.CommunityLibraryModule instance) {
    return Preconditions.checkNotNull(instance.application(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
