/*
 * Builds the DevActionManager from six dependencies, of which only the BuildManager and
 * FeedbackManager are resolved on the spot. The SDK manager, sandbox manager, logger and
 * playground manager are wrapped with DoubleCheck.lazy, so CommunityLibraryModule.devActionManager
 * receives Lazy handles. None of those four is built until get() is called on its handle. The
 * static proxy takes the same mix of plain values and Lazy handles, and both paths reject a null
 * result.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.app.BuildManager;
import com.obnerex.community.dagger.CommunityLibraryComponent.CommunityLibraryModule;
import com.obnerex.community.feedback.FeedbackManager;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.playground.PlaygroundManager;
import com.obnerex.community.sandbox.SandboxManager;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.obnerex.community.sdk.DevActionManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunityLibraryComponent_CommunityLibraryModule_DevActionManagerFactory implements Factory<DevActionManager> {
    private final CommunityLibraryModule module;

    private final Provider<BuildManager> buildManagerProvider;

    private final Provider<CommunitySDKManager> sdkManagerProvider;

    private final Provider<SandboxManager> sandboxManagerProvider;

    private final Provider<Logger> loggerProvider;

    private final Provider<PlaygroundManager> playgroundManagerProvider;

    /**
     * This provider is resolved eagerly on each get(). When it is backed by the FeedbackManager
     * factory in this package, that step also resolves an SDK manager and a Logger, even though
     * both are lazy at this level.
     */
    private final Provider<FeedbackManager> feedbackManagerProvider;

    public CommunityLibraryComponent_CommunityLibraryModule_DevActionManagerFactory(
            CommunityLibraryModule module, Provider<BuildManager> buildManagerProvider,
            Provider<CommunitySDKManager> sdkManagerProvider,
            Provider<SandboxManager> sandboxManagerProvider, Provider<Logger> loggerProvider,
            Provider<PlaygroundManager> playgroundManagerProvider,
            Provider<FeedbackManager> feedbackManagerProvider) {
        this.module = module;
        this.buildManagerProvider = buildManagerProvider;
        this.sdkManagerProvider = sdkManagerProvider;
        this.sandboxManagerProvider = sandboxManagerProvider;
        this.loggerProvider = loggerProvider;
        this.playgroundManagerProvider = playgroundManagerProvider;
        this.feedbackManagerProvider = feedbackManagerProvider;
    }

    @Override
    public DevActionManager get() {
        // Argument order fixes the provider call order: buildManagerProvider.get() runs first,
        // then the four DoubleCheck.lazy wrappers are made without calling their providers, then
        // feedbackManagerProvider.get() runs. Each Lazy calls its provider once on first use and
        // returns that same instance afterwards, even if the provider is unscoped. A fresh set of
        // Lazy wrappers is made on every get().
        return Preconditions.checkNotNull(
                module.devActionManager(buildManagerProvider.get(), DoubleCheck.lazy(sdkManagerProvider), DoubleCheck.lazy(sandboxManagerProvider),
                        DoubleCheck.lazy(loggerProvider), DoubleCheck.lazy(playgroundManagerProvider), feedbackManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CommunityLibraryComponent_CommunityLibraryModule_DevActionManagerFactory create(
            CommunityLibraryModule module, Provider<BuildManager> buildManagerProvider,
            Provider<CommunitySDKManager> sdkManagerProvider,
            Provider<SandboxManager> sandboxManagerProvider, Provider<Logger> loggerProvider,
            Provider<PlaygroundManager> playgroundManagerProvider,
            Provider<FeedbackManager> feedbackManagerProvider) {
        return new CommunityLibraryComponent_CommunityLibraryModule_DevActionManagerFactory(module, buildManagerProvider, sdkManagerProvider, sandboxManagerProvider, loggerProvider, playgroundManagerProvider, feedbackManagerProvider);
    }

    /** Proxies {@link CommunityLibraryModule#devActionManager(BuildManager, Lazy, Lazy, Lazy, Lazy, FeedbackManager)}. */
    public static DevActionManager proxyDevActionManager(
            CommunityLibraryModule instance, BuildManager buildManager,
            Lazy<CommunitySDKManager> sdkManager,
            Lazy<SandboxManager> sandboxManager, Lazy<Logger> logger,
            Lazy<PlaygroundManager> playgroundManager,
            FeedbackManager feedbackManager) {
        return Preconditions.checkNotNull(
                instance.devActionManager(buildManager, sdkManager, sandboxManager, logger, playgroundManager, feedbackManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
