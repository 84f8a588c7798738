package com.obnerex.community.dagger;

import com.obnerex.community.drawer.DrawerManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunityLibraryComponent_CommunityLibraryModule_DrawerManagerFactory implements Factory<DrawerManager> {
  private final CommunityLibraryComponent.CommunityLibraryModule module;

  public CommunityLibraryComponent_CommunityLibraryModule_DrawerManagerFactory(CommunityLibraryComponent.CommunityLibraryModule module) {
    this.module = module;
  }

  @Override
  public DrawerManager get() {
    return Preconditions.checkNotNull(module.drawerManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommunityLibraryComponent_CommunityLibraryModule_DrawerManagerFactory create(CommunityLibraryComponent.CommunityLibraryModule module) {
    return new CommunityLibraryComponent_CommunityLibraryModule_DrawerManagerFactory(module);
  }

  public static DrawerManager proxyDrawerManager(CommunityLibraryComponent.CommunityLibraryModule instance) {
    return Preconditions.checkNotNull(instance.drawerManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
