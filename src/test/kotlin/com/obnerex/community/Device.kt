package com.obnerex.community

import android.app.Application
import androidx.browser.customtabs.CustomTabsService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The device the tests run the app on: no browser offers a custom tabs service, so binding to one
 * fails as it does on a device without Chrome, and unbinding calls back nothing, as on a device.
 */
object Device {
    val app: Application get() = RuntimeEnvironment.getApplication()

    val accountManager get() = com.salesforce.androidsdk.app.SalesforceSDKManager.getInstance().userAccountManager

    fun withoutCustomTabsService() {
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
    }
}
