/*
 * Defines a Dagger graph for the login screen that injects CommunitiesLoginActivity. It depends on
 * CommunityLibraryComponent and takes DevActionManager and CommunitySDKManager from that
 * component's exposed getters. It adds a module that holds the activity itself, so the library
 * component must already be built when this one is created.
 */
package com.obnerex.community.dagger

import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.sdk.CommunitySDKManager
import com.obnerex.community.sdk.DevActionManager
import com.obnerex.community.sdk.DevDialogManager

import dagger.Component
import dagger.Module
import dagger.Provides

import javax.inject.Scope

@LoginActivityComponent.LoginActivity
@Component(dependencies = [CommunityLibraryComponent::class], modules = [LoginActivityComponent.LoginActivityModule::class])
interface LoginActivityComponent {

    fun inject(injected: CommunitiesLoginActivity)

    @Scope
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LoginActivity

    @Module class LoginActivityModule(private val activity: CommunitiesLoginActivity) {
        /**
         * Built at most once per component instance, which ties the dialog manager to the activity
         * passed into the module.
         */
        @LoginActivity @Provides fun devDialogManager(devActionManager: DevActionManager,
                sdkManager: CommunitySDKManager)
                 : DevDialogManager = DevDialogManager(devActionManager, sdkManager, activity)
    }
}
