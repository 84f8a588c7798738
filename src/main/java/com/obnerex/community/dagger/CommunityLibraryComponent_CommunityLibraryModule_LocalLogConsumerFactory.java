/*
 * Provides the LocalLogConsumer by resolving a PlaygroundManager and passing it to
 * CommunityLibraryModule.localLogConsumer. The static proxy does the same with a PlaygroundManager
 * the caller already holds.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.dagger.CommunityLibraryComponent.CommunityLibraryModule;
import com.obnerex.community.feedback.LocalLogConsumer;
import com.obnerex.community.playground.PlaygroundManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunityLibraryComponent_CommunityLibraryModule_LocalLogConsumerFactory implements Factory<LocalLogConsumer> {
    private final CommunityLibraryModule module;

    private final Provider<PlaygroundManager> playgroundManagerProvider;

    public CommunityLibraryComponent_CommunityLibraryModule_LocalLogConsumerFactory(
            CommunityLibraryModule module,
            Provider<PlaygroundManager> playgroundManagerProvider) {
        this.module = module;
        this.playgroundManagerProvider = playgroundManagerProvider;
    }

    @Override
    public LocalLogConsumer get() {
        // The PlaygroundManager is fetched on every get(). When its provider is the playground
        // factory in this package, each call also resolves a BoxStore and a BootConfig. A null
        // consumer from the module throws NullPointerException with the message shown.
        return Preconditions.checkNotNull(module.localLogConsumer(playgroundManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CommunityLibraryComponent_CommunityLibraryModule_LocalLogConsumerFactory create(
            CommunityLibraryModule module,
            Provider<PlaygroundManager> playgroundManagerProvider) {
        return new CommunityLibraryComponent_CommunityLibraryModule_LocalLogConsumerFactory(module, playgroundManagerProvider);
    }

    /** Proxies {@link CommunityLibraryModule#localLogConsumer(PlaygroundManager)}. */
    public static LocalLogConsumer proxyLocalLogConsumer(
            CommunityLibraryModule instance, PlaygroundManager playgroundManager) {
        return Preconditions.checkNotNull(instance.localLogConsumer(playgroundManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
