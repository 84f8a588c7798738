/*
 * Supplies SandboxManager objects to Dagger by holding the module and one Provider per dependency,
 * and on each get() pulling a value from every provider and handing them to the module's
 * sandboxManager method. The result is null-checked, so a module that returns null fails with a
 * NullPointerException instead of injecting null. create() builds the factory from providers,
 * while proxySandboxManager() calls the module directly with values the caller already has.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.app.BuildManager;
import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.permissions.PermissionManager;
import com.obnerex.community.sandbox.SandboxManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link CommunityLibraryComponent.CommunityLibraryModule#sandboxManager(BoxStore, BuildManager,
 * PermissionManager, Logger)}.
 */
public final class CommunityLibraryComponent_CommunityLibraryModule_SandboxManagerFactory
        implements Factory<SandboxManager> {
    /**
     * Module whose sandboxManager method does the real construction; it is used on every get()
     * call.
     */
    private final CommunityLibraryComponent.CommunityLibraryModule module;

    /**
     * Providers are only asked for values inside get(), so building this factory creates none of
     * the dependencies.
     */
    private final Provider<BoxStore> boxStoreProvider;

    private final Provider<BuildManager> buildManagerProvider;

    private final Provider<PermissionManager> permissionManagerProvider;

    private final Provider<Logger> loggerProvider;

    public CommunityLibraryComponent_CommunityLibraryModule_SandboxManagerFactory(
            CommunityLibraryComponent.CommunityLibraryModule module, Provider<BoxStore> boxStoreProvider,
            Provider<BuildManager> buildManagerProvider, Provider<PermissionManager> permissionManagerProvider,
            Provider<Logger> loggerProvider) {
        this.module = module;
        this.boxStoreProvider = boxStoreProvider;
        this.buildManagerProvider = buildManagerProvider;
        this.permissionManagerProvider = permissionManagerProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public SandboxManager get() {
        // Every call queries all four providers and the module again, and nothing is cached here,
        // so any reuse of a single instance must come from the providers or the module.
        return Preconditions.checkNotNull(module.sandboxManager(
                boxStoreProvider.get(), buildManagerProvider.get(), permissionManagerProvider.get(), loggerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CommunityLibraryComponent_CommunityLibraryModule_SandboxManagerFactory create(
            CommunityLibraryComponent.CommunityLibraryModule module, Provider<BoxStore> boxStoreProvider,
            Provider<BuildManager> buildManagerProvider, Provider<PermissionManager> permissionManagerProvider,
            Provider<Logger> loggerProvider) {
        return new CommunityLibraryComponent_CommunityLibraryModule_SandboxManagerFactory(module, boxStoreProvider,
                buildManagerProvider, permissionManagerProvider, loggerProvider);
    }

    /**
     * Static path that takes already-resolved values, so no provider is consulted, but it keeps
     * the same null check as get().
     */
    public static SandboxManager proxySandboxManager(
            CommunityLibraryComponent.CommunityLibraryModule instance,
            BoxStore boxStore, BuildManager buildManager, PermissionManager permissionManager, Logger logger) {
        return Preconditions.checkNotNull(
                instance.sandboxManager(boxStore, buildManager, permissionManager, logger),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
