/*
 * Shows or removes a sandbox-login notification through DrawerManager, and disables the sandbox in
 * the background before removing that notification. A shown notification always carries a dismiss
 * action that fires the DisableSandboxUntilNextLogin broadcast. When buildManager.sandbox is set,
 * it also gets a log-in action and a tap target that open the community activity with
 * ACTION_SWITCH_TO_SANDBOX. Showing and cancelling share NOTIFICATION_ID, so a later call replaces
 * or removes the earlier notification.
 */
package com.obnerex.community.sandbox

import android.app.Application
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.obnerex.community.R
import com.obnerex.community.app.BuildManager
import com.obnerex.community.drawer.DrawerBroadcastReceiver
import com.obnerex.community.drawer.DrawerManager
import com.obnerex.community.drawer.runAction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SandboxPresenter(
        private val application: Application,
        private val drawerManager: DrawerManager,
        private val sandboxManager: SandboxManager,
        private val buildManager: BuildManager
) {
    internal fun toggleAction(shouldShow: Boolean) {
        if (shouldShow) {
            drawerManager.notify(NOTIFICATION_ID, DrawerManager.Channel.SandboxLogin) {
                setSmallIcon(com.obnerex.community.library.R.drawable.ic_push_notification)
                setContentTitle(application.getString(R.string.sandbox_available))
                // The text is the sandbox URL's host followed by its path. It is left unset when
                // the sandbox or its url is null.
                buildManager.sandbox?.url?.run { setContentText(host + path) }

                // Add a call to action when a sandbox is available
                if (buildManager.sandbox != null) {
                    val intent = drawerManager.openCommunityActivity {
                        action = ACTION_SWITCH_TO_SANDBOX
                        // Setting flags replaces any flags already on the intent rather than
                        // adding to them.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    addAction(
                            NotificationCompat.Action(
                                    1,
                                    application.getString(R.string.sandbox_log_in),
                                    intent
                            )
                    )
                    // The same pending intent serves both the log-in button and a tap on the
                    // notification body.
                    setContentIntent(intent)
                }

                // Add a "dismiss" option
                addAction(
                        NotificationCompat.Action(
                                -1,
                                application.getString(R.string.sandbox_dismiss),
                                runAction(DrawerBroadcastReceiver.Action.DisableSandboxUntilNextLogin)
                        )
                )
            }
        } else {
            drawerManager.cancel(NOTIFICATION_ID)
        }
    }

    internal fun disableSandboxUntilNextLogin() {
        // toggleAction(false) runs only after disableSandboxUntilNextLogin returns. The
        // notification therefore stays visible until the sandbox state has been changed.
        GlobalScope.launch {
            sandboxManager.disableSandboxUntilNextLogin()
            toggleAction(false)
        }
    }

    companion object {
        /**
         * notify and cancel must use the same id, or cancel would leave the shown notification in
         * place.
         */
        private const val NOTIFICATION_ID = 1

        const val ACTION_SWITCH_TO_SANDBOX = "switchToSandbox"
        const val ACTION_RESTART_ACTIVITY = "restartWebViewActivity"
    }
}
