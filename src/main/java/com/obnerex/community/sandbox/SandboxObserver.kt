/*
 * Lifecycle observer for the web activity that shows or hides the switch-to-sandbox action
 * according to the sandbox status. It also handles the intent actions that carry out the switch.
 * Status checks run in coroutines on the injected scope, which is cancelled on destroy.
 */
package com.obnerex.community.sandbox

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.dagger.WebActivityComponent
import com.obnerex.community.sdk.CommunitySDKManager
import com.obnerex.community.sdk.isAuthenticated
import com.obnerex.community.uri.Location
import com.obnerex.community.uri.UriLocationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@WebActivityComponent.WebActivity
class SandboxObserver(
    private val scope: CoroutineScope,
    private val sdkManager: CommunitySDKManager,
    private val uriLocationManager: UriLocationManager,
    private val sandboxPresenter: SandboxPresenter,
    private val sandboxManager: SandboxManager
) : LifecycleObserver {

    private suspend fun isOnSandbox() = uriLocationManager.currentLocation() is Location.Internal.Sandbox

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        scope.launch {
            // This is checked first, so no permission lookup happens while the current location is
            // already the sandbox.
            if (isOnSandbox()) {
                sandboxPresenter.toggleAction(false) // If we're on sandbox make sure we never show the button to switch to sandbox (is false)!
            } else {
                // Passing false keeps DoNotNotifyUntilNextLogin in force, and only Allowed shows
                // the action.
                sandboxPresenter.toggleAction(sandboxManager.updateStatus(false) == SandboxManager.Status.Allowed)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Once the scope is cancelled, later launches on it do not run.
        scope.cancel()
    }

    fun onUserSwitched() {
        scope.launch {

            if (!isOnSandbox()) {
                // Passing true marks a new login, so a DoNotNotifyUntilNextLogin status is checked
                // again.
                sandboxPresenter.toggleAction(sandboxManager.updateStatus(true) == SandboxManager.Status.Allowed)
            }
        }
    }

    /**
     * Returns true when the intent action was consumed, and false when there is no action or an
     * unrecognised one.
     */
    internal fun handleSandboxActions(activity: CommunitiesWebviewActivity): Boolean {
        activity.intent.action?.let { action ->
            when (action) {
                SandboxPresenter.ACTION_RESTART_ACTIVITY -> {
                    // Cleared first because recreate keeps the same intent, which would otherwise
                    // trigger another restart.
                    activity.intent.action = null
                    activity.recreate()

                    return true
                }
                SandboxPresenter.ACTION_SWITCH_TO_SANDBOX -> {
                    // Set so that a later call with the same intent recreates the activity after
                    // the account switch.
                    activity.intent.action = SandboxPresenter.ACTION_RESTART_ACTIVITY

                    if (sdkManager.userAccountManager.isAuthenticated()) {
                        sdkManager.logout(null, false)
                    }

                    sdkManager.userAccountManager.switchToNewUser()
                    sandboxPresenter.toggleAction(false) // Hide the switch-to-sandbox action

                    return true
                }
                else -> Unit
            }
        }

        return false
    }
}
