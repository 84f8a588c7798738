/*
 * Builds and holds the library's object graph: a Builder collects seven modules, and the
 * constructor wires one provider per service, most wrapped so each service is created once on
 * first request and reused. The object graph has cycles: the SDK manager, the logger and the push
 * object each start as a placeholder, which later providers are built against and which is pointed
 * at the real provider once that exists. The getters hand out these shared instances, and the
 * inject methods fill fields of a presenter, a broadcast receiver and an activity from the same
 * providers. A nested builder and impl pair serves field injection for the encrypted push service
 * through a class-keyed service injector.
 */
package com.obnerex.community.dagger;

import android.app.Application;
import android.app.Service;

import com.obnerex.community.activity.PlaygroundSelectorActivity;
import com.obnerex.community.activity.PlaygroundSelectorActivity_MembersInjector;
import com.obnerex.community.ailtn.NetworkConnectivity;
import com.obnerex.community.ailtn.SessionManager;
import com.obnerex.community.ailtn.events.ColdStart;
import com.obnerex.community.ailtn.events.NativeLoad;
import com.obnerex.community.app.BuildManager;
import com.obnerex.community.app.CommunitiesAppPresenter;
import com.obnerex.community.app.CommunitiesAppPresenter_MembersInjector;
import com.obnerex.community.biometrics.Biometrics;
import com.obnerex.community.drawer.DrawerBroadcastReceiver;
import com.obnerex.community.drawer.DrawerBroadcastReceiver_MembersInjector;
import com.obnerex.community.drawer.DrawerManager;
import com.obnerex.community.feedback.AppCenterLogUploader;
import com.obnerex.community.feedback.FeedbackManager;
import com.obnerex.community.feedback.LocalLogConsumer;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.permissions.PermissionManager;
import com.obnerex.community.playground.PlaygroundManager;
import com.obnerex.community.push.PushManager;
import com.obnerex.community.safeguard.Safeguard;
import com.obnerex.community.sandbox.SandboxManager;
import com.obnerex.community.sandbox.SandboxPresenter;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.sdk.DevActionManager;
import com.obnerex.community.supercharger.WebviewSuperCharger;
import com.obnerex.community.supercharger.WebviewSuperCharger_Factory;
import com.obnerex.community.webview.WebkitManager;
import com.salesforce.android.shared.markerlifecycle.Ailtn;
import com.salesforce.android.shared.markerlifecycle.SingleLifecycle;
import com.salesforce.android.shared.markerlifecycle.Time;
import com.salesforce.android.shared.push.EncryptedPushKeyManager;
import com.salesforce.android.shared.push.EncryptedPushService;
import com.salesforce.android.shared.push.EncryptedPushService_MembersInjector;
import com.salesforce.android.shared.push.Push;
import com.salesforce.android.shared.push.dagger.EncryptedPushServiceModule_ContributeEncryptedPushService;
import com.salesforce.android.shared.push.dagger.EncryptedPushServiceModule_ContributeEncryptedPushService.EncryptedPushServiceSubcomponent;
import com.salesforce.android.shared.push.dagger.PushModule_EncryptedPushKeyManagerFactory;
import com.salesforce.android.shared.push.dagger.PushModule_PushFactory;
import com.salesforce.android.shared.push.dagger.PushModule_PushNotificationInterfaceFactory;
import com.salesforce.androidsdk.config.BootConfig;
import com.salesforce.androidsdk.push.PushNotificationInterface;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Every field below is assigned once in initialize, except the SDK manager, logger and push
 * providers, which first hold a placeholder and are then replaced by their real providers.
 */
public final class DaggerCommunityLibraryComponent implements CommunityLibraryComponent {
  private Provider<Application> applicationProvider;

  private Provider<BoxStore> boxstoreProvider;

  private Provider<WebviewSuperCharger> webviewSuperChargerProvider;

  private Provider<Ailtn> ailtnProvider;

  private Provider<Time> timeProvider;

  private Provider<SingleLifecycle<ColdStart>> coldStartLifecycleProvider;

  private Provider<SingleLifecycle<NativeLoad>> nativeLoadLifecycleProvider;

  /**
   * Holds the placeholder until the logging module's provider replaces it, so providers built
   * earlier keep a reference to the placeholder.
   */
  private Provider<Logger> loggerProvider;

  private Provider<AppCenterLogUploader> appCenterLogUploaderProvider;

  private Provider<FeedbackManager> feedbackManagerProvider;

  private Provider<PushManager> pushManagerProvider;

  private Provider<DevActionManager> devActionManagerProvider;

  private Provider<BootConfig> bootConfigProvider;

  /**
   * Providers created before the reassignment in initialize hold the placeholder, and later ones
   * hold the memoized provider; both end up returning the same instance.
   */
  private Provider<CommunitySDKManager> sdkManagerProvider;

  private Provider<NetworkConnectivity> networkConnectivityProvider;

  private Provider<WebkitManager> webkitManagerProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<BuildManager> buildManagerProvider;

  private Provider<DrawerManager> drawerManagerProvider;

  /**
   * Like the SDK manager and logger fields, this starts as a placeholder, because the push
   * notification interface needs it before push itself can be built.
   */
  private Provider<Push> pushProvider;

  private Provider<SandboxPresenter> sandboxPresenterProvider;

  private Provider<PermissionManager> permissionManagerProvider;

  private Provider<PlaygroundManager> playgroundManagerProvider;

  private Provider<SandboxManager> sandboxManagerProvider;

  private Provider<LocalLogConsumer> localLogConsumerProvider;

  private Provider<Safeguard> safeguardProvider;

  private Provider<Biometrics> biometricsProvider;

  private Provider<Push.OnPushState> onPushStateProvider;

  private Provider<PushNotificationInterface> pushNotificationInterfaceProvider;

  private Provider<EncryptedPushKeyManager.Id> encryptedPushKeyManagerIdProvider;

  private Provider<EncryptedPushKeyManager> encryptedPushKeyManagerProvider;

  /**
   * Not memoized: each get returns a fresh subcomponent builder, so each service injection starts
   * from its own builder.
   */
  private Provider<
          EncryptedPushServiceModule_ContributeEncryptedPushService
              .EncryptedPushServiceSubcomponent.Builder>
      encryptedPushServiceSubcomponentBuilderProvider;

  /**
   * Map provider keyed by service class; it holds exactly one entry, for the encrypted push
   * service.
   */
  private Provider<Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>>
      mapOfClassOfAndProviderOfFactoryOfProvider;

  /**
   * Given to the push factory; because it is not wrapped in DoubleCheck, nothing here caches the
   * injector it produces.
   */
  private DispatchingAndroidInjector_Factory dispatchingAndroidInjectorProvider;

  /**
   * Only reachable through Builder.build, which has already checked that all seven modules are
   * set, so initialize can dereference them freely.
   */
  private DaggerCommunityLibraryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new one-entry map on each call; the raw cast lets the subcomponent-builder provider
   * fit the map's value type of factory providers.
   */
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      getMapOfClassOfAndProviderOfFactoryOf() {

    return Collections.singletonMap(
        EncryptedPushService.class, (Provider) encryptedPushServiceSubcomponentBuilderProvider);
  }

  /**
   * Returns a new dispatching injector on every call, built over the same single map entry as the
   * field provider, so both route the encrypted push service to the same subcomponent builder.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {

    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.applicationProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_ApplicationFactory.create(
                builder.communityLibraryModule));

    this.boxstoreProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_BoxstoreFactory.create(
                builder.communityLibraryModule));

    this.buildManagerProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_BuildManagerFactory.create(
                builder.communityLibraryModule));

    // Placeholder for the SDK manager: permission manager, boot config, dev action and feedback
    // providers need it before the real one can be built, since the real one itself needs the dev
    // action manager.
    this.sdkManagerProvider = new DelegateFactory<>();

    // Receives the placeholder, not the final provider, so it reaches the SDK manager only after
    // setDelegatedProvider runs further down.
    this.permissionManagerProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_PermissionManagerFactory.create(
                builder.communityLibraryModule, sdkManagerProvider));

    // Placeholder for the logger, whose real provider depends on the SDK manager and so cannot be
    // created yet.
    this.loggerProvider = new DelegateFactory<>();

    // The sandbox manager is built against the logger placeholder, and its instance is only made
    // later, when someone first calls get.
    this.sandboxManagerProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_SandboxManagerFactory.create(
                builder.communityLibraryModule,
                boxstoreProvider,
                buildManagerProvider,
                permissionManagerProvider,
                loggerProvider));

    // Boot config depends on the SDK manager placeholder and feeds the playground manager, which
    // feeds the local log consumer; this chain has to exist before the uploader and feedback
    // manager.
    this.bootConfigProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_BootConfigFactory.create(
                builder.communityLibraryModule, sdkManagerProvider));

    this.playgroundManagerProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_PlaygroundManagerFactory.create(
                builder.communityLibraryModule, boxstoreProvider, bootConfigProvider));

    this.localLogConsumerProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_LocalLogConsumerFactory.create(
                builder.communityLibraryModule, playgroundManagerProvider));

    // Takes both the logger placeholder and the local log consumer, so it must follow the
    // playground chain.
    this.appCenterLogUploaderProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_AppCenterLogUploaderFactory.create(
                builder.communityLibraryModule,
                loggerProvider,
                buildManagerProvider,
                localLogConsumerProvider));

    // Shares the uploader and local log consumer singletons, so feedback and upload use the same
    // consumer instance.
    this.feedbackManagerProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_FeedbackManagerFactory.create(
                builder.communityLibraryModule,
                buildManagerProvider,
                sdkManagerProvider,
                loggerProvider,
                appCenterLogUploaderProvider,
                localLogConsumerProvider));

    // Last provider built against both placeholders; its presence is what lets the real SDK
    // manager be constructed next.
    this.devActionManagerProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_DevActionManagerFactory.create(
                builder.communityLibraryModule,
                buildManagerProvider,
                sdkManagerProvider,
                sandboxManagerProvider,
                loggerProvider,
                playgroundManagerProvider,
                feedbackManagerProvider));

    // Keeps a typed reference to the placeholder before the field is overwritten, so the
    // placeholder can still be pointed at the real provider.
    DelegateFactory<CommunitySDKManager> sdkManagerProviderDelegateFactory =
        (DelegateFactory<CommunitySDKManager>) sdkManagerProvider;

    // The real SDK manager takes the dev action manager and the still-placeholder logger; e.g. a
    // first getSdkManager call runs this factory, which asks devActionManagerProvider, whose own
    // SDK dependency is the placeholder now forwarding here.
    this.sdkManagerProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_SdkManagerFactory.create(
                builder.communityLibraryModule, devActionManagerProvider, loggerProvider));

    // After this, any get on the placeholder held by earlier providers returns the same memoized
    // SDK manager as this field.
    sdkManagerProviderDelegateFactory.setDelegatedProvider(sdkManagerProvider);

    // Same two-step pattern as the SDK manager: save the placeholder, build the real provider,
    // then connect them.
    DelegateFactory<Logger> loggerProviderDelegateFactory = (DelegateFactory<Logger>) loggerProvider;

    // Built after the SDK manager exists, so it gets the real SDK provider rather than a
    // placeholder.
    this.loggerProvider =
        DoubleCheck.provider(
            LoggingModule_LoggerFactory.create(builder.loggingModule, sdkManagerProvider));

    // Completes the logger cycle: sandbox, uploader, feedback, dev action and SDK manager
    // providers created above now reach this memoized logger through their placeholder.
    loggerProviderDelegateFactory.setDelegatedProvider(loggerProvider);

    // Created after both cycles are closed, so it and every provider below receive the real logger
    // and SDK manager providers directly.
    this.webviewSuperChargerProvider =
        DoubleCheck.provider(
            WebviewSuperCharger_Factory.create(
                applicationProvider, loggerProvider, boxstoreProvider, sdkManagerProvider));

    // One Time provider shared by analytics and session tracking, so both see the same instance.
    this.timeProvider = DoubleCheck.provider(AiltnModule_TimeFactory.create(builder.ailtnModule));

    // The cold start and native load lifecycles below both wrap this single analytics object.
    this.ailtnProvider =
        DoubleCheck.provider(
            AiltnModule_AiltnFactory.create(
                builder.ailtnModule, sdkManagerProvider, loggerProvider, timeProvider));

    this.coldStartLifecycleProvider =
        DoubleCheck.provider(
            AiltnModule_ColdStartLifecycleFactory.create(builder.ailtnModule, ailtnProvider));

    this.nativeLoadLifecycleProvider =
        DoubleCheck.provider(
            AiltnModule_NativeLoadLifecycleFactory.create(builder.ailtnModule, ailtnProvider));

    this.networkConnectivityProvider =
        DoubleCheck.provider(
            StatusModule_NetworkConnectivityFactory.create(builder.statusModule));

    this.webkitManagerProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_WebkitManagerFactory.create(
                builder.communityLibraryModule));

    // The session manager shares the box store, time and analytics singletons with the rest of the
    // graph.
    this.sessionManagerProvider =
        DoubleCheck.provider(
            AiltnModule_SessionManagerFactory.create(
                builder.ailtnModule, boxstoreProvider, timeProvider, ailtnProvider, loggerProvider));

    this.drawerManagerProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_DrawerManagerFactory.create(
                builder.communityLibraryModule));

    // Combines drawer, sandbox and build managers; the drawer broadcast receiver gets this same
    // presenter.
    this.sandboxPresenterProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_SandboxPresenterFactory.create(
                builder.communityLibraryModule,
                drawerManagerProvider,
                sandboxManagerProvider,
                buildManagerProvider));

    this.safeguardProvider =
        DoubleCheck.provider(
            CommunityLibraryComponent_CommunityLibraryModule_SafeguardFactory.create(
                builder.communityLibraryModule, loggerProvider, feedbackManagerProvider, sdkManagerProvider));

    this.biometricsProvider =
            DoubleCheck.provider(
                    BiometricsModule_BiometricsFactory.create(
                            builder.biometricsModule, loggerProvider, sdkManagerProvider));

    // Push state callbacks get the drawer manager plus the now-real logger and SDK providers.
    this.onPushStateProvider =
        DoubleCheck.provider(
            PushModule_OnPushStateFactory.create(
                builder.pushModule, loggerProvider, sdkManagerProvider, drawerManagerProvider));

    // Push placeholder, needed because the push notification interface is built from push while
    // push is built from that interface.
    this.pushProvider = new DelegateFactory<>();

    // The key manager id comes from the local push module while the key manager itself comes from
    // the shared push module, so both modules must be supplied.
    this.encryptedPushKeyManagerIdProvider =
        DoubleCheck.provider(PushModule_EncryptedPushKeyManagerIdFactory.create(builder.pushModule));

    this.encryptedPushKeyManagerProvider =
        DoubleCheck.provider(
            PushModule_EncryptedPushKeyManagerFactory.create(
                builder.sharedPushModule, encryptedPushKeyManagerIdProvider));

    // Built against the push placeholder; its push dependency resolves only after
    // setDelegatedProvider runs further down.
    this.pushNotificationInterfaceProvider =
        DoubleCheck.provider(
            PushModule_PushNotificationInterfaceFactory.create(
                builder.sharedPushModule, pushProvider, encryptedPushKeyManagerProvider));

    // Anonymous provider that never caches; each dispatched service injection gets its own builder
    // to seed.
    this.encryptedPushServiceSubcomponentBuilderProvider =
        new Provider<EncryptedPushServiceSubcomponent.Builder>() {
          @Override
          public EncryptedPushServiceSubcomponent.Builder get() {
            return new EncryptedPushServiceSubcomponentBuilder();
          }
        };

    // Builder sized for exactly one entry; adding another service would need a larger capacity and
    // another put call.
    this.mapOfClassOfAndProviderOfFactoryOfProvider =
        MapProviderFactory
            .<Class<? extends Service>, AndroidInjector.Factory<? extends Service>>
                builder(1)
            .put(
                EncryptedPushService.class,
                (Provider) encryptedPushServiceSubcomponentBuilderProvider)
            .build();

    // Wraps the map provider so push can hand service instances to the matching subcomponent
    // builder by their class.
    this.dispatchingAndroidInjectorProvider =
        DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);

    // Saved before the field is reassigned, for the same reason as the SDK manager and logger
    // placeholders.
    DelegateFactory<Push> pushProviderDelegateFactory = (DelegateFactory<Push>) pushProvider;

    // Push depends on the notification interface, whose own push dependency is the placeholder
    // above, closing the third cycle.
    this.pushProvider =
        DoubleCheck.provider(
            PushModule_PushFactory.create(
                builder.sharedPushModule,
                onPushStateProvider,
                pushNotificationInterfaceProvider,
                dispatchingAndroidInjectorProvider));

    // From here on the notification interface and the push service subcomponent reach the same
    // memoized push instance.
    pushProviderDelegateFactory.setDelegatedProvider(pushProvider);

    // Built last because it needs the real push provider; creating it earlier would leave it
    // holding the placeholder.
    this.pushManagerProvider =
        DoubleCheck.provider(
            PushModule_PushManagerFactory.create(
                builder.pushModule, pushProvider, loggerProvider, sdkManagerProvider));
  }

  /**
   * Each getter asks its memoized provider, so repeated calls return the instance created on the
   * first call.
   */
  @Override
  public Application getApplication() {
    return applicationProvider.get();
  }

  @Override
  public BoxStore getBoxStore() {
    return boxstoreProvider.get();
  }

  @Override
  public WebviewSuperCharger getWebviewSuperCharger() {
    return webviewSuperChargerProvider.get();
  }

  @Override
  public Ailtn getAiltn() {
    return ailtnProvider.get();
  }

  @Override
  public SingleLifecycle<ColdStart> getColdStartLifecycle() {
    return coldStartLifecycleProvider.get();
  }

  @Override
  public SingleLifecycle<NativeLoad> getNativeLoadLifecycle() {
    return nativeLoadLifecycleProvider.get();
  }

  @Override
  public Logger getLogger() {
    return loggerProvider.get();
  }

  @Override
  public FeedbackManager getFeedbackManager() {
    return feedbackManagerProvider.get();
  }

  @Override
  public PushManager getPushManager() {
    return pushManagerProvider.get();
  }

  @Override
  public DevActionManager getDevActionManager() {
    return devActionManagerProvider.get();
  }

  @Override
  public BootConfig getBootConfig() {
    return bootConfigProvider.get();
  }

  /**
   * Reads the reassigned field, i.e. the real memoized provider, never the placeholder.
   */
  @Override
  public CommunitySDKManager getSdkManager() {
    return sdkManagerProvider.get();
  }

  @Override
  public NetworkConnectivity getNetworkConnectivity() {
    return networkConnectivityProvider.get();
  }

  @Override
  public WebkitManager getWebkitManager() {
    return webkitManagerProvider.get();
  }

  @Override
  public SessionManager getSessionManager() {
    return sessionManagerProvider.get();
  }

  @Override
  public BuildManager getBuildManager() {
    return buildManagerProvider.get();
  }

  @Override
  public DrawerManager getDrawerManager() {
    return drawerManagerProvider.get();
  }

  @Override
  public PermissionManager getPermissionManager() {
    return permissionManagerProvider.get();
  }

  @Override
  public SandboxManager getSandboxManager() {
    return sandboxManagerProvider.get();
  }

  @Override
  public SandboxPresenter getSandboxPresenter() {
    return sandboxPresenterProvider.get();
  }

  @Override
  public PlaygroundManager getPlaygroundManager() {
    return playgroundManagerProvider.get();
  }

  @Override
  public Safeguard getSafeguard() {
    return safeguardProvider.get();
  }

  @Override
  public Biometrics getBiometrics() {
    return biometricsProvider.get();
  }

  /**
   * Delegates to a private helper that returns the instance, the form used for chaining inside
   * this class.
   */
  @Override
  public void inject(CommunitiesAppPresenter communitiesAppPresenter) {
    injectCommunitiesAppPresenter(communitiesAppPresenter);
  }

  @Override
  public void inject(DrawerBroadcastReceiver drawerBroadcastReceiver) {
    injectDrawerBroadcastReceiver(drawerBroadcastReceiver);
  }

  @Override
  public void inject(PlaygroundSelectorActivity playgroundSelectorActivity) {
    injectPlaygroundSelectorActivity(playgroundSelectorActivity);
  }

  /**
   * Injection runs in this order, and each get may build its service and that service's
   * dependencies on first use; e.g. the push get here can construct the notification interface,
   * key manager and push state callbacks.
   */
  private CommunitiesAppPresenter injectCommunitiesAppPresenter(
      CommunitiesAppPresenter instance) {
    // Unlike the other fields, this one gets a newly built dispatching injector for each presenter
    // injected.
    CommunitiesAppPresenter_MembersInjector.injectDispatchingServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    CommunitiesAppPresenter_MembersInjector.injectColdStartLifecycle(
        instance, coldStartLifecycleProvider.get());
    CommunitiesAppPresenter_MembersInjector.injectNativeLoadLifecycle(
        instance, nativeLoadLifecycleProvider.get());
    CommunitiesAppPresenter_MembersInjector.injectSessionManager(
        instance, sessionManagerProvider.get());
    CommunitiesAppPresenter_MembersInjector.injectPush(instance, pushProvider.get());
    CommunitiesAppPresenter_MembersInjector.injectSdkManager(instance, sdkManagerProvider.get());
    CommunitiesAppPresenter_MembersInjector.injectSuperCharger(
        instance, webviewSuperChargerProvider.get());
    CommunitiesAppPresenter_MembersInjector.injectBiometrics(
        instance, biometricsProvider.get());
    CommunitiesAppPresenter_MembersInjector.injectDrawerManager(
        instance, drawerManagerProvider.get());
    CommunitiesAppPresenter_MembersInjector.injectNetworkConnectivity(
        instance, networkConnectivityProvider.get());
    // The presenter receives the same feedback manager singleton that the safeguard and dev action
    // providers were built with.
    CommunitiesAppPresenter_MembersInjector.injectFeebackManager(
        instance, feedbackManagerProvider.get());
    return instance;
  }

  /**
   * The receiver shares the sandbox presenter and logger singletons with the rest of the graph.
   */
  private DrawerBroadcastReceiver injectDrawerBroadcastReceiver(
      DrawerBroadcastReceiver instance) {
    DrawerBroadcastReceiver_MembersInjector.injectSandboxPresenter(
        instance, sandboxPresenterProvider.get());
    DrawerBroadcastReceiver_MembersInjector.injectLogger(instance, loggerProvider.get());
    return instance;
  }

  /**
   * The activity gets the playground manager, SDK manager and boot config; the playground manager
   * was itself built from this boot config.
   */
  private PlaygroundSelectorActivity injectPlaygroundSelectorActivity(
      PlaygroundSelectorActivity instance) {
    PlaygroundSelectorActivity_MembersInjector.injectPlaygroundManager(
        instance, playgroundManagerProvider.get());
    PlaygroundSelectorActivity_MembersInjector.injectSdkManager(
        instance, sdkManagerProvider.get());
    PlaygroundSelectorActivity_MembersInjector.injectBootConfig(
        instance, bootConfigProvider.get());
    return instance;
  }

  /**
   * Collects the seven modules; each setter rejects null, and build rejects any module left unset.
   */
  public static final class Builder {
    private CommunityLibraryComponent.CommunityLibraryModule communityLibraryModule;

    private AiltnModule ailtnModule;

    private PushModule pushModule;

    private com.salesforce.android.shared.push.dagger.PushModule sharedPushModule;

    private StatusModule statusModule;

    private LoggingModule loggingModule;

    private BiometricsModule biometricsModule;

    private Builder() {}

    /**
     * Checks the modules in a fixed order and reports the first one missing by its canonical class
     * name, before any provider is created.
     */
    public CommunityLibraryComponent build() {
      if (communityLibraryModule == null) {
        throw new IllegalStateException(
            CommunityLibraryComponent.CommunityLibraryModule.class.getCanonicalName()
                + " must be set");
      }
      if (loggingModule == null) {
        throw new IllegalStateException(LoggingModule.class.getCanonicalName() + " must be set");
      }

      if (ailtnModule == null) {
        throw new IllegalStateException(AiltnModule.class.getCanonicalName() + " must be set");
      }
      if (pushModule == null) {
        throw new IllegalStateException(PushModule.class.getCanonicalName() + " must be set");
      }
      if (sharedPushModule == null) {
        throw new IllegalStateException(
            com.salesforce.android.shared.push.dagger.PushModule.class.getCanonicalName()
                + " must be set");
      }
      if (statusModule == null) {
        throw new IllegalStateException(StatusModule.class.getCanonicalName() + " must be set");
      }
      if (biometricsModule == null) {
        throw new IllegalStateException(BiometricsModule.class.getCanonicalName() + " must be set");
      }
      // All modules are known to be non-null here, so initialize does not need to check them
      // again.
      return new DaggerCommunityLibraryComponent(this);
    }

    public Builder communityLibraryModule(CommunityLibraryComponent.CommunityLibraryModule communityLibraryModule) {
      this.communityLibraryModule = Preconditions.checkNotNull(communityLibraryModule);
      return this;
    }

    public Builder ailtnModule(AiltnModule ailtnModule) {
      this.ailtnModule = Preconditions.checkNotNull(ailtnModule);
      return this;
    }

    /**
     * This and the next method share one name and differ only by parameter type; the argument's
     * static type decides whether the local or the shared push module is set.
     */
    public Builder pushModule(PushModule pushModule) {
      this.pushModule = Preconditions.checkNotNull(pushModule);
      return this;
    }

    /**
     * Sets the shared push module, which supplies the key manager, notification interface and push
     * providers.
     */
    public Builder pushModule(
        com.salesforce.android.shared.push.dagger.PushModule sharedPushModule) {
      this.sharedPushModule = Preconditions.checkNotNull(sharedPushModule);
      return this;
    }

    public Builder statusModule(StatusModule statusModule) {
      this.statusModule = Preconditions.checkNotNull(statusModule);
      return this;
    }

    public Builder loggingModule(LoggingModule loggingModule) {
      this.loggingModule = Preconditions.checkNotNull(loggingModule);
      return this;
    }

    public Builder biometricsModule(BiometricsModule biometricsModule) {
      this.biometricsModule = Preconditions.checkNotNull(biometricsModule);
      return this;
    }
  }

  /**
   * Inner, non-static builder handed out by the map entry; the dispatching injector seeds it with
   * the service before calling build.
   */
  private final class EncryptedPushServiceSubcomponentBuilder
      extends EncryptedPushServiceModule_ContributeEncryptedPushService
          .EncryptedPushServiceSubcomponent.Builder {
    private EncryptedPushService seedInstance;

    /**
     * Refuses to build until seedInstance has been given a non-null service.
     */
    @Override
    public EncryptedPushServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EncryptedPushService.class.getCanonicalName() + " must be set");
      }
      return new EncryptedPushServiceSubcomponentImpl(this);
    }

    /**
     * Stores the service after the null check, so a null argument fails here rather than at build.
     */
    @Override
    public void seedInstance(EncryptedPushService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Inner class so that injection reads the outer component's memoized providers, giving each
   * service the same key manager and push instances as the rest of the graph.
   */
  private final class EncryptedPushServiceSubcomponentImpl
      implements EncryptedPushServiceSubcomponent {
    private EncryptedPushServiceSubcomponentImpl(
        EncryptedPushServiceSubcomponentBuilder builder) {}

    @Override
    public void inject(EncryptedPushService encryptedPushService) {
      injectEncryptedPushService(encryptedPushService);
    }

    /**
     * Injects the key manager before push; both are memoized singletons of the outer component.
     */
    private EncryptedPushService injectEncryptedPushService(EncryptedPushService instance) {
      EncryptedPushService_MembersInjector.injectEncryptedPushKeyManager(
          instance, encryptedPushKeyManagerProvider.get());
      EncryptedPushService_MembersInjector.injectPush(instance, pushProvider.get());
      return instance;
    }
  }
}
