/*
 * Builds the FeedbackManager by resolving a BuildManager, an SDK manager, a Logger, an
 * AppCenterLogUploader and a LocalLogConsumer, all eagerly, and passing them to
 * CommunityLibraryModule.feedbackManager. The uploader factory in this package also takes its own
 * LocalLogConsumer, so whether the manager and its uploader end up with one consumer depends on
 * how that binding is scoped. The static proxy lets callers pass the five values directly, and
 * both paths throw NullPointerException on a null result.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.app.BuildManager;
import com.obnerex.community.dagger.CommunityLibraryComponent.CommunityLibraryModule;
import com.obnerex.community.feedback.AppCenterLogUploader;
import com.obnerex.community.feedback.FeedbackManager;
import com.obnerex.community.feedback.LocalLogConsumer;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.sdk.CommunitySDKManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunityLibraryComponent_CommunityLibraryModule_FeedbackManagerFactory implements Factory<FeedbackManager> {
    private final CommunityLibraryModule module;

    private final Provider<BuildManager> buildManagerProvider;

    private final Provider<CommunitySDKManager> sdkManagerProvider;

    private final Provider<Logger> loggerProvider;

    private final Provider<AppCenterLogUploader> logUploaderProvider;

    private final Provider<LocalLogConsumer> localLogConsumerProvider;

    public CommunityLibraryComponent_CommunityLibraryModule_FeedbackManagerFactory(
            CommunityLibraryModule module, Provider<BuildManager> buildManagerProvider,
            Provider<CommunitySDKManager> sdkManagerProvider, Provider<Logger> loggerProvider,
            Provider<AppCenterLogUploader> logUploaderProvider,
            Provider<LocalLogConsumer> localLogConsumerProvider) {
        this.module = module;
        this.buildManagerProvider = buildManagerProvider;
        this.sdkManagerProvider = sdkManagerProvider;
        this.loggerProvider = loggerProvider;
        this.logUploaderProvider = logUploaderProvider;
        this.localLogConsumerProvider = localLogConsumerProvider;
    }

    @Override
    public FeedbackManager get() {
        // Providers run left to right, so BuildManager is resolved first and LocalLogConsumer
        // last. With no Lazy wrappers here, an exception from any provider aborts the build and
        // the later providers are never called.
        return Preconditions.checkNotNull(
                module.feedbackManager(buildManagerProvider.get(), sdkManagerProvider.get(), loggerProvider.get(), logUploaderProvider.get(),
                        localLogConsumerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CommunityLibraryComponent_CommunityLibraryModule_FeedbackManagerFactory create(
            CommunityLibraryModule module, Provider<BuildManager> buildManagerProvider,
            Provider<CommunitySDKManager> sdkManagerProvider, Provider<Logger> loggerProvider,
            Provider<AppCenterLogUploader> logUploaderProvider,
            Provider<LocalLogConsumer> localLogConsumerProvider) {
        return new CommunityLibraryComponent_CommunityLibraryModule_FeedbackManagerFactory(module, buildManagerProvider, sdkManagerProvider, loggerProvider, logUploaderProvider, localLogConsumerProvider);
    }

    /**
     * Proxies {@link CommunityLibraryModule#feedbackManager(BuildManager, CommunitySDKManager, Logger, AppCenterLogUploader, LocalLogConsumer)}.
     */
    public static FeedbackManager proxyFeedbackManager(
            CommunityLibraryModule instance, BuildManager buildManager,
            CommunitySDKManager sdkManager,
            Logger logger, AppCenterLogUploader logUploader,
            LocalLogConsumer localLogConsumer) {
        // Unlike get(), this path performs no provider lookups, so the caller decides which
        // instances, including the LocalLogConsumer, the manager receives.
        return Preconditions.checkNotNull(instance.feedbackManager(buildManager, sdkManager, logger, logUploader, localLogConsumer),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
