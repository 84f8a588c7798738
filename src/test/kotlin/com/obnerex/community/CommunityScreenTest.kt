/*
 * Runs the community web view screen under Robolectric and checks what it loads and how it reacts.
 * Signed out, it shows the start page and splash; signed in, it goes through the front door with a
 * return URL. Other tests cover the offline snackbar and its retry, the old web view warning, back
 * navigation and page restore, link routing and deep links from view intents.
 */
package com.obnerex.community

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.dagger.CommunityLibraryInjector
import com.obnerex.community.splash.SplashFragment
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(ObxRobolectricRunner::class)
class CommunityScreenTest {

    @Before
    fun device() = Device.prepare()

    /**
     * Defaults to a launcher start; setup() runs create, start and resume, and the idle runs
     * whatever those steps posted.
     */
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)):
            ActivityController<CommunitiesWebviewActivity> =
        Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, intent).setup().also {
            ShadowLooper.idleMainLooper()
        }

    private val CommunitiesWebviewActivity.webView get() = component.communityWebView

    /**
     * The last URL handed to the web view's loadUrl, or null if there was none.
     */
    private val CommunitiesWebviewActivity.loadedUrl: String?
        get() = shadowOf(webView).lastLoadedUrl

    /**
     * Found by the SDK's snackbar ids anywhere under the window's decor view.
     */
    private fun CommunitiesWebviewActivity.snackbarAction(): Button =
        window.decorView.findViewById(com.salesforce.androidsdk.R.id.snackbar_action)

    private fun CommunitiesWebviewActivity.snackbarText(): String =
        window.decorView.findViewById<TextView>(com.salesforce.androidsdk.R.id.snackbar_text).text.toString()

    @Test
    fun signedOutStartShowsTheSplashOverTheUnauthenticatedStartPage() {
        val activity = launch().get()
        // Signed out, the screen loads the community start page itself, not through the front
        // door.
        assertEquals("https://community.example/app/s/", activity.loadedUrl)
        assertNotNull(activity.fragmentManager.findFragmentByTag(SplashFragment.TAG))

        activity.component.ailtnJsInterface.webAppBootstrapDone()
        ShadowLooper.idleMainLooper()
        // The splash stays until the page reports its bootstrap done.
        assertNull(activity.fragmentManager.findFragmentByTag(SplashFragment.TAG))
    }

    @Test
    fun signedInStartGoesThroughTheFrontDoor() {
        Host.server().use { server ->
            Host.signIn("ada")
            assertEquals(CommunitiesWebviewActivity::class.java.name, shadowOf(Device.app).nextStartedActivity.component!!.className)
            val controller = launch()
            val activity = controller.get()
            // Signed in, the first load is the server's frontdoor.jsp with a session id, and its
            // retURL is the start page that the signed-out case loads directly.
            assertTrue(activity.loadedUrl!!, activity.loadedUrl!!.startsWith("${server.url()}/secur/frontdoor.jsp?sid="))
            assertEquals("https://community.example/app/s/", Uri.parse(activity.loadedUrl).getQueryParameter("retURL"))
            // A page whose URL can't be parsed changes nothing.
            shadowOf(activity.webView).webViewClient.onPageFinished(activity.webView, "https://community.example/app/s/search/a b")
            // The front door forwards to its retURL, and a later return to the app checks the page.
            shadowOf(activity.webView).webViewClient.onPageFinished(activity.webView, Uri.parse(activity.loadedUrl).getQueryParameter("retURL"))
            // This only needs to run without throwing; returning to the app is what makes the
            // screen check the loaded page.
            controller.pause().stop().restart().start().resume()
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun aLoadErrorOffersRetryWhichReloadsThePage() {
        val activity = launch().get()
        // A missing image on the page is no network failure.
        val image = resourceRequest("https://community.example/app/s/missing.png")
        shadowOf(activity.webView).webViewClient.onReceivedError(activity.webView, image, null)
        ShadowLooper.idleMainLooper()
        assertTrue(activity.snackbarText(), !activity.snackbarText().contains("offline"))

        // The older error callback, carrying the disconnected-network description, does bring up
        // the offline message and a Retry action.
        shadowOf(activity.webView).webViewClient.onReceivedError(activity.webView, -2, "net::ERR_INTERNET_DISCONNECTED", "x")
        ShadowLooper.idleMainLooper()
        assertTrue(activity.snackbarText(), activity.snackbarText().contains("offline"))
        assertEquals(View.VISIBLE, activity.snackbarAction().visibility)
        assertEquals("Retry", activity.snackbarAction().text)

        // The view is moved off the start page first, which shows that retry loads the screen's
        // own page and not whatever was loaded last.
        activity.webView.loadUrl("about:blank")
        activity.snackbarAction().performClick()
        assertEquals("https://community.example/app/s/", activity.loadedUrl)
    }

    @Test
    fun anOldWebViewIsReportedOnTheSplash() {
        // A reported web view version of 50 makes the launch show a warning that names the
        // version, with an Update action.
        CommunityLibraryInjector.component.webkitManager.setVersion(50)
        val activity = launch().get()
        assertTrue(activity.snackbarText(), activity.snackbarText().contains("version 50"))
        assertEquals("Update", activity.snackbarAction().text)
    }

    @Test
    fun backGoesBackInTheWebHistoryAndTheLastPageSurvivesRecreation() {
        val controller = launch()
        val activity = controller.get()
        activity.webView.loadUrl("https://community.example/app/s/question/42")
        // Told it has history, so back steps back once in the web view and the activity stays
        // open.
        shadowOf(activity.webView).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertTrue(!activity.isFinishing)

        // After recreation, the new screen loads the last loaded page, not the start page.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals("https://community.example/app/s/question/42", controller.get().loadedUrl)
    }

    @Test
    fun navigationIsRoutedByWhereItLeads() {
        val activity = launch().get()
        val client = shadowOf(activity.webView).webViewClient
        val app = shadowOf(Device.app)

        // False leaves a community page to load inside the web view.
        assertEquals(false, client.shouldOverrideUrlLoading(activity.webView, "https://community.example/app/s/topic/7"))

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://example.org/page"))
        val tab = app.nextStartedActivity
        assertEquals(Uri.parse("https://example.org/page"), tab.data)
        // The external page opens in a custom tab, whose intent carries a session extra.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:help@example.org"))
        assertEquals(Uri.parse("mailto:help@example.org"), app.nextStartedActivity.data)
        // From here on, Robolectric starts only activities that some installed activity resolves,
        // so geo:, which has none, leads to the toast; the check is turned off again afterwards.
        app.checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "geo:0,0"))
        assertEquals("There are no installed apps that can open that link.", ShadowToast.getTextOfLatestToast())
        app.checkActivities(false)
        // A link that the strict URI parser rejects is left to the web view.
        client.shouldOverrideUrlLoading(activity.webView, "tel:+1 555 0100")

        // Signed out, the front door asks for sign-in.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://community.example/app/secur/frontdoor.jsp?retURL=x"))
        assertEquals(CommunitiesLoginActivity::class.java.name, app.nextStartedActivity.component!!.className)

        // The logout page also leads to the login screen, and the community screen finishes.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://community.example/app/secur/logout.jsp"))
        assertEquals(CommunitiesLoginActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aViewIntentDeepLinksToItsPage() {
        val link = "https://community.example/app/s/question/42"
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse(link))).get()
        // Signed out, a link from a view intent is loaded as it is, and one DeepLink event is
        // recorded.
        assertEquals(link, activity.loadedUrl)
        // Looks up the current user on every call, so the count follows whoever is signed in.
        val deepLinks = { SalesforceAnalyticsManager.getInstance(Device.accountManager.currentUser, Device.accountManager.currentUser?.communityId)
            .eventStoreManager.fetchAllEvents().count { it.name == "DeepLink" } }
        assertEquals(1, deepLinks())

        Host.server().use { server ->
            Host.signIn("ada")
            val controller = launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            val signedIn = controller.get()
            assertTrue(signedIn.loadedUrl!!, signedIn.loadedUrl!!.startsWith("${server.url()}/secur/frontdoor.jsp?"))
            assertEquals(link, Uri.parse(signedIn.loadedUrl).getQueryParameter("retURL"))

            // A second link reaches the running screen, once.
            val case = "https://community.example/app/s/case/500000000000123"
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(case)))
            // A new intent on the running screen sends it through the front door again, with the
            // new link as retURL.
            assertEquals(case, Uri.parse(signedIn.loadedUrl).getQueryParameter("retURL"))
            signedIn.webView.loadUrl("about:blank")
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(case)))
            // The same intent a second time loads nothing.
            assertEquals("about:blank", signedIn.loadedUrl)
            // The count is read for the signed-in user; the repeated intent, which loaded nothing,
            // is expected to add no event.
            assertEquals(2, deepLinks())
        }
    }
}
