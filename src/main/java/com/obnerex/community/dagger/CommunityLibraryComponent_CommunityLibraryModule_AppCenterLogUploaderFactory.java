/*
 * Provides the AppCenterLogUploader by resolving a Logger, a BuildManager and a LocalLogConsumer
 * and handing them to CommunityLibraryModule.appCenterLogUploader. When the consumer provider is
 * backed by the LocalLogConsumer factory in this package, getting an uploader through get() also
 * resolves a PlaygroundManager along that chain. The static proxy accepts the three values
 * directly, and both paths throw NullPointerException on a null result.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.app.BuildManager;
import com.obnerex.community.dagger.CommunityLibraryComponent.CommunityLibraryModule;
import com.obnerex.community.feedback.AppCenterLogUploader;
import com.obnerex.community.feedback.LocalLogConsumer;
import com.obnerex.community.interfaces.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunityLibraryComponent_CommunityLibraryModule_AppCenterLogUploaderFactory implements Factory<AppCenterLogUploader> {
    private final CommunityLibraryModule module;

    private final Provider<Logger> loggerProvider;

    private final Provider<BuildManager> buildManagerProvider;

    private final Provider<LocalLogConsumer> localLogConsumerProvider;

    public CommunityLibraryComponent_CommunityLibraryModule_AppCenterLogUploaderFactory(
            CommunityLibraryModule module, Provider<Logger> loggerProvider,
            Provider<BuildManager> buildManagerProvider,
            Provider<LocalLogConsumer> localLogConsumerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.buildManagerProvider = buildManagerProvider;
        this.localLogConsumerProvider = localLogConsumerProvider;
    }

    /**
     * All three dependencies are resolved eagerly and in argument order on every call. None is
     * wrapped in a Lazy, so each provider must succeed before the uploader can be built.
     */
    @Override public AppCenterLogUploader get() {
        return Preconditions.checkNotNull(module.appCenterLogUploader(loggerProvider.get(), buildManagerProvider.get(), localLogConsumerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CommunityLibraryComponent_CommunityLibraryModule_AppCenterLogUploaderFactory create(
            CommunityLibraryModule module, Provider<Logger> loggerProvider,
            Provider<BuildManager> buildManagerProvider,
            Provider<LocalLogConsumer> localLogConsumerProvider) {
        return new CommunityLibraryComponent_CommunityLibraryModule_AppCenterLogUploaderFactory(module, loggerProvider, buildManagerProvider, localLogConsumerProvider);
    }

    /**
     * Proxies {@link CommunityLibraryModule#appCenterLogUploader(Logger, BuildManager, LocalLogConsumer)}.
     */
    public static AppCenterLogUploader proxyAppCenterLogUploader(
            CommunityLibraryModule instance, Logger logger,
            BuildManager buildManager,
            LocalLogConsumer localLogConsumer) {
        return Preconditions.checkNotNull(instance.appCenterLogUploader(logger, buildManager, localLogConsumer),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
