/*
 * Opens external locations for the webview activity. Web locations open in a Chrome Custom Tab,
 * and any other location goes to an ACTION_VIEW intent. As a lifecycle observer, it binds to
 * Chrome's custom tabs service on ON_START and unbinds on ON_STOP. Once the service connects, it
 * creates a session whose callback pauses and resumes the shared sessionManager as the tab is
 * hidden or shown. install must run before uninstall, because unbinding reads the lateinit
 * serviceConnection.
 */
package com.obnerex.community.activity

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.obnerex.community.ailtn.SessionManager
import com.obnerex.community.library.R
import com.obnerex.community.uri.getAndroidUri
import com.obnerex.community.uri.Location

class CustomTabsManager constructor(
    private val activity: CommunitiesWebviewActivity,
    val sessionManager: SessionManager
) : LifecycleObserver {

    private lateinit var serviceConnection: CustomTabsServiceConnection
    /**
     * This stays null until the service connects. A tab opened before then is built with a null
     * session and so has no navigation callback.
     */
    private var session: CustomTabsSession? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun install() {
        serviceConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                client.apply {
                    // Tab show and hide events from this session reach sessionManager through
                    // CustomTabsNavigationCallback.
                    session = newSession(CustomTabsNavigationCallback(this@CustomTabsManager))
                }
            }

            // A disconnect leaves session holding its last value.
            override fun onServiceDisconnected(name: ComponentName) {
            }
        }
        // The bind targets only the Chrome package. Its boolean result is ignored, so if the bind
        // fails, session stays null.
        CustomTabsClient.bindCustomTabsService(
            activity,
            "com.android.chrome",
            serviceConnection
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun uninstall() {
        // This throws UninitializedPropertyAccessException if install never assigned
        // serviceConnection.
        activity.unbindService(serviceConnection)
    }

    private fun startActivity(location: Location.External.Other) {
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    location.uri.getAndroidUri()
                )
            )
        } catch (e: ActivityNotFoundException) {
            // Shown when no installed app resolves the ACTION_VIEW intent.
            Toast.makeText(
                activity,
                "There are no installed apps that can open that link.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showCustomTab(location: Location.External.Web) {
        val builder = CustomTabsIntent.Builder(session)
        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.primary))
        builder.setSecondaryToolbarColor(ContextCompat.getColor(activity, R.color.primaryDark))
        builder.setShowTitle(true)
        builder.setStartAnimations(
            activity,
            R.anim.right_in,
            androidx.appcompat.R.anim.abc_fade_out
        )
        builder.setExitAnimations(
            activity,
            R.anim.left_in,
            androidx.appcompat.R.anim.abc_fade_out
        )
        // The tab opens location.url, while startActivity uses location.uri.
        builder.build().launchUrl(activity, location.url.getAndroidUri())
    }

    fun showExternalUri(location: Location.External) {
        when (location) {
            is Location.External.Web -> {
                showCustomTab(location)
            }
            is Location.External.Other -> {
                startActivity(location)
            }
        }
    }
}
