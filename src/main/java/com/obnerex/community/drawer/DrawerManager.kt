/*
 * Creates the notification channels and then posts, cancels and links notifications on them.
 * install registers one channel per Channel constant on Android O and above, and notify must use
 * one of those channel ids so the notification can appear there. Every notification gets the same
 * accent colour and default priority before the caller's builder block runs. openCommunityActivity
 * supplies a tap target that opens the community screen.
 */
package com.obnerex.community.drawer

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.library.R

class DrawerManager(private val application: Application) {

    enum class Channel(val id: String) {
        Push("Push"),
        SandboxLogin("SandboxLogin"),
    }

    /**
     * Before O there are no channels, so the channel id passed to the builder has no effect there.
     */
    internal fun install() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            with(application.getSystemService(NotificationManager::class.java)) {
                // Each channel uses its id as both the id and the user-visible name, e.g. "Push"
                // and "Push".
                Channel.values().forEach { channel ->
                    createNotificationChannel(NotificationChannel(channel.id, channel.name, NotificationManager.IMPORTANCE_DEFAULT))
                }
            }
        }
    }

    fun notify(id: Int, channel: Channel, block: NotificationCompat.Builder.() -> Unit) {
        // The themed getColor overload is used only above M; M and lower fall back to the
        // deprecated overload.
        val accentColor = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            application.resources.getColor(R.color.splashBackgroundPrimary, application.theme)
        } else {
            @Suppress("DEPRECATION")
            application.resources.getColor(R.color.splashBackgroundPrimary)
        }

        val builder = NotificationCompat.Builder(application, channel.id)
                .setColor(accentColor)
                .setPriority(NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .also(block)

        NotificationManagerCompat.from(application).apply {
            // Posting again with the same id replaces the earlier notification, and cancel(id)
            // removes it.
            notify(id, builder.build())
        }
    }

    fun cancel(id: Int) =
            NotificationManagerCompat.from(application).cancel(id)

    /**
     * Extras are not part of a PendingIntent's identity. With a fixed request code, an existing
     * PendingIntent for the same activity is returned, updated with these extras.
     */
    fun openCommunityActivity(block: Intent.() -> Unit): PendingIntent {
        val context = application
        // The block runs on the intent before it is wrapped, so any extras it adds end up in the
        // PendingIntent.
        val intent = Intent(context, CommunitiesWebviewActivity::class.java).also(block)
        return PendingIntent.getActivity(context, -1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
