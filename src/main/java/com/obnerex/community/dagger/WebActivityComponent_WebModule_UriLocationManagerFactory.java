/*
 * Supplies a UriLocationManager by giving the WebModule a lazily resolved CurrentUriProvider
 * together with a build manager and a playground manager taken from their providers. The
 * current-URI dependency is wrapped with DoubleCheck.lazy, so it is not obtained until the
 * returned manager first reads it. A null result from the module raises a NullPointerException
 * with a fixed message.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.app.BuildManager;
import com.obnerex.community.current.CurrentUriProvider;
import com.obnerex.community.playground.PlaygroundManager;
import com.obnerex.community.uri.UriLocationManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebActivityComponent_WebModule_UriLocationManagerFactory implements Factory<UriLocationManager> {
  private final WebActivityComponent.WebModule module;

  /**
   * Holds a Provider of CurrentUriProvider, not the value itself; get() wraps it in a Lazy rather
   * than calling it.
   */
  private final Provider<CurrentUriProvider> currentUriProvider;

  private final Provider<BuildManager> buildManagerProvider;

  private final Provider<PlaygroundManager> playgroundManagerProvider;

  public WebActivityComponent_WebModule_UriLocationManagerFactory(WebActivityComponent.WebModule module,
      Provider<CurrentUriProvider> currentUriProvider,
      Provider<BuildManager> buildManagerProvider,
      Provider<PlaygroundManager> playgroundManagerProvider) {
    this.module = module;
    this.currentUriProvider = currentUriProvider;
    this.buildManagerProvider = buildManagerProvider;
    this.playgroundManagerProvider = playgroundManagerProvider;
  }

  @Override
  public UriLocationManager get() {
    // DoubleCheck.lazy postpones the provider's get() until the Lazy is first read and then
    // memoizes that value within the Lazy. The build and playground managers, by contrast, are
    // fetched right away.
    return Preconditions.checkNotNull(
        module.uriLocationManager(DoubleCheck.lazy(currentUriProvider), buildManagerProvider.get(), playgroundManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebActivityComponent_WebModule_UriLocationManagerFactory create(
      WebActivityComponent.WebModule module, Provider<CurrentUriProvider> currentUriProvider,
      Provider<BuildManager> buildManagerProvider,
      Provider<PlaygroundManager> playgroundManagerProvider) {
    return new WebActivityComponent_WebModule_UriLocationManagerFactory(module, currentUriProvider, buildManagerProvider, playgroundManagerProvider);
  }

  /**
   * Takes an already built Lazy, so the caller decides when and whether the CurrentUriProvider is
   * resolved.
   */
  public static UriLocationManager proxyUriLocationManager(WebActivityComponent.WebModule instance,
      Lazy<CurrentUriProvider> currentUriProvider, BuildManager buildManager,
      PlaygroundManager playgroundManager) {
    return Preconditions.checkNotNull(
        instance.uriLocationManager(currentUriProvider, buildManager, playgroundManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
