/*
 * Supplies the SDK's PushNotificationInterface through PushModule.pushNotificationInterface,
 * handing it Push as a Lazy and the EncryptedPushKeyManager directly. Push is deferred because
 * Push's own factory takes this interface lazily. A null result throws NullPointerException.
 */
package com.salesforce.android.shared.push.dagger;

import com.salesforce.android.shared.push.EncryptedPushKeyManager;
import com.salesforce.android.shared.push.Push;
import com.salesforce.androidsdk.push.PushNotificationInterface;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PushModule_PushNotificationInterfaceFactory implements Factory<PushNotificationInterface> {
  private final PushModule module;

  private final Provider<Push> lazyPushProvider;

  private final Provider<EncryptedPushKeyManager> encryptedPushKeyManagerProvider;

  public PushModule_PushNotificationInterfaceFactory(PushModule module, Provider<Push> lazyPushProvider, Provider<EncryptedPushKeyManager> encryptedPushKeyManagerProvider) {
    this.module = module;
    this.lazyPushProvider = lazyPushProvider;
    this.encryptedPushKeyManagerProvider = encryptedPushKeyManagerProvider;
  }

  @Override
  public PushNotificationInterface get() {
    // The key manager is built now, on every get(), while Push is built only when the returned
    // interface first calls get() on its Lazy.
    return Preconditions.checkNotNull(module.pushNotificationInterface(DoubleCheck.lazy(lazyPushProvider), encryptedPushKeyManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PushModule_PushNotificationInterfaceFactory create(PushModule module, Provider<Push> lazyPushProvider, Provider<EncryptedPushKeyManager> encryptedPushKeyManagerProvider) {
    return new PushModule_PushNotificationInterfaceFactory(module, lazyPushProvider, encryptedPushKeyManagerProvider);
  }

  /**
   * Makes the same call with values already in hand, under the same null check.
   */
  public static PushNotificationInterface proxyPushNotificationInterface(PushModule instance, dagger.Lazy<Push> lazyPush, EncryptedPushKeyManager encryptedPushKeyManager) {
    return Preconditions.checkNotNull(instance.pushNotificationInterface(lazyPush, encryptedPushKeyManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
