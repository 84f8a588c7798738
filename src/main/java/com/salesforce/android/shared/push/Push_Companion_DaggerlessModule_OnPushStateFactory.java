/*
 * Supplies a Push.OnPushState by calling the module's onPushState() on each get(), with no caching
 * of its own.
 */
package com.salesforce.android.shared.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Push_Companion_DaggerlessModule_OnPushStateFactory implements Factory<Push.OnPushState> {
  private final Push.Companion.DaggerlessModule module;

  public Push_Companion_DaggerlessModule_OnPushStateFactory(Push.Companion.DaggerlessModule module) {
    this.module = module;
  }

  @Override
  public Push.OnPushState get() {
    return proxyOnPushState(module);
  }

  public static Push_Companion_DaggerlessModule_OnPushStateFactory create(Push.Companion.DaggerlessModule module) {
    return new Push_Companion_DaggerlessModule_OnPushStateFactory(module);
  }

  public static Push.OnPushState proxyOnPushState(Push.Companion.DaggerlessModule instance) {
    // A null from onPushState() throws a NullPointerException with this message. In the push
    // component this factory is wrapped in DoubleCheck, so the module method runs only on the
    // first request.
    return Preconditions.checkNotNull(instance.onPushState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
