package com.obnerex.community.activity

import android.os.Bundle

import androidx.browser.customtabs.CustomTabsCallback

/* Resumes the user session when the custom tab is shown and pauses it when the tab is hidden. */

class CustomTabsNavigationCallback constructor(
    private val manager: CustomTabsManager
) :
    CustomTabsCallback() {
    /**
     * Only shown and hidden events matter; every other navigation event is ignored.
     */
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        when (navigationEvent) {
            CustomTabsCallback.TAB_SHOWN -> {
                manager.sessionManager.update()
            }
            CustomTabsCallback.TAB_HIDDEN -> {
                manager.sessionManager.pause()
            }
        }
    }
}
