/*
 * Supplies a SingleLifecycle for NativeLoad events by passing an Ailtn from the provider to
 * AiltnModule.nativeLoadLifecycle. The static proxy skips the provider for callers that already
 * hold an Ailtn.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.ailtn.events.NativeLoad;
import com.salesforce.android.shared.markerlifecycle.Ailtn;
import com.salesforce.android.shared.markerlifecycle.SingleLifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AiltnModule_NativeLoadLifecycleFactory implements Factory<SingleLifecycle<NativeLoad>> {
  private final AiltnModule module;

  private final Provider<Ailtn> ailtnProvider;

  public AiltnModule_NativeLoadLifecycleFactory(
      AiltnModule module, Provider<Ailtn> ailtnProvider) {
    this.module = module;
    this.ailtnProvider = ailtnProvider;
  }

  @Override
  public SingleLifecycle<NativeLoad> get() {
    // The Ailtn lookup runs on every call, so its scoping decides whether the NativeLoad and
    // ColdStart lifecycles are built on the same instance. A null result from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.nativeLoadLifecycle(ailtnProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AiltnModule_NativeLoadLifecycleFactory create(
      AiltnModule module, Provider<Ailtn> ailtnProvider) {
    return new AiltnModule_NativeLoadLifecycleFactory(module, ailtnProvider);
  }

  public static SingleLifecycle<NativeLoad> proxyNativeLoadLifecycle(AiltnModule instance,
      Ailtn ailtn) {
    return Preconditions.checkNotNull(
        instance.nativeLoadLifecycle(ailtn),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
