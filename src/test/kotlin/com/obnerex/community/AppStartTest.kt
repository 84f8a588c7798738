/*
 * Checks that starting the app under Robolectric builds the dependency graph and sets up its
 * parts. It covers the component's application and SDK manager, the push service type, the two
 * notification channels, one stored session and connectivity. It also covers the cold-start and
 * native-load timings, each stored once ended.
 */
package com.obnerex.community

import android.app.NotificationManager
import com.obnerex.community.ailtn.Session
import com.obnerex.community.app.CommunitiesApp
import com.obnerex.community.dagger.CommunityLibraryInjector
import com.salesforce.android.shared.push.EncryptedPushService
import com.salesforce.androidsdk.app.SalesforceSDKManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(ObxRobolectricRunner::class)
class AppStartTest {

    @Test
    fun startBuildsTheGraphAndInstallsTheAppsParts() {
        val app = RuntimeEnvironment.getApplication() as CommunitiesApp
        val component = CommunityLibraryInjector.component

        assertSame(app, component.application)
        assertSame(component.sdkManager, SalesforceSDKManager.getInstance())
        assertEquals(EncryptedPushService::class.java, component.sdkManager.pushServiceType)
        // Sorted so the check does not depend on the order in which the channels were created.
        assertEquals(listOf("Push", "SandboxLogin"),
            app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }.sorted())
        // Waits for pending session work to finish, so the count below sees the written session.
        component.sessionManager.idle().blockingAwait()
        assertEquals(1L, component.boxStore.boxFor(Session::class.java).count())
        assertTrue(component.networkConnectivity.isConnected())
        // Cold start and native load were begun at start, so ending them stores them.
        val stored = listOf(component.coldStartLifecycle.onStore().test(), component.nativeLoadLifecycle.onStore().test())
        // The observers were attached above, before end(), so each one sees the single value
        // stored.
        component.coldStartLifecycle.end()
        component.nativeLoadLifecycle.end()
        stored.forEach { it.assertValueCount(1) }
    }
}
