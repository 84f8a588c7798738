/*
 * Supplies an EncryptedPushKeyManager.Id by calling the module's id() on each get(), with no
 * caching of its own.
 */
package com.salesforce.android.shared.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Push_Companion_DaggerlessModule_IdFactory implements Factory<EncryptedPushKeyManager.Id> {
  private final Push.Companion.DaggerlessModule module;

  public Push_Companion_DaggerlessModule_IdFactory(Push.Companion.DaggerlessModule module) {
    this.module = module;
  }

  @Override
  public EncryptedPushKeyManager.Id get() {
    return proxyId(module);
  }

  public static Push_Companion_DaggerlessModule_IdFactory create(Push.Companion.DaggerlessModule module) {
    return new Push_Companion_DaggerlessModule_IdFactory(module);
  }

  public static EncryptedPushKeyManager.Id proxyId(Push.Companion.DaggerlessModule instance) {
    // If id() returns null, checkNotNull throws a NullPointerException with this message, so the
    // null never reaches the key manager.
    return Preconditions.checkNotNull(instance.id(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
