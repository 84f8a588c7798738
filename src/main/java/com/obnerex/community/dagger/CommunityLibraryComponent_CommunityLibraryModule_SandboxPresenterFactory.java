/*
 * Supplies SandboxPresenter objects to Dagger by holding the module and providers for a
 * DrawerManager, a SandboxManager and a BuildManager. On each get() it takes one value from every
 * provider and passes them to the module's sandboxPresenter method. A null result from the module
 * throws a NullPointerException rather than being injected. create() wires up the factory, and
 * proxySandboxPresenter() skips the providers and calls the module with ready values.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.app.BuildManager;
import com.obnerex.community.drawer.DrawerManager;
import com.obnerex.community.sandbox.SandboxManager;
import com.obnerex.community.sandbox.SandboxPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link CommunityLibraryComponent.CommunityLibraryModule#sandboxPresenter(DrawerManager,
 * SandboxManager, BuildManager)}.
 */
public final class CommunityLibraryComponent_CommunityLibraryModule_SandboxPresenterFactory
        implements Factory<SandboxPresenter> {
    /**
     * Module whose sandboxPresenter method builds the presenter; it is held by reference for every
     * get() call.
     */
    private final CommunityLibraryComponent.CommunityLibraryModule module;

    private final Provider<DrawerManager> drawerManagerProvider;

    /**
     * This field stores only a provider, so the SandboxManager is obtained when get() runs, not
     * when this factory is created.
     */
    private final Provider<SandboxManager> sandboxManagerProvider;

    private final Provider<BuildManager> buildManagerProvider;

    public CommunityLibraryComponent_CommunityLibraryModule_SandboxPresenterFactory(
            CommunityLibraryComponent.CommunityLibraryModule module, Provider<DrawerManager> drawerManagerProvider,
            Provider<SandboxManager> sandboxManagerProvider, Provider<BuildManager> buildManagerProvider) {
        this.module = module;
        this.drawerManagerProvider = drawerManagerProvider;
        this.sandboxManagerProvider = sandboxManagerProvider;
        this.buildManagerProvider = buildManagerProvider;
    }

    @Override
    public SandboxPresenter get() {
        // Argument order follows the module method: drawer manager, sandbox manager, build
        // manager; each get() repeats all three lookups because this class keeps no cached
        // presenter.
        return Preconditions.checkNotNull(module.sandboxPresenter(
                drawerManagerProvider.get(), sandboxManagerProvider.get(), buildManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CommunityLibraryComponent_CommunityLibraryModule_SandboxPresenterFactory create(
            CommunityLibraryComponent.CommunityLibraryModule module, Provider<DrawerManager> drawerManagerProvider,
            Provider<SandboxManager> sandboxManagerProvider, Provider<BuildManager> buildManagerProvider) {
        return new CommunityLibraryComponent_CommunityLibraryModule_SandboxPresenterFactory(module,
                drawerManagerProvider, sandboxManagerProvider, buildManagerProvider);
    }

    /**
     * Static helper for callers that already hold the three dependencies; it applies the same
     * non-null rule as get().
     */
    public static SandboxPresenter proxySandboxPresenter(
            CommunityLibraryComponent.CommunityLibraryModule instance, DrawerManager drawerManager,
            SandboxManager sandboxManager, BuildManager buildManager) {
        return Preconditions.checkNotNull(
                instance.sandboxPresenter(drawerManager, sandboxManager, buildManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
