/*
 * Fills the dependency fields of a CommunitiesAppPresenter that has already been constructed,
 * rather than passing them to a constructor. injectMembers resolves eleven providers in a fixed
 * order. It hands each value to a static injectX method that assigns one presenter field directly.
 * Those static methods can also be called alone to set one field. Because assignment happens after
 * construction, the presenter's constructor and field initializers run before any of these values
 * arrive, and each later injectMembers call overwrites all eleven fields with newly requested
 * values.
 */
package com.obnerex.community.app;

import android.app.Service;

import com.obnerex.community.ailtn.NetworkConnectivity;
import com.obnerex.community.ailtn.SessionManager;
import com.obnerex.community.ailtn.events.ColdStart;
import com.obnerex.community.ailtn.events.NativeLoad;
import com.obnerex.community.biometrics.Biometrics;
import com.obnerex.community.drawer.DrawerManager;
import com.obnerex.community.feedback.FeedbackManager;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.supercharger.WebviewSuperCharger;
import com.salesforce.android.shared.markerlifecycle.SingleLifecycle;
import com.salesforce.android.shared.push.Push;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CommunitiesAppPresenter_MembersInjector implements MembersInjector<CommunitiesAppPresenter> {
  /**
   * The providers are held unresolved; none is queried until injectMembers runs.
   */
  private final Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider;

  /**
   * The cold-start and native-load lifecycles are distinct bindings only because their type
   * arguments differ. The NativeLoad binding type is the same one AiltnJsInterface_Factory
   * requests.
   */
  private final Provider<SingleLifecycle<ColdStart>> coldStartLifecycleProvider;

  private final Provider<SingleLifecycle<NativeLoad>> nativeLoadLifecycleProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Push> pushProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  private final Provider<WebviewSuperCharger> superChargerProvider;

  private final Provider<Biometrics> biometricsProvider;

  private final Provider<DrawerManager> drawerManagerProvider;

  private final Provider<NetworkConnectivity> networkConnectivityProvider;

  private final Provider<FeedbackManager> feebackManagerProvider;

  public CommunitiesAppPresenter_MembersInjector(
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider,
      Provider<SingleLifecycle<ColdStart>> coldStartLifecycleProvider,
      Provider<SingleLifecycle<NativeLoad>> nativeLoadLifecycleProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Push> pushProvider,
      Provider<CommunitySDKManager> sdkManagerProvider,
      Provider<WebviewSuperCharger> superChargerProvider,
      Provider<Biometrics> biometricsProvider, Provider<DrawerManager> drawerManagerProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<FeedbackManager> feebackManagerProvider) {
    this.dispatchingServiceInjectorProvider = dispatchingServiceInjectorProvider;
    this.coldStartLifecycleProvider = coldStartLifecycleProvider;
    this.nativeLoadLifecycleProvider = nativeLoadLifecycleProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.pushProvider = pushProvider;
    this.sdkManagerProvider = sdkManagerProvider;
    this.superChargerProvider = superChargerProvider;
    this.biometricsProvider = biometricsProvider;
    this.drawerManagerProvider = drawerManagerProvider;
    this.networkConnectivityProvider = networkConnectivityProvider;
    this.feebackManagerProvider = feebackManagerProvider;
  }

  /**
   * Returns the MembersInjector interface, so callers see only injectMembers. Arguments pass
   * through in the constructor's order.
   */
  public static MembersInjector<CommunitiesAppPresenter> create(
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider,
      Provider<SingleLifecycle<ColdStart>> coldStartLifecycleProvider,
      Provider<SingleLifecycle<NativeLoad>> nativeLoadLifecycleProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Push> pushProvider,
      Provider<CommunitySDKManager> sdkManagerProvider,
      Provider<WebviewSuperCharger> superChargerProvider,
      Provider<Biometrics> biometricsProvider, Provider<DrawerManager> drawerManagerProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<FeedbackManager> feebackManagerProvider) {
    return new CommunitiesAppPresenter_MembersInjector(dispatchingServiceInjectorProvider, coldStartLifecycleProvider, nativeLoadLifecycleProvider, sessionManagerProvider, pushProvider, sdkManagerProvider, superChargerProvider, biometricsProvider, drawerManagerProvider, networkConnectivityProvider, feebackManagerProvider);
  }

  @Override
  public void injectMembers(CommunitiesAppPresenter instance) {
    // Each call requests one value from every provider, top to bottom. If a provider throws,
    // fields assigned above it keep their new values, and fields below it keep their old ones.
    injectDispatchingServiceInjector(instance, dispatchingServiceInjectorProvider.get());
    injectColdStartLifecycle(instance, coldStartLifecycleProvider.get());
    injectNativeLoadLifecycle(instance, nativeLoadLifecycleProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectPush(instance, pushProvider.get());
    injectSdkManager(instance, sdkManagerProvider.get());
    injectSuperCharger(instance, superChargerProvider.get());
    injectBiometrics(instance, biometricsProvider.get());
    injectDrawerManager(instance, drawerManagerProvider.get());
    injectNetworkConnectivity(instance, networkConnectivityProvider.get());
    injectFeebackManager(instance, feebackManagerProvider.get());
  }

  /**
   * Being static, it can set just this field without an injector instance.
   */
  public static void injectDispatchingServiceInjector(CommunitiesAppPresenter instance,
      DispatchingAndroidInjector<Service> dispatchingServiceInjector) {
    // A direct field write. The presenter's field must be visible from this package, and a null
    // argument is stored as is.
    instance.dispatchingServiceInjector = dispatchingServiceInjector;
  }

  public static void injectColdStartLifecycle(CommunitiesAppPresenter instance,
      SingleLifecycle<ColdStart> coldStartLifecycle) {
    instance.coldStartLifecycle = coldStartLifecycle;
  }

  public static void injectNativeLoadLifecycle(CommunitiesAppPresenter instance,
      SingleLifecycle<NativeLoad> nativeLoadLifecycle) {
    instance.nativeLoadLifecycle = nativeLoadLifecycle;
  }

  public static void injectSessionManager(CommunitiesAppPresenter instance,
      SessionManager sessionManager) {
    // Stores whatever the provider returned. Whether other classes get the same SessionManager
    // depends on that binding's scope.
    instance.sessionManager = sessionManager;
  }

  public static void injectPush(CommunitiesAppPresenter instance, Push push) {
    instance.push = push;
  }

  public static void injectSdkManager(CommunitiesAppPresenter instance,
      CommunitySDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }

  public static void injectSuperCharger(CommunitiesAppPresenter instance,
      WebviewSuperCharger superCharger) {
    instance.superCharger = superCharger;
  }

  public static void injectBiometrics(CommunitiesAppPresenter instance, Biometrics biometrics) {
    instance.biometrics = biometrics;
  }

  public static void injectDrawerManager(CommunitiesAppPresenter instance,
      DrawerManager drawerManager) {
    instance.drawerManager = drawerManager;
  }

  public static void injectNetworkConnectivity(CommunitiesAppPresenter instance,
      NetworkConnectivity networkConnectivity) {
    instance.networkConnectivity = networkConnectivity;
  }

  public static void injectFeebackManager(CommunitiesAppPresenter instance,
      FeedbackManager feebackManager) {
    // Writes the presenter field named feebackManager, so renaming that field requires changing
    // this assignment as well.
    instance.feebackManager = feebackManager;
  }
}
