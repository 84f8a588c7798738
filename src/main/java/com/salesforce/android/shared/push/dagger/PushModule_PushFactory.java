/*
 * Supplies Push by calling PushModule.push with the push-state callback and with lazy handles to
 * the notification interface and the service injector. The notification interface's own factory
 * also takes Push as a Lazy, so either side can be built without first building the other. Neither
 * handle resolves until Push calls get() on it.
 */
package com.salesforce.android.shared.push.dagger;

import android.app.Service;
import com.salesforce.android.shared.push.Push;
import com.salesforce.androidsdk.push.PushNotificationInterface;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PushModule_PushFactory implements Factory<Push> {
  private final PushModule module;

  private final Provider<Push.OnPushState> onPushStateProvider;

  private final Provider<PushNotificationInterface> lazyPushNotificationInterfaceProvider;

  /**
   * Resolving this builds the dispatching injector fed by the EncryptedPushService binding, and
   * only when Push first needs it.
   */
  private final Provider<DispatchingAndroidInjector<Service>> lazyDispatchingAndroidServiceInjectorProvider;

  public PushModule_PushFactory(PushModule module, Provider<Push.OnPushState> onPushStateProvider, Provider<PushNotificationInterface> lazyPushNotificationInterfaceProvider, Provider<DispatchingAndroidInjector<Service>> lazyDispatchingAndroidServiceInjectorProvider) {
    this.module = module;
    this.onPushStateProvider = onPushStateProvider;
    this.lazyPushNotificationInterfaceProvider = lazyPushNotificationInterfaceProvider;
    this.lazyDispatchingAndroidServiceInjectorProvider = lazyDispatchingAndroidServiceInjectorProvider;
  }

  @Override
  public Push get() {
    // Every get() makes fresh Lazy wrappers; a null from push() throws NullPointerException with
    // the message given.
    return Preconditions.checkNotNull(module.push(onPushStateProvider.get(), DoubleCheck.lazy(lazyPushNotificationInterfaceProvider), DoubleCheck.lazy(lazyDispatchingAndroidServiceInjectorProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PushModule_PushFactory create(PushModule module, Provider<Push.OnPushState> onPushStateProvider, Provider<PushNotificationInterface> lazyPushNotificationInterfaceProvider, Provider<DispatchingAndroidInjector<Service>> lazyDispatchingAndroidServiceInjectorProvider) {
    return new PushModule_PushFactory(module, onPushStateProvider, lazyPushNotificationInterfaceProvider, lazyDispatchingAndroidServiceInjectorProvider);
  }

  /**
   * For callers that supply the state callback and both Lazy values themselves.
   */
  public static Push proxyPush(PushModule instance, Push.OnPushState onPushState, dagger.Lazy<PushNotificationInterface> lazyPushNotificationInterface, dagger.Lazy<DispatchingAndroidInjector<Service>> lazyDispatchingAndroidServiceInjector) {
    return Preconditions.checkNotNull(instance.push(onPushState, lazyPushNotificationInterface, lazyDispatchingAndroidServiceInjector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
