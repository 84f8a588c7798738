/*
 * Builds the app-wide Dagger object graph: the component lists six modules, and the nested module
 * constructs the community managers from one Application instance. Each @Singleton provider runs
 * at most once per component instance, so every consumer of, say, BoxStore or FeedbackManager
 * shares the same object. Providers name their collaborators as parameters, and Dagger resolves
 * those across all the listed modules. Where building one manager would loop back to itself
 * through others, a dagger.Lazy parameter defers construction until get() is first called.
 */
package com.obnerex.community.dagger

import android.app.Application

import com.obnerex.community.MyObjectBox
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.PlaygroundSelectorActivity
import com.obnerex.community.ailtn.NetworkConnectivity
import com.obnerex.community.ailtn.SessionManager
import com.obnerex.community.ailtn.events.ColdStart
import com.obnerex.community.ailtn.events.NativeLoad
import com.obnerex.community.app.BuildManager
import com.obnerex.community.app.CommunitiesAppPresenter
import com.obnerex.community.biometrics.Biometrics
import com.obnerex.community.drawer.DrawerBroadcastReceiver
import com.obnerex.community.drawer.DrawerManager
import com.obnerex.community.feedback.AppCenterLogUploader
import com.obnerex.community.feedback.CommunityLocalLogConsumer
import com.obnerex.community.feedback.FeedbackManager
import com.obnerex.community.feedback.LocalLogConsumer
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.permissions.CommunityPermissionManager
import com.obnerex.community.permissions.PermissionManager
import com.obnerex.community.playground.PlaygroundManager
import com.obnerex.community.push.PushManager
import com.obnerex.community.safeguard.LoggingSafeguardResultListener
import com.obnerex.community.safeguard.Safeguard
import com.obnerex.community.sandbox.SandboxManager
import com.obnerex.community.sandbox.SandboxPresenter
import com.obnerex.community.sdk.CommunitySDKManager
import com.obnerex.community.sdk.DevActionManager
import com.obnerex.community.supercharger.WebviewSuperCharger
import com.obnerex.community.webview.WebkitManager
import com.salesforce.android.shared.markerlifecycle.Ailtn
import com.salesforce.android.shared.markerlifecycle.SingleLifecycle
import com.salesforce.androidsdk.config.BootConfig

import dagger.Component
import dagger.Lazy
import dagger.Module
import dagger.Provides

import io.objectbox.BoxStore

import javax.inject.Singleton

import kotlinx.coroutines.GlobalScope

@Singleton
@Component(modules = [
    CommunityLibraryComponent.CommunityLibraryModule::class,
    AiltnModule::class,
    PushModule::class,
    StatusModule::class,
    LoggingModule::class,
    BiometricsModule::class
])
/**
 * The getters expose bindings to code that holds the component and to dependent components such as
 * LoginActivityComponent, which can see only what is listed here.
 */
interface CommunityLibraryComponent {

    fun inject(injected: CommunitiesAppPresenter)
    fun inject(injected: PlaygroundSelectorActivity)
    fun inject(injected: DrawerBroadcastReceiver)

    val application: Application
    val boxStore: BoxStore
    val sdkManager: CommunitySDKManager
    val sessionManager: SessionManager
    val playgroundManager: PlaygroundManager
    val permissionManager: PermissionManager
    val webkitManager: WebkitManager
    val drawerManager: DrawerManager
    val sandboxManager: SandboxManager
    val sandboxPresenter: SandboxPresenter
    val buildManager: BuildManager
    val pushManager: PushManager
    val ailtn: Ailtn
    val nativeLoadLifecycle: SingleLifecycle<NativeLoad>
    val coldStartLifecycle: SingleLifecycle<ColdStart>
    val feedbackManager: FeedbackManager
    val networkConnectivity: NetworkConnectivity
    val safeguard: Safeguard
    val devActionManager: DevActionManager
    val webviewSuperCharger: WebviewSuperCharger
    val bootConfig: BootConfig
    val logger: Logger
    val biometrics: Biometrics

    /**
     * Takes the Application once so every provider can hand it to the managers it builds; because
     * the class is open, a subclass can override the open providers boxstore and
     * permissionManager.
     */
    @Module open class CommunityLibraryModule(private val application: Application) {
        @Provides @Singleton fun application() = application

        /**
         * The ObjectBox store is built from the generated MyObjectBox model with the application
         * context, and PlaygroundManager and SandboxManager both receive this same store.
         */
        @Provides @Singleton open fun boxstore(): BoxStore
                = MyObjectBox.builder().androidContext(application).build()

        @Provides @Singleton fun webkitManager() = WebkitManager()

        /**
         * Dagger matches the parameters by type, so their order is free, but the constructor call
         * must pass logger second.
         */
        @Provides @Singleton fun sandboxManager(boxStore: BoxStore,
                                                buildManager: BuildManager,
                                                permissionManager: PermissionManager,
                                                logger: Logger) =
                SandboxManager(boxStore, logger, buildManager, permissionManager)

        @Provides @Singleton fun sandboxPresenter(drawerManager: DrawerManager,
                sandboxManager: SandboxManager,
                buildManager: BuildManager)
                = SandboxPresenter(application, drawerManager, sandboxManager, buildManager)

        /**
         * Only the unauthenticatedStartPage field of BootConfig reaches PlaygroundManager, so
         * BootConfig is always built before the playground manager.
         */
        @Provides @Singleton fun playgroundManager(boxStore: BoxStore, bootConfig: BootConfig) =
                PlaygroundManager(boxStore, bootConfig.unauthenticatedStartPage)

        @Provides @Singleton fun buildManager() = BuildManager()

        @Provides @Singleton fun drawerManager() = DrawerManager(application)

        /**
         * Binds the PermissionManager interface to CommunityPermissionManager, so SandboxManager
         * and any other class that asks for PermissionManager receive this one instance.
         */
        @Provides @Singleton open fun permissionManager(sdkManager: CommunitySDKManager): PermissionManager =
                CommunityPermissionManager(application, sdkManager)

        /**
         * FeedbackManager receives the same LocalLogConsumer instance as AppCenterLogUploader,
         * because both come from the singleton localLogConsumer provider.
         */
        @Provides @Singleton fun feedbackManager(buildManager: BuildManager,
                sdkManager: CommunitySDKManager,
                logger: Logger,
                logUploader: AppCenterLogUploader,
                localLogConsumer: LocalLogConsumer): FeedbackManager {
            return FeedbackManager(application, buildManager, sdkManager, logger, logUploader, localLogConsumer)
        }

        @Provides @Singleton fun appCenterLogUploader(logger: Logger,
                                                      buildManager: BuildManager,
                                                      localLogConsumer: LocalLogConsumer): AppCenterLogUploader {
            return AppCenterLogUploader(application, logger, buildManager, localLogConsumer)
        }

        /**
         * Binds LocalLogConsumer to CommunityLocalLogConsumer, so building FeedbackManager also
         * builds PlaygroundManager, and with it BootConfig and BoxStore.
         */
        @Provides @Singleton fun localLogConsumer(playgroundManager: PlaygroundManager): LocalLogConsumer {
            return CommunityLocalLogConsumer(application, playgroundManager)
        }

        /**
         * userAccountManager is read from the SDK manager once, when this singleton is first
         * built, and passed to the listener that Safeguard wraps.
         */
        @Provides @Singleton fun safeguard(logger: Logger,
                feedbackManager: FeedbackManager,
                sdkManager: CommunitySDKManager): Safeguard {
            val listener = LoggingSafeguardResultListener(
                    application, logger, feedbackManager, sdkManager.userAccountManager
            )
            return Safeguard(listener)
        }

        /**
         * DevActionManager needs FeedbackManager, which needs CommunitySDKManager, so a plain
         * DevActionManager parameter here would form a cycle that Dagger rejects; Lazy defers that
         * lookup until get() is called.
         */
        @Provides @Singleton fun sdkManager(lazyDevActionManager: Lazy<DevActionManager>,
                lazyLogger: Lazy<Logger>) =
                CommunitySDKManager(application,
                        CommunitiesWebviewActivity::class.java,
                        CommunitiesLoginActivity::class.java,
                        lazyDevActionManager,
                        lazyLogger)

        /**
         * Asking for CommunitySDKManager makes Dagger build the SDK manager before
         * BootConfig.getBootConfig reads the application's configuration.
         */
        @Provides @Singleton fun bootConfig(salesforcesdkManager: CommunitySDKManager): BootConfig
                = BootConfig.getBootConfig(application)

        /**
         * Coroutines launched in GlobalScope are tied to no lifecycle and run until they complete;
         * apart from BuildManager and FeedbackManager, every collaborator here arrives lazily.
         */
        @Provides @Singleton fun devActionManager(buildManager: BuildManager,
                lazySdkManager: Lazy<CommunitySDKManager>,
                lazySandboxManager: Lazy<SandboxManager>,
                lazyLogger: Lazy<Logger>,
                lazyPlaygroundManager: Lazy<PlaygroundManager>,
                feedbackManager: FeedbackManager)
                = DevActionManager(
                buildManager,
                lazySdkManager,
                lazySandboxManager,
                lazyLogger,
                lazyPlaygroundManager,
                GlobalScope,
                feedbackManager)
    }
}
