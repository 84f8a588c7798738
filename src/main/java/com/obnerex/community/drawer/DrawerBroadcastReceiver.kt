/*
 * Turns a broadcast carrying an action name into work: runAction builds a PendingIntent that
 * targets this receiver with the action's name as an extra, and onReceive maps that name back to
 * an Action and runs it. Dependencies are injected on every receive, before any action runs.
 */
package com.obnerex.community.drawer

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obnerex.community.dagger.CommunityLibraryInjector
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.sandbox.SandboxPresenter
import javax.inject.Inject

class DrawerBroadcastReceiver : BroadcastReceiver() {

    enum class Action {
        Unknown,
        DisableSandboxUntilNextLogin,
    }

    @Inject
    internal lateinit var logger: Logger
    @Inject
    internal lateinit var sandboxPresenter: SandboxPresenter

    override fun onReceive(context: Context?, intent: Intent?) {
        // Injection must happen before onAction, because the lateinit logger and sandboxPresenter
        // would otherwise throw when read.
        CommunityLibraryInjector.component.inject(this)

        // A missing intent or extra becomes "" through orEmpty, and valueOf("") throws, so it ends
        // up as Unknown. Only an exact constant name such as "DisableSandboxUntilNextLogin"
        // selects a real action.
        val action = try {
            intent?.getStringExtra(EXTRA_ACTION).orEmpty()
                    .let { Action.valueOf(it) }
        } catch (ex: IllegalArgumentException) {
            onAction(Action.Unknown)
            return
        }

        onAction(action)
    }

    /**
     * The when is exhaustive over Action, so each new constant needs its own branch here.
     */
    private fun onAction(action: Action) = when (action) {
        Action.Unknown ->
            logger.w("An unknown action was requested.")
        Action.DisableSandboxUntilNextLogin ->
            sandboxPresenter.disableSandboxUntilNextLogin()
    }

    companion object {
        const val EXTRA_ACTION = "action"
    }
}

/**
 * The enum's name is sent rather than the constant itself, so onReceive can look it up again with
 * valueOf.
 */
internal fun runAction(action: DrawerBroadcastReceiver.Action): PendingIntent {
    val context = CommunityLibraryInjector.component.application
    val intent = Intent(context, DrawerBroadcastReceiver::class.java)
            .also { it.putExtra(DrawerBroadcastReceiver.EXTRA_ACTION, action.name) }
    return PendingIntent.getBroadcast(context, -1, intent, 0)
}
