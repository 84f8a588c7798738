/*
 * Supplies the push-notification bindings of CommunityLibraryComponent and pulls in the bindings
 * of EncryptedPushServiceModule. It builds PushManager around a Push instance, registers
 * PushPresenter as the Push.OnPushState implementation and supplies the
 * EncryptedPushKeyManager.Id. Each provider is @Singleton, so these objects are shared across the
 * whole component.
 */
package com.obnerex.community.dagger

import android.app.Application

import com.obnerex.community.drawer.DrawerManager
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.library.BuildConfig
import com.obnerex.community.push.PushManager
import com.obnerex.community.push.PushPresenter
import com.obnerex.community.sdk.CommunitySDKManager
import com.salesforce.android.shared.push.EncryptedPushKeyManager
import com.salesforce.android.shared.push.Push
import com.salesforce.android.shared.push.dagger.EncryptedPushServiceModule

import dagger.Lazy
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module(includes = [(EncryptedPushServiceModule::class)])
class PushModule(private val application: Application) {

    /**
     * Logger arrives lazily, so it is created only when PushManager first calls get() on it.
     */
    @Provides @Singleton
    fun pushManager(push: Push,
            lazyLogger: Lazy<Logger>,
            sdkManager: CommunitySDKManager): PushManager {
        return PushManager(application, push, lazyLogger, sdkManager)
    }

    /**
     * Binds the Push.OnPushState interface to PushPresenter, which also receives the DrawerManager
     * built by the main component's module.
     */
    @Provides @Singleton fun onPushState(
            lazyLogger: Lazy<Logger>,
            sdkManager: CommunitySDKManager,
            drawerManager: DrawerManager): Push.OnPushState {
        return PushPresenter(application, lazyLogger, sdkManager, drawerManager)
    }

    @Provides @Singleton
    fun encryptedPushKeyManagerId(): EncryptedPushKeyManager.Id {
        // The suffix is appended with no separator, so an application id of com.example.app gives
        // com.example.appPushEncryptionKeys.
        return EncryptedPushKeyManager.Id("${BuildConfig.APPLICATION_ID}PushEncryptionKeys")
    }
}
