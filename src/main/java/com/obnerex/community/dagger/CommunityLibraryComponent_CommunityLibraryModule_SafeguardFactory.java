/*
 * Produces a Safeguard by passing a logger, a feedback manager and the SDK manager to the library
 * module's safeguard method. Each of the three comes from its own provider, so all three must be
 * bound in the same graph for this factory to work. The component can use either of two entry
 * points. It can create this factory and call get(), or call proxySafeguard with the three values
 * already resolved.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.feedback.FeedbackManager;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.safeguard.Safeguard;
import com.obnerex.community.sdk.CommunitySDKManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommunityLibraryComponent_CommunityLibraryModule_SafeguardFactory implements Factory<Safeguard> {
  private final CommunityLibraryComponent.CommunityLibraryModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<FeedbackManager> feedbackManagerProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  public CommunityLibraryComponent_CommunityLibraryModule_SafeguardFactory(CommunityLibraryComponent.CommunityLibraryModule module, Provider<Logger> loggerProvider, Provider<FeedbackManager> feedbackManagerProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.feedbackManagerProvider = feedbackManagerProvider;
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public Safeguard get() {
    // The three providers are read in argument order, logger first, before the module runs. A null
    // Safeguard throws NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(module.safeguard(loggerProvider.get(), feedbackManagerProvider.get(), sdkManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommunityLibraryComponent_CommunityLibraryModule_SafeguardFactory create(CommunityLibraryComponent.CommunityLibraryModule module, Provider<Logger> loggerProvider, Provider<FeedbackManager> feedbackManagerProvider, Provider<CommunitySDKManager> sdkManagerProvider) {
    return new CommunityLibraryComponent_CommunityLibraryModule_SafeguardFactory(module, loggerProvider, feedbackManagerProvider, sdkManagerProvider);
  }

  /**
   * Same null check as get(), but no provider is touched.
   */
  public static Safeguard proxySafeguard(CommunityLibraryComponent.CommunityLibraryModule instance, Logger logger, FeedbackManager feedbackManager, CommunitySDKManager sdkManager) {
    return Preconditions.checkNotNull(instance.safeguard(logger, feedbackManager, sdkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
