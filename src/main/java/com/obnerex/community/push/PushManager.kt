/*
 * Gates push registration for the signed-in user. registerIfNeeded moves to the IO dispatcher,
 * logs and skips registration when the DISABLE_PUSH_NOTIFICATION preference reads "true" in any
 * letter case, and otherwise passes the current user to push.register. With no current user,
 * nothing is registered and isRegistered returns false.
 */
package com.obnerex.community.push

import android.content.Context
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.sdk.CommunitySDKManager
import com.salesforce.android.shared.push.Push
import com.salesforce.androidsdk.push.PushMessaging
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PushManager @Inject constructor(
    private val context: Context,
    private val push: Push,
    private val lazyLogger: Lazy<Logger>,
    private val sdkManager: CommunitySDKManager
) {

    companion object {
        const val IS_PUSH = "isPush"
    }

    /**
     * False whenever no user is signed in, so the preference is only read for a logged-in account.
     */
    private val disableRegistration: Boolean
        get() = sdkManager.userAccountManager.currentUser?.let {
            sdkManager.getPref("DISABLE_PUSH_NOTIFICATION")?.lowercase() == "true"
        } ?: false

    fun isRegistered() = sdkManager.userAccountManager.currentUser?.let {
        PushMessaging.isRegistered(context, it)
    } ?: false

    suspend fun registerIfNeeded() = withContext(Dispatchers.IO) {
        when {
            disableRegistration -> {
                lazyLogger.get().i("Push registration has been disabled by the admin")
            }
            else -> {
                // A null current user falls through silently, without a log line.
                sdkManager.userAccountManager.currentUser?.let {
                    lazyLogger.get().i("Registering for push notifications")
                    push.register(it)
                }
            }
        }
    }
}
