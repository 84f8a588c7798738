/*
 * Obtains the ActionDispatcher from the web activity's module, whose method takes no arguments, so
 * the factory keeps only the module. Both get() and proxyActionDispatcher call the module and
 * throw NullPointerException if it returns null.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.bridge.ActionDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebActivityComponent_WebModule_ActionDispatcherFactory implements Factory<ActionDispatcher> {
  private final WebActivityComponent.WebModule module;

  public WebActivityComponent_WebModule_ActionDispatcherFactory(WebActivityComponent.WebModule module) {
    this.module = module;
  }

  @Override
  public ActionDispatcher get() {
    // There is no caching here: every call reaches the module, and whether the same dispatcher
    // comes back is up to that method.
    return Preconditions.checkNotNull(module.actionDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebActivityComponent_WebModule_ActionDispatcherFactory create(WebActivityComponent.WebModule module) {
    return new WebActivityComponent_WebModule_ActionDispatcherFactory(module);
  }

  public static ActionDispatcher proxyActionDispatcher(WebActivityComponent.WebModule instance) {
    return Preconditions.checkNotNull(instance.actionDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
