package com.obnerex.community

import android.content.Intent
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.splash.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(ObxRobolectricRunner::class)
class CommunityScreenTest {

    @Test
    fun signedOutStartShowsTheSplashOverTheUnauthenticatedStartPage() {
        Device.withoutCustomTabsService()
        val controller = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        ShadowLooper.idleMainLooper()
        val activity = controller.get()
        val webView = activity.component.communityWebView
        assertEquals("https://community.example/app/s/", shadowOf(webView).lastLoadedUrl)
        assertNotNull(activity.fragmentManager.findFragmentByTag(SplashFragment.TAG))
    }
}
