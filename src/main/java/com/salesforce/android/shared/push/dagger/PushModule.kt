/*
 * Supplies singleton push bindings: a key manager built from an injected Id, a decrypting
 * notification interface, and a Push object tied to the Application given to the constructor. Push
 * and the notification interface each receive the other through dagger.Lazy, so neither one is
 * resolved until its first get(). That lets the two singletons refer to each other without a
 * construction cycle.
 */
package com.salesforce.android.shared.push.dagger

import android.app.Application
import android.app.Service
import com.salesforce.android.shared.push.DecryptingPushNotificationInterface
import com.salesforce.android.shared.push.EncryptedPushKeyManager
import com.salesforce.android.shared.push.Push
import com.salesforce.androidsdk.push.PushNotificationInterface
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.android.DispatchingAndroidInjector
import javax.inject.Singleton

@Module
class PushModule(private val application: Application) {
    @Provides
    @Singleton
    fun encryptedPushKeyManager(id: EncryptedPushKeyManager.Id): EncryptedPushKeyManager {
        return EncryptedPushKeyManager(id)
    }

    @Provides
    @Singleton
    fun pushNotificationInterface(
        lazyPush: Lazy<Push>,
        encryptedPushKeyManager: EncryptedPushKeyManager
    ): PushNotificationInterface {
        // The interface gets both the lazy Push and the shared key manager, the same singleton
        // that encryptedPushKeyManager provides.
        return DecryptingPushNotificationInterface(lazyPush, encryptedPushKeyManager)
    }

    @Provides
    @Singleton
    fun push(
        onPushState: Push.OnPushState,
        lazyPushNotificationInterface: Lazy<PushNotificationInterface>,
        lazyDispatchingAndroidServiceInjector: Lazy<DispatchingAndroidInjector<Service>>
    ): Push {
        return Push(
            application,
            onPushState,
            lazyPushNotificationInterface,
            lazyDispatchingAndroidServiceInjector
        )
    }
}
