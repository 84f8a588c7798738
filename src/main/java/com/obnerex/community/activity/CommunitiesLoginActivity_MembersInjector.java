/*
 * Fills the five manager fields of a CommunitiesLoginActivity from Dagger providers. The
 * constructor or create stores one provider per field. injectMembers then pulls one object from
 * each provider and hands it to the matching static inject method, which only assigns that field.
 * Because these methods write the fields directly, the activity's fields must be visible from this
 * package.
 */
package com.obnerex.community.activity;

import com.obnerex.community.ailtn.SessionManager;
import com.obnerex.community.app.BuildManager;
import com.obnerex.community.sandbox.SandboxManager;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.sdk.DevDialogManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunitiesLoginActivity_MembersInjector implements MembersInjector<CommunitiesLoginActivity> {
  /**
   * Providers are kept rather than the objects they supply, so get runs again on every
   * injectMembers call and each call may receive different instances, depending on the provider.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SandboxManager> sandboxManagerProvider;

  private final Provider<BuildManager> buildManagerProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  private final Provider<DevDialogManager> devDialogManagerProvider;

  public CommunitiesLoginActivity_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<SandboxManager> sandboxManagerProvider,
      Provider<BuildManager> buildManagerProvider,
      Provider<CommunitySDKManager> sdkManagerProvider,
      Provider<DevDialogManager> devDialogManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.sandboxManagerProvider = sandboxManagerProvider;
    this.buildManagerProvider = buildManagerProvider;
    this.sdkManagerProvider = sdkManagerProvider;
    this.devDialogManagerProvider = devDialogManagerProvider;
  }

  /**
   * Static factory with the same effect as calling the constructor with these five providers.
   */
  public static MembersInjector<CommunitiesLoginActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<SandboxManager> sandboxManagerProvider,
      Provider<BuildManager> buildManagerProvider,
      Provider<CommunitySDKManager> sdkManagerProvider,
      Provider<DevDialogManager> devDialogManagerProvider) {
    return new CommunitiesLoginActivity_MembersInjector(
        sessionManagerProvider,
        sandboxManagerProvider,
        buildManagerProvider,
        sdkManagerProvider,
        devDialogManagerProvider);
  }

  @Override
  public void injectMembers(CommunitiesLoginActivity instance) {
    // Assigns in a fixed order, session first and dev dialog last, calling get on each provider
    // once; existing field values are overwritten and no null check is made on what get returns.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectSandboxManager(instance, sandboxManagerProvider.get());
    injectBuildManager(instance, buildManagerProvider.get());
    injectSdkManager(instance, sdkManagerProvider.get());
    injectDevDialogManager(instance, devDialogManagerProvider.get());
  }

  /**
   * Sets only this one field and uses no provider, so it can also be called on its own with a
   * ready SessionManager; the four helpers below work the same way.
   */
  public static void injectSessionManager(CommunitiesLoginActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectSandboxManager(CommunitiesLoginActivity instance,
      SandboxManager sandboxManager) {
    instance.sandboxManager = sandboxManager;
  }

  public static void injectBuildManager(CommunitiesLoginActivity instance,
      BuildManager buildManager) {
    instance.buildManager = buildManager;
  }

  public static void injectSdkManager(CommunitiesLoginActivity instance,
      CommunitySDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }

  public static void injectDevDialogManager(CommunitiesLoginActivity instance,
      DevDialogManager devDialogManager) {
    instance.devDialogManager = devDialogManager;
  }
}
