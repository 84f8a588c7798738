/*
 * Builds the dependencies that fill the fields of CommunitiesLoginActivity. A Builder collects a
 * LoginActivityModule and a CommunityLibraryComponent, and build() rejects either one if it is
 * missing. The constructor then wires the providers: two thin adapters read the SDK and dev-action
 * managers from the library component on each get(), and the module's factory combines them into a
 * DevDialogManager that DoubleCheck caches. inject() copies the session, sandbox, build and SDK
 * managers straight from the library component into the activity, plus the cached dialog manager.
 * A null from any source throws NullPointerException during injection.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.activity.CommunitiesLoginActivity;
import com.obnerex.community.activity.CommunitiesLoginActivity_MembersInjector;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.sdk.DevActionManager;
import com.obnerex.community.sdk.DevDialogManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginActivityComponent implements LoginActivityComponent {
  /**
   * Wrapped in DoubleCheck, so the first get() builds one DevDialogManager and later injections
   * through this component instance receive that same object.
   */
  private Provider<DevDialogManager> devDialogManagerProvider;

  private CommunityLibraryComponent communityLibraryComponent;

  private DevActionManagerProvider devActionManagerProvider;

  private SdkManagerProvider sdkManagerProvider;

  private DaggerLoginActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.communityLibraryComponent = builder.communityLibraryComponent;
    this.devActionManagerProvider = new DevActionManagerProvider(builder.communityLibraryComponent);
    this.sdkManagerProvider = new SdkManagerProvider(builder.communityLibraryComponent);
    // Both adapter providers must exist before this line because the factory keeps references to
    // them. The dialog manager itself is not built until the first get().
    this.devDialogManagerProvider = DoubleCheck.provider(LoginActivityComponent_LoginActivityModule_DevDialogManagerFactory.create(builder.loginActivityModule, devActionManagerProvider, sdkManagerProvider));
  }

  @Override
  public void inject(CommunitiesLoginActivity communitiesLoginActivity) {
    injectCommunitiesLoginActivity(communitiesLoginActivity);
  }

  private CommunitiesLoginActivity injectCommunitiesLoginActivity(CommunitiesLoginActivity instance) {
    // Fields are set in this order: session, sandbox, build, SDK, then dev dialog manager. The
    // library component's getters are called at injection time and not stored here. A null from
    // any of them throws NullPointerException with the shown message, so the fields after it stay
    // unset.
    CommunitiesLoginActivity_MembersInjector.injectSessionManager(instance, Preconditions.checkNotNull(communityLibraryComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"));CommunitiesLoginActivity_MembersInjector.injectSandboxManager(instance, Preconditions.checkNotNull(communityLibraryComponent.getSandboxManager(), "Cannot return null from a non-@Nullable component method"));CommunitiesLoginActivity_MembersInjector.injectBuildManager(instance, Preconditions.checkNotNull(communityLibraryComponent.getBuildManager(), "Cannot return null from a non-@Nullable component method"));CommunitiesLoginActivity_MembersInjector.injectSdkManager(instance, Preconditions.checkNotNull(communityLibraryComponent.getSdkManager(), "Cannot return null from a non-@Nullable component method"));CommunitiesLoginActivity_MembersInjector.injectDevDialogManager(instance, devDialogManagerProvider.get());
    return instance;
  }

  /**
   * Adapts the library component's getSdkManager() to Provider and calls it again on every get(),
   * so the factory sees whatever the component returns at that moment.
   */
  private static class SdkManagerProvider implements Provider<CommunitySDKManager> {
    private final CommunityLibraryComponent communityLibraryComponent;
    SdkManagerProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }
    @Override
    public CommunitySDKManager get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getSdkManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DevActionManagerProvider implements Provider<DevActionManager> {
    private final CommunityLibraryComponent communityLibraryComponent;
    DevActionManagerProvider(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = communityLibraryComponent;
    }
    @Override
    public DevActionManager get() {
      return Preconditions.checkNotNull(communityLibraryComponent.getDevActionManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private LoginActivityComponent.LoginActivityModule loginActivityModule;

    private CommunityLibraryComponent communityLibraryComponent;

    private Builder() {
    }

    /**
     * Both inputs are required. A missing one fails here with IllegalStateException naming its
     * class, instead of failing later during injection.
     */
    public LoginActivityComponent build() {
      if (loginActivityModule == null) {
        throw new IllegalStateException(LoginActivityComponent.LoginActivityModule.class.getCanonicalName() + " must be set");
      }
      if (communityLibraryComponent == null) {
        throw new IllegalStateException(CommunityLibraryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginActivityComponent(this);
    }

    /**
     * Passing null fails immediately with NullPointerException, so build() only ever sees values
     * that are unset, never ones explicitly set to null.
     */
    public Builder loginActivityModule(LoginActivityComponent.LoginActivityModule loginActivityModule) {
      this.loginActivityModule = Preconditions.checkNotNull(loginActivityModule);
      return this;
    }

    public Builder communityLibraryComponent(CommunityLibraryComponent communityLibraryComponent) {
      this.communityLibraryComponent = Preconditions.checkNotNull(communityLibraryComponent);
      return this;
    }
  }
}
