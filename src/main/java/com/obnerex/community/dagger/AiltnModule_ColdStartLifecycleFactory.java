/*
 * Supplies a SingleLifecycle for ColdStart events by asking the provider for an Ailtn and handing
 * it to AiltnModule.coldStartLifecycle. The static proxy does the same with an Ailtn that has
 * already been resolved.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.ailtn.events.ColdStart;
import com.salesforce.android.shared.markerlifecycle.Ailtn;
import com.salesforce.android.shared.markerlifecycle.SingleLifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AiltnModule_ColdStartLifecycleFactory implements Factory<SingleLifecycle<ColdStart>> {
  private final AiltnModule module;

  private final Provider<Ailtn> ailtnProvider;

  public AiltnModule_ColdStartLifecycleFactory(
      AiltnModule module, Provider<Ailtn> ailtnProvider) {
    this.module = module;
    this.ailtnProvider = ailtnProvider;
  }

  @Override
  public SingleLifecycle<ColdStart> get() {
    // Each get() resolves Ailtn again from its provider, so whether several lifecycles share one
    // Ailtn depends on how that provider is scoped. A null from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.coldStartLifecycle(ailtnProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AiltnModule_ColdStartLifecycleFactory create(
      AiltnModule module, Provider<Ailtn> ailtnProvider) {
    return new AiltnModule_ColdStartLifecycleFactory(module, ailtnProvider);
  }

  public static SingleLifecycle<ColdStart> proxyColdStartLifecycle(AiltnModule instance,
      Ailtn ailtn) {
    return Preconditions.checkNotNull(
        instance.coldStartLifecycle(ailtn),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
