/*
 * Registers EncryptedPushService with dagger.android. The builder of a subcomponent for that
 * service is bound into the map of injector factories keyed by service class, and a
 * DispatchingAndroidInjector<Service> reads that map to inject the service.
 */
package com.salesforce.android.shared.push.dagger;

import android.app.Service;

import com.salesforce.android.shared.push.EncryptedPushService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = EncryptedPushServiceModule_ContributeEncryptedPushService.EncryptedPushServiceSubcomponent.class)
public abstract class EncryptedPushServiceModule_ContributeEncryptedPushService {
  /**
   * Private, since the module holds only abstract binding declarations and is never instantiated.
   */
  private EncryptedPushServiceModule_ContributeEncryptedPushService() {}

  @Binds
  @IntoMap
  @ServiceKey(EncryptedPushService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
      EncryptedPushServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface EncryptedPushServiceSubcomponent extends AndroidInjector<EncryptedPushService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EncryptedPushService> {}
  }
}
