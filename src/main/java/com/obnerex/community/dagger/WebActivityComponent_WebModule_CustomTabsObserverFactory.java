/*
 * Supplies a CustomTabsManager, obtained from the web module's customTabsObserver method with a
 * SessionManager as input. The session manager comes from its provider on every get(). create
 * builds the factory from the module and that provider, and proxyCustomTabsObserver takes an
 * existing session manager instead.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.activity.CustomTabsManager;
import com.obnerex.community.ailtn.SessionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebActivityComponent_WebModule_CustomTabsObserverFactory implements Factory<CustomTabsManager> {
  private final WebActivityComponent.WebModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  public WebActivityComponent_WebModule_CustomTabsObserverFactory(WebActivityComponent.WebModule module, Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public CustomTabsManager get() {
    // Nothing is kept between calls, so each get() asks the module again. A null result fails with
    // NullPointerException.
    return Preconditions.checkNotNull(module.customTabsObserver(sessionManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebActivityComponent_WebModule_CustomTabsObserverFactory create(WebActivityComponent.WebModule module, Provider<SessionManager> sessionManagerProvider) {
    return new WebActivityComponent_WebModule_CustomTabsObserverFactory(module, sessionManagerProvider);
  }

  public static CustomTabsManager proxyCustomTabsObserver(WebActivityComponent.WebModule instance, SessionManager sessionManager) {
    return Preconditions.checkNotNull(instance.customTabsObserver(sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
