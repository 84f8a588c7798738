/*
 * Builds a SandboxObserver by taking one value from each of four providers and passing them to the
 * WebModule's sandboxObserver method. get() asks the providers in a fixed order: SDK manager, URI
 * location manager, presenter, then sandbox manager. If the module returns null, get() throws a
 * NullPointerException with a fixed message. create() is the static way to build the factory, and
 * proxySandboxObserver makes the same module call with dependencies the caller already holds.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.sandbox.SandboxManager;
import com.obnerex.community.sandbox.SandboxObserver;
import com.obnerex.community.sandbox.SandboxPresenter;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.uri.UriLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebActivityComponent_WebModule_SandboxObserverFactory implements Factory<SandboxObserver> {
  /**
   * Module whose sandboxObserver method builds the observer; it is kept so that every get() call
   * can invoke it again.
   */
  private final WebActivityComponent.WebModule module;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  private final Provider<UriLocationManager> uriLocationManagerProvider;

  private final Provider<SandboxPresenter> sandboxPresenterProvider;

  private final Provider<SandboxManager> sandboxManagerProvider;

  public WebActivityComponent_WebModule_SandboxObserverFactory(
      WebActivityComponent.WebModule module,
      Provider<CommunitySDKManager> sdkManagerProvider,
      Provider<UriLocationManager> uriLocationManagerProvider,
      Provider<SandboxPresenter> sandboxPresenterProvider,
      Provider<SandboxManager> sandboxManagerProvider) {
    this.module = module;
    this.sdkManagerProvider = sdkManagerProvider;
    this.uriLocationManagerProvider = uriLocationManagerProvider;
    this.sandboxPresenterProvider = sandboxPresenterProvider;
    this.sandboxManagerProvider = sandboxManagerProvider;
  }

  @Override
  public SandboxObserver get() {
    // Nothing is cached here, so each call asks all four providers and invokes the module anew.
    return Preconditions.checkNotNull(
        module.sandboxObserver(
            sdkManagerProvider.get(),
            uriLocationManagerProvider.get(),
            sandboxPresenterProvider.get(),
            sandboxManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebActivityComponent_WebModule_SandboxObserverFactory create(
      WebActivityComponent.WebModule module,
      Provider<CommunitySDKManager> sdkManagerProvider,
      Provider<UriLocationManager> uriLocationManagerProvider,
      Provider<SandboxPresenter> sandboxPresenterProvider,
      Provider<SandboxManager> sandboxManagerProvider) {
    return new WebActivityComponent_WebModule_SandboxObserverFactory(module, sdkManagerProvider, uriLocationManagerProvider, sandboxPresenterProvider, sandboxManagerProvider);
  }

  /**
   * Applies the same null check as get(), but for callers that already hold the four dependencies,
   * so no provider is touched.
   */
  public static SandboxObserver proxySandboxObserver(WebActivityComponent.WebModule instance,
      CommunitySDKManager sdkManager, UriLocationManager uriLocationManager,
      SandboxPresenter sandboxPresenter, SandboxManager sandboxManager) {
    return Preconditions.checkNotNull(
        instance.sandboxObserver(sdkManager, uriLocationManager, sandboxPresenter, sandboxManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
