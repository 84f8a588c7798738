/*
 * Exposes PushModule.encryptedPushKeyManagerId() as a Factory, calling it again on each get() and
 * turning a null result into a NullPointerException. The static proxy makes the same checked call
 * on a module instance supplied by the caller.
 */
package com.obnerex.community.dagger;

import com.salesforce.android.shared.push.EncryptedPushKeyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_EncryptedPushKeyManagerIdFactory implements Factory<EncryptedPushKeyManager.Id> {
  private final PushModule module;

  public PushModule_EncryptedPushKeyManagerIdFactory(PushModule module) {
    this.module = module;
  }

  @Override
  public EncryptedPushKeyManager.Id get() {
    return Preconditions.checkNotNull(module.encryptedPushKeyManagerId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PushModule_EncryptedPushKeyManagerIdFactory create(PushModule module) {
    return new PushModule_EncryptedPushKeyManagerIdFactory(module);
  }

  public static EncryptedPushKeyManager.Id proxyEncryptedPushKeyManagerId(PushModule instance) {
    return Preconditions.checkNotNull(instance.encryptedPushKeyManagerId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
