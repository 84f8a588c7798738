/*
 * Sets up the Robolectric device that every test class relies on. prepare resets the process
 * lifecycle, starts its provider and makes custom tabs binding fail. withWebViewProvider installs
 * a web view provider whose statics answer file chooser results. Tests call prepare from @Before,
 * before they build any activity, so the process counts its activities from zero.
 */
package com.obnerex.community

import android.app.Application
import androidx.browser.customtabs.CustomTabsService
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.salesforce.androidsdk.app.SalesforceSDKManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The device the tests run the app on, set up as Android would: the manifest's lifecycle provider
 * is started (Robolectric leaves manifest providers out) in a fresh process, which has counted no
 * activity yet (Robolectric keeps one process across tests); no browser offers a custom tabs
 * service, so binding to one fails as on a device without Chrome; unbinding calls nothing back.
 */
object Device {
    /**
     * Read on each access, since Robolectric gives each test its own application.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    val accountManager get() = SalesforceSDKManager.getInstance().userAccountManager

    fun prepare() {
        val process = ProcessLifecycleOwner.get()
        // Zero counters, with pause and stop already sent, are the state before any activity
        // starts. A count left over from an earlier test would keep the next activity start from
        // dispatching the process ON_START.
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "com.obnerex.community.library.lifecycle-process")
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
    }

    /**
     * The device's web view provider, for its static file chooser answer (Robolectric has no web view
     * provider): the picked URI of a successful pick, else nothing.
     */
    fun withWebViewProvider() {
        val loader = Device::class.java.classLoader
        val statics = java.lang.reflect.Proxy.newProxyInstance(loader,
            arrayOf(Class.forName("android.webkit.WebViewFactoryProvider\$Statics"))) { _, method, args ->
            val data = (args?.getOrNull(1) as? android.content.Intent)?.data
            // Only parseFileChooserResult is answered. Its first argument is the result code and
            // its second the returned Intent, so a RESULT_OK pick with data gives a one-URI array,
            // while a cancel or an intent without data gives null.
            if (method.name == "parseFileChooserResult" && args!![0] == android.app.Activity.RESULT_OK && data != null) arrayOf(data) else null
        }
        val provider = java.lang.reflect.Proxy.newProxyInstance(loader,
            arrayOf(Class.forName("android.webkit.WebViewFactoryProvider"))) { _, method, _ ->
            if (method.name == "getStatics") statics else null
        }
        // With the static instance set, WebViewFactory hands out this proxy instead of loading a
        // provider of its own.
        Class.forName("android.webkit.WebViewFactory").getDeclaredField("sProviderInstance")
            .apply { isAccessible = true }.set(null, provider)
    }
}
