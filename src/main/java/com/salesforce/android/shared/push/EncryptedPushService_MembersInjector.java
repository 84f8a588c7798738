/*
 * Sets the encryptedPushKeyManager and push fields of an EncryptedPushService. It does this either
 * through injectMembers, using the stored providers, or through the static helpers, which write
 * the fields as given with no null check. The push component's subcomponent uses the static
 * helpers.
 */
package com.salesforce.android.shared.push;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EncryptedPushService_MembersInjector implements MembersInjector<EncryptedPushService> {
  private final Provider<EncryptedPushKeyManager> encryptedPushKeyManagerProvider;

  private final Provider<Push> pushProvider;

  public EncryptedPushService_MembersInjector(
      Provider<EncryptedPushKeyManager> encryptedPushKeyManagerProvider,
      Provider<Push> pushProvider) {
    this.encryptedPushKeyManagerProvider = encryptedPushKeyManagerProvider;
    this.pushProvider = pushProvider;
  }

  public static MembersInjector<EncryptedPushService> create(
      Provider<EncryptedPushKeyManager> encryptedPushKeyManagerProvider,
      Provider<Push> pushProvider) {
    return new EncryptedPushService_MembersInjector(
        encryptedPushKeyManagerProvider,
        pushProvider);
  }

  @Override
  public void injectMembers(EncryptedPushService instance) {
    // The key manager is set before Push. Each call asks both providers again.
    injectEncryptedPushKeyManager(instance, encryptedPushKeyManagerProvider.get());
    injectPush(instance, pushProvider.get());
  }

  public static void injectEncryptedPushKeyManager(
      EncryptedPushService instance, EncryptedPushKeyManager encryptedPushKeyManager) {
    instance.encryptedPushKeyManager = encryptedPushKeyManager;
  }

  public static void injectPush(EncryptedPushService instance, Push push) {
    instance.push = push;
  }
}
