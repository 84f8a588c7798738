/*
 * Supplies the PlaygroundManager by taking an ObjectBox BoxStore and a BootConfig from their
 * providers and passing both to CommunityLibraryModule.playgroundManager. Other factories in this
 * package take a PlaygroundManager provider, namely the LocalLogConsumer and DevActionManager
 * factories, so their builds can lead back here.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.dagger.CommunityLibraryComponent.CommunityLibraryModule;
import com.obnerex.community.playground.PlaygroundManager;
import com.salesforce.androidsdk.config.BootConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class CommunityLibraryComponent_CommunityLibraryModule_PlaygroundManagerFactory implements Factory<PlaygroundManager> {
    private final CommunityLibraryModule module;

    private final Provider<BoxStore> boxStoreProvider;

    private final Provider<BootConfig> bootConfigProvider;

    public CommunityLibraryComponent_CommunityLibraryModule_PlaygroundManagerFactory(
            CommunityLibraryModule module, Provider<BoxStore> boxStoreProvider,
            Provider<BootConfig> bootConfigProvider) {
        this.module = module;
        this.boxStoreProvider = boxStoreProvider;
        this.bootConfigProvider = bootConfigProvider;
    }

    @Override
    public PlaygroundManager get() {
        // BoxStore is resolved before BootConfig on each call, and both are required eagerly. The
        // static proxy below skips both providers and applies the same non-null check.
        return Preconditions.checkNotNull(module.playgroundManager(boxStoreProvider.get(), bootConfigProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CommunityLibraryComponent_CommunityLibraryModule_PlaygroundManagerFactory create(
            CommunityLibraryModule module, Provider<BoxStore> boxStoreProvider,
            Provider<BootConfig> bootConfigProvider) {
        return new CommunityLibraryComponent_CommunityLibraryModule_PlaygroundManagerFactory(module, boxStoreProvider, bootConfigProvider);
    }

    /** Proxies {@link CommunityLibraryModule#playgroundManager(BoxStore, BootConfig)}. */
    public static PlaygroundManager proxyPlaygroundManager(
            CommunityLibraryModule instance, BoxStore boxStore, BootConfig bootConfig) {
        return Preconditions.checkNotNull(instance.playgroundManager(boxStore, bootConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
