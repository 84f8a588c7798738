/*
 * Extends the Salesforce hybrid SDK manager and registers itself in INSTANCE as soon as it is
 * constructed. It then runs the hybrid init and announces AppCreateComplete. Dev-support checks,
 * dev actions and support info all go to a DevActionManager that is fetched lazily on each call. A
 * missing current user counts as a guest, and getPref returns no value in that case.
 */
package com.obnerex.community.sdk

import android.app.Activity
import android.content.Context
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.current.IsGuestProvider
import com.obnerex.community.interfaces.Logger
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.phonegap.app.SalesforceHybridSDKManager
import com.salesforce.androidsdk.rest.ClientManager
import com.salesforce.androidsdk.util.EventsObservable
import dagger.Lazy

class CommunitySDKManager(
        context: Context,
        mainActivity: Class<out Activity>,
        loginActivity: Class<out Activity>,
        private val lazyDevActionManager: Lazy<DevActionManager>,
        lazyLogger: Lazy<Logger>
) : SalesforceHybridSDKManager(
        context,
        mainActivity,
        loginActivity
), IsGuestProvider {
    init {
        // INSTANCE is assigned before initHybrid and the AppCreateComplete event run.
        INSTANCE = this
        initHybrid(context, CommunitiesWebviewActivity::class.java, loginActivity)
        // fire off evt to let any listeners know that the SDK's init sequence is complete
        EventsObservable.get().notifyEvent(EventsObservable.EventType.AppCreateComplete)
    }

    override fun isGuest() = userAccountManager.currentUser == null

    override fun isDevSupportEnabled() = lazyDevActionManager.get().isDevSupportEnabled

    /**
     * With no arguments, the options are built with an empty jwt and an empty url.
     */
    override fun getLoginOptions(): ClientManager.LoginOptions = getLoginOptions("", "")

    override fun getLoginOptions(jwt: String, url: String): ClientManager.LoginOptions {
        return super.getLoginOptions(jwt, url).apply {
            // make sure the additional parameters are never null
            additionalParameters = additionalParameters ?: HashMap()
        }
    }

    override fun getDevActions(frontActivity: Activity): LinkedHashMap<String, SalesforceSDKManager.DevActionHandler> {
        val manager = lazyDevActionManager.get()
        // The superclass's actions are handed to the DevActionManager, and whatever map it returns
        // is the result.
        return super.getDevActions(frontActivity).run {
            manager.getDevActions(frontActivity, this)
        }
    }

    override fun getDevSupportInfos(): MutableList<String> = lazyDevActionManager.get().devSupportInfo

    /**
     * Removes every character that is non-ASCII or non-printable. For example, "Café App" becomes
     * "Caf App".
     */
    override fun provideAppName() = super.provideAppName().replace(Regex("""\P{ASCII}|\P{Print}"""), "")

    fun getPref(key: String): String? =
            if (userAccountManager.currentUser == null) {
                null
            } else {
                // Searches the current user's admin-settings prefs for key.
                CaselessMapSearch(adminSettingsManager.getPrefs(userAccountManager.currentUser)).search(key)
            }
}
