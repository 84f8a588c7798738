/*
 * Wraps the Salesforce SDK's push registration for a user account and reports progress as State
 * values to one OnPushState callback. The companion's create builds a Dagger component from the
 * caller's callback, key id and application, injects the application, then returns the Push it
 * provides. Callers are expected to call install on the SDK manager so it routes pushes to the
 * injected receiver and EncryptedPushService before calling register or unregister.
 */
package com.salesforce.android.shared.push

import android.app.Application
import android.app.Service
import android.content.Context
import com.fasterxml.jackson.databind.JsonNode
import com.salesforce.android.shared.push.dagger.EncryptedPushServiceModule
import com.salesforce.android.shared.push.dagger.PushModule
import com.salesforce.androidsdk.accounts.UserAccount
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.push.PushMessaging
import com.salesforce.androidsdk.push.PushNotificationInterface
import dagger.Component
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.android.DispatchingAndroidInjector
import javax.inject.Singleton

/**
 * Push is a gateway to help you register push notifications with the Salesforce Platform
 */
class Push(
        private val context: Context,
        private val onPushState: OnPushState,
        private val lazyPushNotificationInterface: Lazy<PushNotificationInterface>,
        private val lazyDispatchingAndroidServiceInjector: Lazy<DispatchingAndroidInjector<Service>>
) {
    /**
     * A null state is dropped, so callers can pass an optional result without checking it first.
     */
    internal fun nextState(state: State?) {
        if (state != null) {
            onPushState.onPushState(state)
        }
    }
    /**
     * Built only on first read, because the lazy wrapper defers creation until get is called.
     */
    val dispatchingAndroidServiceInjector: DispatchingAndroidInjector<Service>
        get() = lazyDispatchingAndroidServiceInjector.get()

    /**
     * The Registering state reaches the callback before the SDK call starts; this class only ever
     * reports the starting state.
     */
    fun register(userAccount: UserAccount): Push {
        nextState(State.Registering(userAccount))
        PushMessaging.register(context, userAccount)
        return this
    }

    /**
     * isLastAccount is passed through unchanged to the SDK, which receives it along with the
     * account.
     */
    fun unregister(userAccount: UserAccount, isLastAccount: Boolean): Push {
        nextState(State.Unregistering(userAccount))
        PushMessaging.unregister(context, userAccount, isLastAccount)
        return this
    }

    /**
     * Getting the lazy receiver here is the point where the notification interface is first built.
     */
    fun install(salesforceSDKManager: SalesforceSDKManager): Push = with(salesforceSDKManager) {
        pushNotificationReceiver = lazyPushNotificationInterface.get()
        pushServiceType = EncryptedPushService::class.java
        // The labelled return gives back this Push, not the SDK manager that is the receiver
        // inside with, so calls can be chained.
        return@with this@Push
    }

    sealed class State {
        class Installed : State()

        data class Registering(val userAccount: UserAccount) : State()
        data class Registered(val userAccount: UserAccount) : State()
        data class RegisterFailed(val userAccount: UserAccount) : State()

        data class Unregistering(val userAccount: UserAccount) : State()
        data class Unregistered(val userAccount: UserAccount) : State()
        data class UnregisterFailed(val userAccount: UserAccount) : State()

        /**
         * from is a Long sender value and content the parsed JSON body of the message.
         */
        data class Push(val from: Long, val content: JsonNode) : State()
        data class InvalidPush(val reason: Throwable) : State()
    }

    fun interface OnPushState {
        fun onPushState(state: State)
    }

    companion object {
        @JvmStatic
        fun create(application: Application, id: EncryptedPushKeyManager.Id, onPushState: OnPushState): Push {
            // The builder class is generated by Dagger, and its name follows the nesting of
            // DaggerlessComponent inside Push's companion.
            val component = DaggerPush_Companion_DaggerlessComponent
                    .builder()
                    .daggerlessModule(DaggerlessModule(onPushState, id))
                    .pushModule(PushModule(application))
                    .build()
            // Injection runs before push() is called, so anything the application needs from this
            // graph is ready first.
            component.inject(application)
            return component.push()
        }

        @Component(modules = [DaggerlessModule::class, EncryptedPushServiceModule::class])
        @Singleton
        interface DaggerlessComponent {
            fun inject(application: Application)
            fun push(): Push
        }

        /**
         * Makes the runtime callback and key id available to the graph as singletons, since they
         * come from create's arguments.
         */
        @Module
        class DaggerlessModule(
                private val onPushState: OnPushState,
                private val id: EncryptedPushKeyManager.Id
        ) {
            @Provides
            @Singleton
            fun onPushState() = onPushState
            @Provides
            @Singleton
            fun id() = id
        }
    }
}
