package com.obnerex.community

import android.content.Intent
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.splash.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(ObxRobolectricRunner::class)
class CommunityScreenTest {

    @Before
    fun device() = Device.withoutCustomTabsService()

    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)):
            ActivityController<CommunitiesWebviewActivity> =
        Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, intent).setup().also {
            ShadowLooper.idleMainLooper()
        }

    private val CommunitiesWebviewActivity.loadedUrl: String?
        get() = shadowOf(component.communityWebView).lastLoadedUrl

    @Test
    fun signedOutStartShowsTheSplashOverTheUnauthenticatedStartPage() {
        val activity = launch().get()
        assertEquals("https://community.example/app/s/", activity.loadedUrl)
        assertNotNull(activity.fragmentManager.findFragmentByTag(SplashFragment.TAG))
    }

    @Test
    fun signedInStartGoesThroughTheFrontDoor() {
        Host.server().use { server ->
            Host.signIn("ada")
            val activity = launch().get()
            assertTrue(activity.loadedUrl!!, activity.loadedUrl!!.startsWith("${server.url()}/secur/frontdoor.jsp?sid="))
        }
    }
}
