/*
 * Serves as the login screen on top of the SDK LoginActivity. It fills its manager fields from a
 * Dagger component before the parent's onCreate runs, copies its own lifecycle states into a
 * private LifecycleRegistry, and ties a main-thread coroutine scope to its lifetime. Session
 * tracking resumes in onResume and pauses in onPause. The options menu and the action bar both
 * depend on whether this is a dev build and on the sandbox status. The back key closes the whole
 * task.
 */
package com.obnerex.community.activity

import android.app.ActionBar
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.obnerex.community.ailtn.SessionManager
import com.obnerex.community.app.BuildManager
import com.obnerex.community.dagger.CommunityLibraryInjector
import com.obnerex.community.dagger.DaggerLoginActivityComponent
import com.obnerex.community.dagger.LoginActivityComponent
import com.obnerex.community.sandbox.SandboxManager
import com.obnerex.community.sdk.CommunitySDKManager
import com.obnerex.community.sdk.DevDialogManager
import com.salesforce.androidsdk.ui.LoginActivity

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CommunitiesLoginActivity: LoginActivity(), CoroutineScope by MainScope() {

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var devDialogManager: DevDialogManager

    @Inject
    lateinit var sdkManager: CommunitySDKManager

    @Inject
    lateinit var buildManager: BuildManager

    @Inject
    lateinit var sandboxManager: SandboxManager

    /**
     * The registry's owner is lifecycleOwner, which resolves back to this same registry, so the two
     * lazies refer to each other. Neither is built until the first markState in onCreate. The
     * registry holds its owner weakly, so the owner must be one this activity keeps.
     */
    private val lifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(lifecycleOwner)
    }

    private val lifecycleOwner: LifecycleOwner by lazy {
        object : LifecycleOwner {
            override fun getLifecycle(): LifecycleRegistry {
                return this@CommunitiesLoginActivity.lifecycleRegistry
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val loginComponent: LoginActivityComponent = DaggerLoginActivityComponent.builder()
            .communityLibraryComponent(CommunityLibraryInjector.component)
            .loginActivityModule(LoginActivityComponent.LoginActivityModule(this))
            .build()

        // Injection happens before super.onCreate, so the lateinit fields are already set when any
        // override below reads them; reading one earlier would throw
        // UninitializedPropertyAccessException.
        loginComponent.inject(this)

        super.onCreate(savedInstanceState)
        lifecycleRegistry.markState(Lifecycle.State.CREATED)
        // The coroutine runs on the MainScope this class delegates to, and cancel() in onDestroy
        // stops it if it is still running.
        launch {
            devDialogManager.addGestureDetection()
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.markState(Lifecycle.State.RESUMED)
        // This call is paired with sessionManager.pause() in onPause, so session tracking is
        // active only while the screen is in the foreground.
        sessionManager.update()
    }

    override fun onPause() {
        super.onPause()
        sessionManager.pause()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Non-dev builds whose sandbox status is anything other than Allowed get the library's
        // login_menu, and all other cases get the SDK's own menu. Both branches return true, so a
        // menu is always shown.
        return if (!buildManager.isDev && sandboxManager.status != SandboxManager.Status.Allowed) {
            menuInflater.inflate(com.obnerex.community.library.R.menu.login_menu, menu)

            true
        } else {
            menuInflater.inflate(com.salesforce.androidsdk.hybrid.R.menu.sf__login, menu)

            true
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back finishes the activity and removes its task from recents instead of taking the
            // default back step, and returning true consumes the key. All other keys fall through
            // to super.
            finishAndRemoveTask()

            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun getActionBar(): ActionBar? {
        // This uses the same condition as onCreateOptionsMenu. The parent's bar is hidden and null
        // is returned, so callers get no action bar to work with.
        return if (!buildManager.isDev && sandboxManager.status != SandboxManager.Status.Allowed) {
            super.getActionBar()?.hide()
            null
        } else {
            super.getActionBar()
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.markState(Lifecycle.State.STARTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The registry is marked DESTROYED first, and then the coroutine scope is cancelled.
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED)
        cancel()
    }
}
