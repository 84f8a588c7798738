/*
 * Runs application start-up. It builds the dependency graph and injects its own lateinit fields,
 * then starts crash reporting, session data and launch lifecycles, and installs the drawer, push,
 * bundled assets and biometrics. No injected field or serviceInjector may be used before onCreate
 * has run.
 */
package com.obnerex.community.app

import android.app.Application
import android.app.Service
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.obnerex.community.ailtn.NetworkConnectivity
import com.obnerex.community.ailtn.SessionManager
import com.obnerex.community.ailtn.events.ColdStart
import com.obnerex.community.ailtn.events.NativeLoad
import com.obnerex.community.biometrics.Biometrics
import com.obnerex.community.dagger.CommunityLibraryInjector
import com.obnerex.community.drawer.DrawerManager
import com.obnerex.community.feedback.FeedbackManager
import com.obnerex.community.sdk.CommunitySDKManager
import com.obnerex.community.supercharger.WebviewSuperCharger
import com.salesforce.android.shared.markerlifecycle.SingleLifecycle
import com.salesforce.android.shared.push.Push
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CommunitiesAppPresenter(private val application: Application) {

    @Inject
    lateinit var sdkManager: CommunitySDKManager

    @Inject
    lateinit var feebackManager: FeedbackManager

    @Inject
    lateinit var nativeLoadLifecycle: SingleLifecycle<NativeLoad>

    @Inject
    lateinit var coldStartLifecycle: SingleLifecycle<ColdStart>

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var networkConnectivity: NetworkConnectivity

    @Inject
    lateinit var drawerManager: DrawerManager

    @Inject
    lateinit var push: Push

    @Inject
    lateinit var superCharger: WebviewSuperCharger

    @Inject
    lateinit var dispatchingServiceInjector: DispatchingAndroidInjector<Service>

    @Inject
    lateinit var biometrics: Biometrics

    fun serviceInjector(): AndroidInjector<Service> = dispatchingServiceInjector

    fun onCreate() {
        // This comes first because every lateinit field is filled by the inject call, and none of
        // them is touched before that point.
        CommunityLibraryInjector(application)
        CommunityLibraryInjector.component.inject(this)

        // This is launched as a coroutine, so onCreate carries on without waiting for crash
        // registration to finish.
        GlobalScope.launch { feebackManager.registerForCrashes() }

        // Update session details
        sessionManager.update()

        // Lifecycle for Cold Start
        val isOffline = !networkConnectivity.isConnected()
        // Connectivity is read once, at launch. For example, with no network isConnected returns
        // false, isOffline becomes true and the stored event carries offlineLaunch=true.
        coldStartLifecycle.begin(
            ColdStart(
                wasAppCreated = true,
                isOffline = isOffline
            )
        )

        // Lifecycle for Native load
        nativeLoadLifecycle.begin(NativeLoad())

        drawerManager.install()
        push.install(sdkManager)

        superCharger.linkBundledAssets()

        // The same observer watches the whole-process lifecycle and also receives each activity's
        // lifecycle callbacks.
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.addObserver(biometrics.biometricLifecycleObserver)
        application.registerActivityLifecycleCallbacks(biometrics.biometricLifecycleObserver)
    }

    fun attachBaseContext(base: Context) {
        // The platform calls this before onCreate, so extra dex files are loaded before injection
        // and the rest of start-up run.
        MultiDex.install(application)
    }
}
