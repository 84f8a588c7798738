/*
 * Supplies EncryptedPushKeyManager by calling PushModule.encryptedPushKeyManager with an Id from
 * its provider, once per get(). The method is not marked nullable, so a null result becomes a
 * NullPointerException with the message below instead of reaching the caller.
 */
package com.salesforce.android.shared.push.dagger;

import com.salesforce.android.shared.push.EncryptedPushKeyManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PushModule_EncryptedPushKeyManagerFactory implements Factory<EncryptedPushKeyManager> {
  private final PushModule module;

  private final Provider<EncryptedPushKeyManager.Id> idProvider;

  public PushModule_EncryptedPushKeyManagerFactory(PushModule module, Provider<EncryptedPushKeyManager.Id> idProvider) {
    this.module = module;
    this.idProvider = idProvider;
  }

  @Override
  public EncryptedPushKeyManager get() {
    return Preconditions.checkNotNull(module.encryptedPushKeyManager(idProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PushModule_EncryptedPushKeyManagerFactory create(PushModule module, Provider<EncryptedPushKeyManager.Id> idProvider) {
    return new PushModule_EncryptedPushKeyManagerFactory(module, idProvider);
  }

  /**
   * Makes the same call with an Id the caller already holds, under the same null check.
   */
  public static EncryptedPushKeyManager proxyEncryptedPushKeyManager(PushModule instance, EncryptedPushKeyManager.Id id) {
    return Preconditions.checkNotNull(instance.encryptedPushKeyManager(id), "Cannot return null from a non-@Nullable @Provides method");
  }
}
