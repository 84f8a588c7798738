/*
 * Supplies the WebkitManager from the library module, whose method needs no other dependency, so
 * the factory holds nothing but the module. create and proxyWebkitManager are its two entry
 * points, and both end in the same null check.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.webview.WebkitManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunityLibraryComponent_CommunityLibraryModule_WebkitManagerFactory implements Factory<WebkitManager> {
  private final CommunityLibraryComponent.CommunityLibraryModule module;

  public CommunityLibraryComponent_CommunityLibraryModule_WebkitManagerFactory(CommunityLibraryComponent.CommunityLibraryModule module) {
    this.module = module;
  }

  @Override
  public WebkitManager get() {
    // Calls the module every time. A null return throws NullPointerException carrying the given
    // message.
    return Preconditions.checkNotNull(module.webkitManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommunityLibraryComponent_CommunityLibraryModule_WebkitManagerFactory create(CommunityLibraryComponent.CommunityLibraryModule module) {
    return new CommunityLibraryComponent_CommunityLibraryModule_WebkitManagerFactory(module);
  }

  public static WebkitManager proxyWebkitManager(CommunityLibraryComponent.CommunityLibraryModule instance) {
    return Preconditions.checkNotNull(instance.webkitManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
