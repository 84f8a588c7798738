/*
 * Drives the biometric lock on the community screen under Robolectric. A signed-in user is asked
 * to enrol; after the app goes to the background and returns, a lock dialog covers the screen
 * until the user unlocks by fingerprint or device passcode, or logs out. The tests vary the
 * fingerprint hardware, the device's screen lock and the signed-in user. They also check that the
 * lock survives recreation while its sensor session follows pause and resume.
 */
package com.obnerex.community

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DialogFragment
import android.app.KeyguardManager
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.library.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowLooper

@RunWith(ObxRobolectricRunner::class)
class BiometricsTest {

    @Before
    fun device() {
        Device.prepare()
        // Reported as having a screen lock, so the passcode fallback can start a confirmation
        // screen instead of showing an alert.
        shadowOf(Device.app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
    }

    /**
     * setup() runs create, start and resume, and idling the main looper then runs the work those
     * steps posted.
     */
    private fun openCommunity() = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java).setup().also {
        ShadowLooper.idleMainLooper()
    }

    /** The app goes to the background and comes back (restart includes the start). */
    private fun ActivityController<CommunitiesWebviewActivity>.backgroundAndReturn() {
        pause().stop()
        // Two seconds of simulated time pass while the screen is stopped, and tasks due in that
        // time run before the screen comes back.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        restart().resume()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Null when no lock dialog is showing under that tag.
     */
    private val CommunitiesWebviewActivity.lock get() = fragmentManager.findFragmentByTag("biometricLock") as DialogFragment?

    @Test
    fun anEnrolledUserUnlocksWithTheDevicePasscodeOrLogsOut() {
        Host.server().use {
            Host.signIn("bob")
            val controller = openCommunity()
            val enrol = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Biometric unlock", shadowOf(enrol).title)
            // Accepting the offer enrols this user, so the next return to the app shows the lock.
            enrol.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()

            controller.backgroundAndReturn()
            val activity = controller.get()
            val lock = activity.lock!!.view!!
            // No fingerprint hardware is set up in this test, so the status says so and every
            // fallback button is shown.
            assertEquals("This device has no fingerprint sensor.", lock.findViewById<TextView>(R.id.biometric_status).text)
            for (fallback in listOf(R.id.use_passcode_button, R.id.biometric_logout_button, R.id.biometric_browser_button)) {
                assertEquals(View.VISIBLE, lock.findViewById<Button>(fallback).visibility)
            }
            lock.findViewById<Button>(R.id.use_passcode_button).performClick()
            val confirm = shadowOf(activity).nextStartedActivityForResult
            // The confirmation screen is started for a result under this request code, and the
            // lock stays up until that result arrives.
            assertEquals(70, confirm.requestCode)
            shadowOf(activity).receiveResult(confirm.intent, Activity.RESULT_OK, null)
            ShadowLooper.idleMainLooper()
            assertNull(activity.lock)

            controller.backgroundAndReturn()
            activity.lock!!.view!!.findViewById<Button>(R.id.biometric_logout_button).performClick()
            ShadowLooper.idleMainLooper()
            // Logging out from the lock leaves no current user.
            assertNull(Device.accountManager.currentUser)
        }
    }

    @Test
    fun aFingerprintUnlocksAndItsSessionEndsWithEachPauseAndRotation() {
        // Fingerprint hardware is present, one print is enrolled and the permission is granted, so
        // the lock listens to the sensor.
        shadowOf(Device.app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val sensor = Shadow.extract<ShadowFingerprintManager>(Device.app.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        shadowOf(Device.app).grantPermissions(Manifest.permission.USE_FINGERPRINT)
        Host.server().use {
            Host.signIn("bob")
            val controller = openCommunity()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            controller.backgroundAndReturn()
            // A pause ends the sensor's session, and the return starts another.
            controller.pause()
            // With no authentication running, the shadow sensor throws when told that one
            // succeeded.
            assertThrows(IllegalStateException::class.java) { sensor.authenticationSucceeds() }
            controller.resume()

            // Rotated, the lock stays; on a device without a screen lock, the passcode fallback's alert is the new screen's.
            controller.recreate()
            // Turned off only after recreation, so the new screen's passcode button finds no
            // device lock.
            shadowOf(Device.app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(false)
            val activity = controller.get()
            // A failed read leaves the lock up and the new screen still listening, as the later
            // success shows.
            sensor.authenticationFails()
            activity.lock!!.view!!.findViewById<Button>(R.id.use_passcode_button).performClick()
            val alert = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("No screen lock", shadowOf(alert).title)
            // The alert's context wraps the recreated activity, not the destroyed one.
            assertSame(activity, (alert.context as ContextWrapper).baseContext)

            sensor.authenticationSucceeds()
            ShadowLooper.idleMainLooper()
            assertNull(activity.lock)
        }
    }

    @Test
    fun withoutTheSettingNothingIsAsked() {
        Host.server().use {
            Host.signIn("ada")
            val controller = openCommunity()
            // Passes when there is no dialog at all, as well as when one exists but is hidden.
            assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
            controller.backgroundAndReturn()
            assertNull(controller.get().lock)
        }
    }
}
