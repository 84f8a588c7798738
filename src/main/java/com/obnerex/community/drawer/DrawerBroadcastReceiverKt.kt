@file:JvmName("DrawerBroadcastReceiverKt")

package com.obnerex.community.drawer

import android.app.PendingIntent
import android.content.Intent
import com.obnerex.community.dagger.CommunityLibraryInjector

/**
 * The action travels as its enum name and is parsed back with valueOf, so renaming a constant
 * makes it arrive as Unknown.
 */
internal fun runAction(action: DrawerBroadcastReceiver.Action): PendingIntent {
    val context = CommunityLibraryInjector.component.application
    val intent = Intent(context, DrawerBroadcastReceiver::class.java)
            .also { it.putExtra(DrawerBroadcastReceiver.EXTRA_ACTION, action.name) }
    return PendingIntent.getBroadcast(context, -1, intent, 0)
}
