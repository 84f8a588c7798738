/*
 * Robolectric tests that drive the library's screens and its dev action menu through the
 * dependency graph held by CommunityLibraryInjector. Each test starts from Device.prepare(). It
 * then sets flags on the graph's buildManager, builds activities with Robolectric and idles the
 * main looper before asserting, so that posted work has run. Flags are set before the activity or
 * action list they affect is built. Tests that need a signed-in user run inside Host.server().use
 * with Host.signIn, so the server is closed when the block ends.
 */
package com.obnerex.community

import android.app.AlertDialog
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.KeyEvent
import com.google.android.material.textfield.TextInputLayout
import com.obnerex.community.activity.BrandingTestActivity
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.PlaygroundSelectorActivity
import com.obnerex.community.ailtn.Session
import com.obnerex.community.dagger.CommunityLibraryInjector
import com.obnerex.community.library.R
import com.obnerex.community.playground.Uninitialized
import com.obnerex.community.playground.ValidCommunity
import com.obnerex.facade.CommunityMode
import com.obnerex.facade.PlaygroundMode
import com.salesforce.androidsdk.ui.DevInfoActivity
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor

@RunWith(ObxRobolectricRunner::class)
class ScreensTest {
    /**
     * Read through a getter on every use, so each access sees whatever component the injector
     * holds at that moment rather than one captured when the test object was made.
     */
    private val component get() = CommunityLibraryInjector.component

    @Before
    fun device() = Device.prepare()

    @Test
    fun releaseLoginScreenHasTheLibraryMenuNoBarAndBackClosesTheTask() {
        // Release case: isDev is left as prepared, so the screen is expected to show no action bar
        // and an empty menu.
        val controller = Robolectric.buildActivity(CommunitiesLoginActivity::class.java).setup()
        val login = controller.get()
        ShadowLooper.idleMainLooper()
        assertNull(login.actionBar)
        assertEquals(0, optionsMenu(login).size())
        // Pausing the screen should close the current session. idle().blockingAwait() waits for
        // the session manager's pending work, so the single stored Session row has a positive
        // endTimeMs.
        controller.pause()
        component.sessionManager.idle().blockingAwait()
        assertTrue(component.boxStore.boxFor(Session::class.java).all.single().endTimeMs > 0)
        // Back is sent as a raw key-down, and the assertion expects the activity to finish itself.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(login.isFinishing)

        // With isDev set before a second login screen is built, the dev variant shows an action
        // bar, and "Reset login servers" is its first menu item.
        component.buildManager.isDev = true
        val dev = Robolectric.buildActivity(CommunitiesLoginActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(dev.actionBar != null)
        assertEquals("Reset login servers", optionsMenu(dev).getItem(0).title)
    }

    /** The menu Android builds for the screen's menu panel. */
    private fun optionsMenu(activity: android.app.Activity) =
        android.widget.PopupMenu(activity, activity.window.decorView).menu.also { activity.onCreateOptionsMenu(it) }

    @Test
    fun shakingOpensTheDevDialogWhenDevSupportIsOn() {
        val sensors = Device.app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // A shadow accelerometer is registered with the shadow SensorManager, so the screen has a
        // sensor to listen to and events can be pushed to its listeners.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        component.buildManager.isDev = true
        // windowFocusChanged(true) puts the activity in the focused state before any sensor events
        // are sent.
        Robolectric.buildActivity(CommunitiesLoginActivity::class.java).setup().windowFocusChanged(true)
        ShadowLooper.idleMainLooper()
        // Seven readings of 20 on every axis are sent. Timestamps are in nanoseconds, so i *
        // 60_000_000 spaces them 60 ms apart, with the last at 360 ms.
        for (i in 0..6) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(floatArrayOf(20f, 20f, 20f)).setTimestamp(i * 60_000_000L).build())
        }
        // Advances the looper clock by one second, so delayed work from the shake runs before the
        // latest dialog is fetched.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Mobile SDK Dev Support", shadowOf(dialog).title)
        assertTrue(shadowOf(dialog).items.contains("Send event logs"))
    }

    @Test
    fun playgroundSelectorValidatesThenStoresTheCommunityAndLaunchesIt() {
        Host.server().use {
            Host.signIn("ada")
            val selector = Robolectric.buildActivity(PlaygroundSelectorActivity::class.java).setup().get()
            val url = selector.findViewById<android.widget.EditText>(R.id.urlInputEditText)!!
            val loginUrl = selector.findViewById<android.widget.EditText>(R.id.loginUrlInputEditText)!!
            val launch = selector.findViewById<android.widget.Button>(R.id.launchCommunityButton)!!
            // First attempt uses an empty community URL and an http login URL. Both fields are
            // expected to show the https error, and no community is stored.
            loginUrl.setText("http://partners.community.example/")
            launch.performClick()
            for (field in listOf(R.id.urlInputTextLayout, R.id.loginUrlInputEditTextLayout)) {
                assertEquals("Your URL should begin with https://", selector.findViewById<TextInputLayout>(field)!!.error)
            }
            assertTrue(component.playgroundManager.getCommunity() is Uninitialized)

            // Second attempt: the surrounding spaces are trimmed to give the URL asserted below.
            // The empty login URL makes the login server come from the community URL, so
            // ".../partners/s/" becomes ".../partners/", marked custom.
            url.setText(" https://partners.community.example/partners/s/ ")
            loginUrl.setText("")
            launch.performClick()
            val community = component.playgroundManager.getCommunity() as ValidCommunity
            assertEquals(URL("https://partners.community.example/partners/s/"), community.communityUrl)
            assertEquals("Playground Community", community.name)
            // A valid launch leaves no current user, even though signIn ran above.
            assertNull(Device.accountManager.currentUser)
            val server = component.sdkManager.loginServerManager.selectedLoginServer
            assertEquals("https://partners.community.example/partners/" to true, server.url to server.isCustom)
            // The next started activity must be the webview screen, and the selector closes
            // itself.
            assertEquals(CommunitiesWebviewActivity::class.java.name, shadowOf(Device.app).nextStartedActivity.component!!.className)
            assertTrue(selector.isFinishing)
        }
    }

    /**
     * Builds a throwaway plain Activity only to ask for the action map. Just the keys are
     * compared, in the map's order.
     */
    private fun actions() = component.sdkManager.getDevActions(
        Robolectric.buildActivity(android.app.Activity::class.java).setup().get()).keys.toList()

    @Test
    fun devActionsFollowTheDevDialogStatus() {
        // With neither flag set, there are no actions and dev support reports off.
        assertEquals(emptyList<String>(), actions())
        assertTrue(!component.sdkManager.isDevSupportEnabled())

        component.buildManager.isDev = true
        assertEquals(listOf("Show dev info", "Logout", "Send event logs", "Disable verbose logging", "Crash app",
            "Start branding test activity"), actions())
        // Playground mode swaps the last entry: "Specify Community Details" replaces "Start
        // branding test activity", and the first five keep their order.
        component.buildManager.communityMode = CommunityMode.Playground(PlaygroundMode.PreSale)
        assertEquals(listOf("Show dev info", "Logout", "Send event logs", "Disable verbose logging", "Crash app",
            "Specify Community Details"), actions())
        // With isDev off in playground mode, a shorter list in a different order remains, so both
        // flags shape the list and its order.
        component.buildManager.isDev = false
        assertEquals(listOf("Specify Community Details", "Send event logs", "Show build info", "Logout"), actions())
    }

    @Test
    fun devActionsDoWhatTheySay() {
        component.buildManager.isDev = true
        Host.server().use { server ->
            Host.signIn("ada")
            val front = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            val actions = component.sdkManager.getDevActions(front)

            // Each action is looked up by title and run through onSelected. getValue throws on a
            // missing title, which fails the test.
            actions.getValue("Start branding test activity").onSelected()
            val branding = shadowOf(front).nextStartedActivity
            assertEquals(BrandingTestActivity::class.java.name, branding.component!!.className)
            // Walks content → ScrollView → its child group, whose TextViews each name one branding
            // color, in the order asserted.
            val swatches = (Robolectric.buildActivity(BrandingTestActivity::class.java, branding).setup().get()
                .findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.widget.ScrollView).getChildAt(0) as android.view.ViewGroup
            assertEquals(listOf("primary", "primaryDark", "accent", "safeBackground", "splashBackgroundPrimary"),
                (0 until swatches.childCount).map { (swatches.getChildAt(it) as android.widget.TextView).text.toString() })

            actions.getValue("Disable verbose logging").onSelected()
            assertTrue(!component.logger.isVerbose)
            // The revoke is checked by polling: the REST client resends the query until the server
            // answers 401.
            actions.getValue("Revoke access token").onSelected()
            val query = com.salesforce.androidsdk.rest.RestRequest.getRequestForQuery("v55.0", "SELECT Id FROM Contact")
            Host.waitFor("the revoke") { component.sdkManager.clientManager.peekRestClient().sendSync(query).statusCode == 401 }

            // Switching to release playground flags gives the release map. Its actions start
            // DevInfoActivity and the selector, and sign the user out.
            component.buildManager.isDev = false
            component.buildManager.communityMode = CommunityMode.Playground(PlaygroundMode.PreSale)
            val release = component.sdkManager.getDevActions(front)
            release.getValue("Show build info").onSelected()
            assertEquals(DevInfoActivity::class.java.name, shadowOf(front).nextStartedActivity.component!!.className)
            release.getValue("Specify Community Details").onSelected()
            assertEquals(PlaygroundSelectorActivity::class.java.name, shadowOf(front).nextStartedActivity.component!!.className)
            release.getValue("Logout").onSelected()
            assertNull(Device.accountManager.currentUser)

            // DevInfoActivity is built directly and its text read from content → ScrollView →
            // TextView. The message argument prints the whole text if the check fails.
            val info = Robolectric.buildActivity(DevInfoActivity::class.java).setup().get()
            val text = ((info.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)!!
                .getChildAt(0) as android.widget.ScrollView).getChildAt(0) as android.widget.TextView).text
            assertTrue(text.toString(), text.contains("App version: 5.2.1") && text.contains("App login URL: https://community.example/app"))
        }
    }

    @Test
    fun sdkManagerOverridesHold() {
        val sdk = component.sdkManager
        // The login options are expected to carry additional parameters.
        assertTrue(sdk.loginOptions.additionalParameters != null)
        // With labelRes at 0, the app name comes from nonLocalizedLabel. The expected "Caf App"
        // shows that the non-ASCII "é" is dropped, not replaced.
        Device.app.applicationInfo.labelRes = 0
        Device.app.applicationInfo.nonLocalizedLabel = "Café App"
        assertEquals("Caf App", sdk.provideAppName())
    }
}
