/*
 * Provides the java.io.File returned by the web module's injectedJsPath method. The module is the
 * factory's only state, and both entry points call it.
 */
package com.obnerex.community.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.io.File;

public final class WebActivityComponent_WebModule_InjectedJsPathFactory implements Factory<File> {
  private final WebActivityComponent.WebModule module;

  public WebActivityComponent_WebModule_InjectedJsPathFactory(WebActivityComponent.WebModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    // Only the reference is checked: a File whose path doesn't exist still passes.
    return Preconditions.checkNotNull(module.injectedJsPath(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebActivityComponent_WebModule_InjectedJsPathFactory create(WebActivityComponent.WebModule module) {
    return new WebActivityComponent_WebModule_InjectedJsPathFactory(module);
  }

  public static File proxyInjectedJsPath(WebActivityComponent.WebModule instance) {
    return Preconditions.checkNotNull(instance.injectedJsPath(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
