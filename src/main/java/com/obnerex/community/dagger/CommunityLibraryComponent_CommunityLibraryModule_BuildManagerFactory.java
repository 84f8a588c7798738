/*
 * Hands Dagger the BuildManager from CommunityLibraryModule.buildManager(), which takes no
 * arguments, so this factory keeps just the module reference.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.app.BuildManager;
import com.obnerex.community.dagger.CommunityLibraryComponent.CommunityLibraryModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunityLibraryComponent_CommunityLibraryModule_BuildManagerFactory implements Factory<BuildManager> {
    private final CommunityLibraryModule module;

    public CommunityLibraryComponent_CommunityLibraryModule_BuildManagerFactory(CommunityLibraryModule module) {
        this.module = module;
    }

    @Override public BuildManager get() {
        // Each get() calls the module again, so any reuse of one BuildManager comes from the
        // module or from a scoped wrapper around this factory. A null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.buildManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CommunityLibraryComponent_CommunityLibraryModule_BuildManagerFactory create(CommunityLibraryModule module) {
        return new CommunityLibraryComponent_CommunityLibraryModule_BuildManagerFactory(module);
    }

    /** Proxies {@link CommunityLibraryModule#buildManager()}. */
    public static BuildManager proxyBuildManager(CommunityLibraryModule instance) {
        return Preconditions.checkNotNull(instance.buildManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
