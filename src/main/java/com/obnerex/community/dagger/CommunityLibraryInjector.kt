/*
 * Builds the one CommunityLibraryComponent when an injector is constructed and publishes it in a
 * static field for the rest of the library. Every module that takes constructor arguments gets the
 * same Application, and each is handed to the generated builder before build().
 */
package com.obnerex.community.dagger

import android.app.Application

import com.salesforce.android.shared.push.dagger.PushModule as SharedPushModule

class CommunityLibraryInjector(private val application: Application) {

    companion object {
        /**
         * Set only in init, so reading it before any injector exists throws
         * UninitializedPropertyAccessException, and creating a second injector replaces the graph
         * along with all of its singletons.
         */
        @JvmStatic
        lateinit var component: CommunityLibraryComponent
    }

    /**
     * The generated builder has two pushModule overloads, one for this package's PushModule and
     * one for the shared PushModule imported as SharedPushModule.
     */
    init {
        component = DaggerCommunityLibraryComponent.builder()
                .pushModule(PushModule(application))
                .pushModule(SharedPushModule(application))
                .ailtnModule(AiltnModule(application))
                .loggingModule(LoggingModule(application))
                .statusModule(StatusModule(application))
                .biometricsModule(BiometricsModule(application))
            .communityLibraryModule(CommunityLibraryComponent.CommunityLibraryModule(application))
                .build()
    }
}
