/*
 * Wires the push object graph and exposes one Push instance. initialize creates scoped providers
 * for push state, the key manager id, the EncryptedPushKeyManager and the
 * PushNotificationInterface. It then creates an injector map for EncryptedPushService and finally
 * a provider for Push itself. Push and the notification interface depend on each other, so a
 * DelegateFactory stands in for Push until the real provider exists.
 */
package com.salesforce.android.shared.push;

import android.app.Application;
import android.app.Service;

import com.salesforce.android.shared.push.dagger.EncryptedPushServiceModule_ContributeEncryptedPushService;
import com.salesforce.android.shared.push.dagger.PushModule;
import com.salesforce.android.shared.push.dagger.PushModule_EncryptedPushKeyManagerFactory;
import com.salesforce.android.shared.push.dagger.PushModule_PushFactory;
import com.salesforce.android.shared.push.dagger.PushModule_PushNotificationInterfaceFactory;
import com.salesforce.androidsdk.push.PushNotificationInterface;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerPush_Companion_DaggerlessComponent implements Push.Companion.DaggerlessComponent {
  /**
   * All providers except the subcomponent builder provider, the map and the dispatching injector
   * are wrapped in DoubleCheck. Each wrapped provider gives one instance for the life of this
   * component.
   */
  private Provider<Push.OnPushState> onPushStateProvider;

  private Provider<EncryptedPushKeyManager.Id> idProvider;

  private Provider<EncryptedPushKeyManager> encryptedPushKeyManagerProvider;

  private Provider<PushNotificationInterface> pushNotificationInterfaceProvider;

  private Provider<EncryptedPushServiceModule_ContributeEncryptedPushService.EncryptedPushServiceSubcomponent.Builder> encryptedPushServiceSubcomponentBuilderProvider;

  private Provider<Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>> mapOfClassOfAndProviderOfFactoryOfProvider;

  private DispatchingAndroidInjector_Factory dispatchingAndroidInjectorProvider;

  private Provider<Push> pushProvider;

  /**
   * No module method runs and no Push is built until push() or a service injection first asks for
   * it.
   */
  private DaggerPush_Companion_DaggerlessComponent(Builder builder) {
    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.onPushStateProvider = DoubleCheck.provider(Push_Companion_DaggerlessModule_OnPushStateFactory.create(builder.daggerlessModule));
    // Placeholder for Push, handed to the notification interface factory before the real Push
    // provider exists.
    this.pushProvider = new DelegateFactory<Push>();
    this.idProvider = DoubleCheck.provider(Push_Companion_DaggerlessModule_IdFactory.create(builder.daggerlessModule));
    this.encryptedPushKeyManagerProvider = DoubleCheck.provider(PushModule_EncryptedPushKeyManagerFactory.create(builder.pushModule, idProvider));
    this.pushNotificationInterfaceProvider = DoubleCheck.provider(PushModule_PushNotificationInterfaceFactory.create(builder.pushModule, pushProvider, encryptedPushKeyManagerProvider));
    // Not scoped: each get() returns a new subcomponent builder, so each service injection starts
    // with a fresh seed.
    this.encryptedPushServiceSubcomponentBuilderProvider = new Provider<EncryptedPushServiceModule_ContributeEncryptedPushService.EncryptedPushServiceSubcomponent.Builder>() {
      @Override
      public EncryptedPushServiceModule_ContributeEncryptedPushService.EncryptedPushServiceSubcomponent.Builder get() {
        return new EncryptedPushServiceSubcomponentBuilder();
      }
    };
    // A map of size one that registers EncryptedPushService as the only Service type this
    // component can inject. The raw Provider cast fits the builder provider to the map's generic
    // value type.
    this.mapOfClassOfAndProviderOfFactoryOfProvider = MapProviderFactory.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>builder(1).put(EncryptedPushService.class, ((Provider) encryptedPushServiceSubcomponentBuilderProvider)).build();
    this.dispatchingAndroidInjectorProvider = DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
    // The placeholder is saved before the field is overwritten. After setDelegatedProvider runs,
    // the notification interface resolves through it to the same scoped Push that push() returns.
    // Calling get() on the placeholder before that point fails.
    DelegateFactory<Push> pushDelegate = (DelegateFactory<Push>) pushProvider;
    this.pushProvider = DoubleCheck.provider(PushModule_PushFactory.create(builder.pushModule, onPushStateProvider, pushNotificationInterfaceProvider, dispatchingAndroidInjectorProvider));
    pushDelegate.setDelegatedProvider(this.pushProvider);
  }

  @Override
  public void inject(Application application) {
  }

  @Override
  public Push push() {
    return pushProvider.get();
  }

  public static final class Builder {
    private PushModule pushModule;

    private Push.Companion.DaggerlessModule daggerlessModule;

    private Builder() {
    }

    public Builder pushModule(PushModule pushModule) {
      this.pushModule = Preconditions.checkNotNull(pushModule);
      return this;
    }

    public Builder daggerlessModule(Push.Companion.DaggerlessModule daggerlessModule) {
      this.daggerlessModule = Preconditions.checkNotNull(daggerlessModule);
      return this;
    }

    /**
     * Both modules are required. daggerlessModule is checked first, so if neither is set, the
     * error names DaggerlessModule.
     */
    public Push.Companion.DaggerlessComponent build() {
      if (daggerlessModule == null) {
        throw new IllegalStateException(Push.Companion.DaggerlessModule.class.getCanonicalName() + " must be set");
      }
      if (pushModule == null) {
        throw new IllegalStateException(PushModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPush_Companion_DaggerlessComponent(this);
    }
  }

  private final class EncryptedPushServiceSubcomponentBuilder extends EncryptedPushServiceModule_ContributeEncryptedPushService.EncryptedPushServiceSubcomponent.Builder {
    /**
     * Must be set before build(). Setting it rejects null.
     */
    private EncryptedPushService seedInstance;

    @Override
    public EncryptedPushServiceModule_ContributeEncryptedPushService.EncryptedPushServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EncryptedPushService.class.getCanonicalName() + " must be set");
      }
      return new EncryptedPushServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EncryptedPushService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class EncryptedPushServiceSubcomponentImpl implements EncryptedPushServiceModule_ContributeEncryptedPushService.EncryptedPushServiceSubcomponent {
    /**
     * Takes nothing from the builder. The seeded service is not stored, and inject() works on
     * whatever instance it is given.
     */
    private EncryptedPushServiceSubcomponentImpl(EncryptedPushServiceSubcomponentBuilder builder) {

    }

    private EncryptedPushService injectEncryptedPushService(EncryptedPushService instance) {
      // Reads from the outer component's scoped providers, so every injected service shares one
      // key manager and the same Push that push() returns.
      EncryptedPushService_MembersInjector.injectEncryptedPushKeyManager(instance, encryptedPushKeyManagerProvider.get());
      EncryptedPushService_MembersInjector.injectPush(instance, pushProvider.get());
      return instance;
    }

    @Override
    public void inject(EncryptedPushService instance) {
      injectEncryptedPushService(instance);
    }
  }
}
