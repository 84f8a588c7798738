/*
 * Exposes the CommunitiesWebviewActivity returned by the web module's activity method as a
 * dependency, so other objects in the web activity's graph can be given that activity. The module
 * is the factory's only state, and both create and proxyActivity lead to it.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.activity.CommunitiesWebviewActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebActivityComponent_WebModule_ActivityFactory implements Factory<CommunitiesWebviewActivity> {
  private final WebActivityComponent.WebModule module;

  public WebActivityComponent_WebModule_ActivityFactory(WebActivityComponent.WebModule module) {
    this.module = module;
  }

  @Override
  public CommunitiesWebviewActivity get() {
    // Fails with NullPointerException if the module returns no activity.
    return Preconditions.checkNotNull(module.activity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebActivityComponent_WebModule_ActivityFactory create(WebActivityComponent.WebModule module) {
    return new WebActivityComponent_WebModule_ActivityFactory(module);
  }

  public static CommunitiesWebviewActivity proxyActivity(WebActivityComponent.WebModule instance) {
    return Preconditions.checkNotNull(instance.activity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
