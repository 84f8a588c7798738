/*
 * Pulls in PushModule's bindings and has Dagger generate an Android injector so
 * EncryptedPushService instances receive their dependencies.
 */
package com.salesforce.android.shared.push.dagger

import com.salesforce.android.shared.push.EncryptedPushService
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module(includes = [PushModule::class])
abstract class EncryptedPushServiceModule {
    @ContributesAndroidInjector
    abstract fun contributeEncryptedPushService(): EncryptedPushService
}
