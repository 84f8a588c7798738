/*
 * Supplies the Time binding from AiltnModule.time(), which takes no dependencies, so the factory
 * holds only the module. get() and the static proxy both call that method and throw
 * NullPointerException if it returns null.
 */
package com.obnerex.community.dagger;

import com.salesforce.android.shared.markerlifecycle.Time;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiltnModule_TimeFactory implements Factory<Time> {
  private final AiltnModule module;

  public AiltnModule_TimeFactory(AiltnModule module) {
    this.module = module;
  }

  @Override
  public Time get() {
    return Preconditions.checkNotNull(
        module.time(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AiltnModule_TimeFactory create(AiltnModule module) {
    return new AiltnModule_TimeFactory(module);
  }

  public static Time proxyTime(AiltnModule instance) {
    return Preconditions.checkNotNull(
        instance.time(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
