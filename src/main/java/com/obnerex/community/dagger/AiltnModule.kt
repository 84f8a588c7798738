/*
 * Wires Dagger singletons for lifecycle event tracking: a time source, an Ailtn instance backed by
 * MsdkStore, the event store manager, a session manager and two single-event lifecycles. The Ailtn
 * provider subscribes logging hooks to onSingle, and each lifecycle provider publishes its
 * lifecycle there, so both lifecycles get those hooks. Because the lifecycle providers depend on
 * Ailtn, the subscription exists before either lifecycle is published.
 */
package com.obnerex.community.dagger

import android.app.Application
import com.obnerex.community.ailtn.AndroidTime
import com.obnerex.community.ailtn.CommunityEventStoreManager
import com.obnerex.community.ailtn.MsdkStore
import com.obnerex.community.ailtn.SessionManager
import com.obnerex.community.ailtn.events.AppSession
import com.obnerex.community.ailtn.events.ColdStart
import com.obnerex.community.ailtn.events.NativeLoad
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.sdk.CommunitySDKManager
import com.salesforce.android.shared.markerlifecycle.Ailtn
import com.salesforce.android.shared.markerlifecycle.SingleLifecycle
import com.salesforce.android.shared.markerlifecycle.SingleLifecycleObservers
import com.salesforce.android.shared.markerlifecycle.Stored
import com.salesforce.android.shared.markerlifecycle.Time
import dagger.Lazy
import dagger.Module
import dagger.Provides
import io.objectbox.BoxStore
import javax.inject.Singleton

@Module
class AiltnModule(private val application: Application) {

    @Provides
    @Singleton
    fun time(): Time {
        return AndroidTime()
    }

    @Provides
    @Singleton
    fun ailtn(
        sdkManager: CommunitySDKManager,
        lazyLogger: Lazy<Logger>,
        time: Time
    ): Ailtn {
        // Ailtn is given an MsdkStore built from the application and the SDK manager, together
        // with the shared Time singleton.
        val ailtn = Ailtn(MsdkStore(
            application,
            sdkManager
        ), time)

        val tag = "Lifecycle"
        // Logger is taken lazily, so it is resolved only when a hook first fires, not when Ailtn
        // is created. Each lifecycle published to onSingle gets one log hook per event kind.
        ailtn.onSingle.subscribe { singleObservers: SingleLifecycleObservers ->
            singleObservers.onDiscard().subscribe { tracked: SingleLifecycleObservers.Tracked ->
                lazyLogger.get().i("$tag: Discarded $tracked.")
            }
            singleObservers.onMutateWithoutBegin().subscribe { tracked: SingleLifecycleObservers.Tracked ->
                lazyLogger.get().i("$tag: Tried to mutate $tracked without a begin() call.")
            }
            // Tracked is nullable here, so the message can read "null".
            singleObservers.onEndWithoutBegin().subscribe { tracked: SingleLifecycleObservers.Tracked? ->
                lazyLogger.get()
                    .i("$tag: Tried to end $tracked without beginning it.")
            }
            singleObservers.onRefuse().subscribe {
                tracked: SingleLifecycleObservers.TrackedWithEvent ->
                lazyLogger.get().i("$tag: Refused $tracked.")
            }
            singleObservers.onStore().subscribe { stored: Stored ->
                lazyLogger.get().i("$tag: Stored $stored.")
            }
        }
        return ailtn
    }

    @Provides
    @Singleton
    fun communityEventStoreManager(
        logger: Logger,
        sdkManager: CommunitySDKManager
    ) = CommunityEventStoreManager(logger, sdkManager)

    @Provides
    @Singleton
    fun sessionManager(
        boxStore: BoxStore,
        time: Time,
        ailtn: Ailtn,
        logger: Logger
    ) = SessionManager(boxStore, time, logger) {
        // When the session manager invokes this callback with a session, its start and end times
        // in milliseconds are logged as an AppSession event.
        ailtn.store.log(
            AppSession(),
            it.startTimeMs,
            it.endTimeMs
        )
    }

    @Provides
    @Singleton
    fun coldStartLifecycle(ailtn: Ailtn): SingleLifecycle<ColdStart> {
        // Uses Ailtn's store and time, so cold-start events go to the same store as other Ailtn
        // events.
        val singleLifecycle = SingleLifecycle(ColdStart::class.java, ailtn.store, ailtn.time)
        // Publishing to onSingle attaches the logging hooks from ailtn() to this lifecycle.
        ailtn.onSingle.onNext(singleLifecycle)
        return singleLifecycle
    }

    @Provides
    @Singleton
    fun nativeLoadLifecycle(ailtn: Ailtn): SingleLifecycle<NativeLoad> {
        // Same pattern as the cold-start lifecycle, for NativeLoad events.
        val singleLifecycle = SingleLifecycle(NativeLoad::class.java, ailtn.store, ailtn.time)
        ailtn.onSingle.onNext(singleLifecycle)
        return singleLifecycle
    }
}
