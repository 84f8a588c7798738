/*
 * Builds WebviewSuperCharger for Dagger from providers of the application, logger, ObjectBox store
 * and SDK manager. Each get() asks all four providers and constructs a new instance, so whether
 * the dependencies are shared is up to the providers. create only wraps the providers, and
 * newWebviewSuperCharger builds from values the caller already holds.
 */
package com.obnerex.community.supercharger;

import android.app.Application;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.sdk.CommunitySDKManager;
import dagger.internal.Factory;
import io.objectbox.BoxStore;
import javax.inject.Provider;

public final class WebviewSuperCharger_Factory implements Factory<WebviewSuperCharger> {
  private final Provider<Application> applicationProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<BoxStore> boxStoreProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  public WebviewSuperCharger_Factory(Provider<Application> applicationProvider, Provider<Logger> loggerProvider, Provider<BoxStore> boxStoreProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.loggerProvider = loggerProvider;
    this.boxStoreProvider = boxStoreProvider;
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public WebviewSuperCharger get() {
    // The providers are called in constructor order, so any of them may build its value at this
    // point, and a failure in one leaves no instance.
    return new WebviewSuperCharger(applicationProvider.get(), loggerProvider.get(), boxStoreProvider.get(), sdkManagerProvider.get());
  }

  public static WebviewSuperCharger_Factory create(Provider<Application> applicationProvider, Provider<Logger> loggerProvider, Provider<BoxStore> boxStoreProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    return new WebviewSuperCharger_Factory(applicationProvider, loggerProvider, boxStoreProvider, sdkManagerProvider);
  }

  public static WebviewSuperCharger newWebviewSuperCharger(Application application, Logger logger, BoxStore boxStore, CommunitySDKManager sdkManager) {
    return new WebviewSuperCharger(application, logger, boxStore, sdkManager);
  }
}
