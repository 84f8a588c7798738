/*
 * Shows a fingerprint prompt in a dialog and offers fallbacks when the fingerprint path fails or
 * is unavailable: the device credential screen, logout, or a web page. onCreateView inflates the
 * layout, builds the screen-lock alert and wires the buttons. onResume then clears the UI, checks
 * hardware, permission and enrollment through isFingerprintEnabled, and starts a
 * FingerprintManagerCompat session. That session's callback writes to statusText and reveals
 * fallback buttons as failures accumulate. onPause cancels the session through the shared
 * cancellationSignal, and resume and pause must alternate so each session is cancelled before the
 * next one starts.
 */
package com.obnerex.community.biometrics

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal

import com.obnerex.community.R
import com.obnerex.community.dagger.CommunityLibraryInjector
import com.obnerex.community.interfaces.Logger

/**
 * Fragment for prompting the user for fingerprint authentication.
 */
class CommunityFingerprintAuthFragment : DialogFragment() {

    /**
     * Loaded once in onCreate and replayed on the icon after every failed match; being lateinit,
     * it must be set before the first failure arrives.
     */
    private lateinit var errorAnimation: Animation
    /**
     * Assigned in onCreateView and read by authenticationFallback, so the passcode fallback
     * depends on a view having been created.
     */
    private lateinit var screenlockAlert: AlertDialog
    /**
     * Null until onCreateView assigns it; every write goes through ?., so updates made before that
     * are skipped rather than failing.
     */
    private var statusText: TextView? = null
    /**
     * Visible only when the device has no enrolled fingerprints; resetUIState hides it on every
     * resume.
     */
    private var openSettingsBtn: Button? = null
    /**
     * Cancels the running fingerprint session; each resume starts a new one.
     */
    private var cancellationSignal: CancellationSignal? = null

    /**
     * Filled from the injector in onCreate; until then it is null and log calls through ?. are
     * dropped.
     */
    var logger: Logger? = null

    /**
     * The OK handler for the max-attempts alert has no work of its own; closing the alert is left
     * to AlertDialog's default button handling.
     */
    private class MaxAttemptsOkClickListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            // do nothing
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger = CommunityLibraryInjector.component.logger

        // Back and outside touches cannot dismiss the dialog, so the user must succeed, fall back
        // to the credential screen, log out or leave for the browser.
        isCancelable = false
        // The fragment instance survives configuration changes, which is why per-activity objects
        // are rebuilt with each view and cleaned up in onDestroyView.
        retainInstance = true
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog_Presentation)

        errorAnimation = AnimationUtils.loadAnimation(activity, com.obnerex.community.library.R.anim.shake)
    }

    override fun onResume() {
        super.onResume()

        // Runs first so messages and buttons from a previous run are cleared; isFingerprintEnabled
        // may then show some buttons again for the current device state.
        resetUIState()

        // Prompts the user to authenticate via fingerprint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isFingerprintEnabled(activity)) {
                val fingerprintManagerCompat = FingerprintManagerCompat.from(context)
                // A fresh CancellationSignal is stored on each resume so onPause cancels exactly
                // this session; a null crypto object and flags of 0 mean a plain match with no key
                // attached.
                fingerprintManagerCompat.authenticate(null, 0, CancellationSignal().also { cancellationSignal = it }, object : FingerprintManagerCompat.AuthenticationCallback() {
                    // Counts failures for this session only; each resume creates a new callback
                    // object, so the count starts again at zero.
                    var attempts = 0
                    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)

                        // success
                        attempts = 0
                        statusText?.setText(R.string.fingerprint_success)
                        statusText?.setTextColor(Color.GREEN)
                        // Dismisses only while a fragment manager is still attached.
                        fragmentManager?.let { dismiss() }
                    }

                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()

                        // failed
                        statusText?.setText(resources.getString(R.string.fingerprint_failed))
                        statusText?.setTextColor(Color.RED)
                        view.findViewById<ImageView>(com.obnerex.community.library.R.id.biometric_icon).startAnimation(errorAnimation)

                        // show fallbacks after one failed attempt
                        attempts++

                        if (attempts >= 1) {// only show the passcode button and not the browser one after failed attempts
                            // Because the increment comes first, this test holds on every failure,
                            // so the passcode button appears after the first miss.
                            view.findViewById<Button>(com.obnerex.community.library.R.id.use_passcode_button)?.visibility = View.VISIBLE
                        }

                        // Example: the fifth miss makes attempts 5, the alert shows and the
                        // counter returns to 0, so another alert would come at the tenth miss of
                        // the same session.
                        if (attempts == 5) {// max attempts reached
                            attempts = 0
                            val alertDialogBuilder = AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog)
                            alertDialogBuilder.setTitle(alertDialogBuilder.context.getString(R.string.max_attempts_exceeded))
                            alertDialogBuilder.setMessage(alertDialogBuilder.context.getString(R.string.try_again_later))
                            alertDialogBuilder.setPositiveButton(alertDialogBuilder.context.getString(R.string.biometric_ok), MaxAttemptsOkClickListener())
                            val maxAttemptsDialog = alertDialogBuilder.create()
                            maxAttemptsDialog.show()
                            // Logout and browser appear only once the limit is reached, whereas
                            // passcode appears after the first miss.
                            view.findViewById<Button>(com.obnerex.community.library.R.id.biometric_logout_button)?.visibility = View.VISIBLE
                            view.findViewById<Button>(com.obnerex.community.library.R.id.biometric_browser_button)?.visibility = View.VISIBLE
                        }
                    }

                    // The system's help text is shown as given, in red, and does not count as a
                    // failed attempt.
                    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
                        super.onAuthenticationHelp(helpMsgId, helpString)

                        // help
                        statusText?.text = helpString.toString()
                        statusText?.setTextColor(Color.RED)
                    }
                }, null /* handler */)
            }
        } else {
            // fingerprint API is unavailable before Android M
            statusText?.text = activity.getString(R.string.fingerprint_unavailable)
            // Stacks the three fallback buttons vertically when no fingerprint API exists.
            view.findViewById<LinearLayout>(com.obnerex.community.library.R.id.buttonPanel)?.orientation = LinearLayout.VERTICAL
            view.findViewById<Button>(com.obnerex.community.library.R.id.biometric_browser_button)?.visibility = View.VISIBLE
            view.findViewById<Button>(com.obnerex.community.library.R.id.biometric_logout_button)?.visibility = View.VISIBLE
            view.findViewById<Button>(com.obnerex.community.library.R.id.use_passcode_button)?.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        // Ends the sensor session when the fragment leaves the foreground; the next onResume
        // starts a new one with a new signal and counter.
        cancellationSignal?.cancel()
    }

    override fun onDestroyView() {
        // On rotation the retained lock outlives this view; the old dialog's late dismiss message
        // would otherwise remove it from the new screen.
        dialog?.setDismissMessage(null)
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title bar is removed here, before the dialog receives its content, as
        // Window.requestFeature requires.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                // Since the dialog is not cancelable, Back does not close it; its key-down only
                // reveals all three fallbacks.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        // reveal the fallback options
                        view.findViewById<Button>(com.obnerex.community.library.R.id.use_passcode_button)?.visibility = View.VISIBLE
                        view.findViewById<Button>(com.obnerex.community.library.R.id.biometric_logout_button)?.visibility = View.VISIBLE
                        view.findViewById<Button>(com.obnerex.community.library.R.id.biometric_browser_button)?.visibility = View.VISIBLE
                    }
                }
                // Returning false lets the dialog's own key handling run as well, and for a
                // non-cancelable dialog that does not close it.
                return false// pass handling to parent
            }
        })
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because DialogFragment installs the returned view as the dialog's
        // content.
        val view = inflater.inflate(com.obnerex.community.library.R.layout.fingerprint_dialog, container, false)

        // This alert is built with each view, on the activity that shows it (a retained fragment
        // outlives a rotated one), and reused by every failed credential fallback.
        val alertDialogBuilder = AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog)
        alertDialogBuilder.setTitle(alertDialogBuilder.context.getString(R.string.no_screen_lock))
        alertDialogBuilder.setMessage(alertDialogBuilder.context.getString(R.string.create_screen_lock))
        alertDialogBuilder.setPositiveButton(alertDialogBuilder.context.getString(R.string.open_settings), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // Sends the user to system security settings so a screen lock can be created.
                ContextCompat.startActivity(activity, Intent(Settings.ACTION_SECURITY_SETTINGS), null)
            }
        })
        screenlockAlert = alertDialogBuilder.create()

        openSettingsBtn = view.findViewById(com.obnerex.community.library.R.id.open_settings_button)
        openSettingsBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    // A failure to launch settings is logged and the dialog stays open.
                    ContextCompat.startActivity(activity, Intent(Settings.ACTION_SECURITY_SETTINGS), null)
                } catch (ex: Exception) {
                    logger?.e("Failed to open Device Settings", ex)
                }
            }
        })

        view.findViewById<Button>(com.obnerex.community.library.R.id.use_passcode_button).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    authenticationFallback()
                }
            }
        )

        view.findViewById<Button>(com.obnerex.community.library.R.id.biometric_logout_button).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Logs out through the injected sdkManager on this activity, then closes the
                    // prompt if the fragment is still attached.
                    CommunityLibraryInjector.component.sdkManager.logout(activity)
                    fragmentManager?.let { dismiss() }
                }
            }
        )

        view.findViewById<Button>(com.obnerex.community.library.R.id.biometric_browser_button).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    openInBrowser()
                }
            }
        )


        // resetUIState and the auth callback read this field, so it must be assigned before
        // onResume.
        statusText = view.findViewById(com.obnerex.community.library.R.id.biometric_status)
        return view
    }

    /**
     * Restores the hint text and color and a horizontal button panel, and hides all four fallback
     * controls; it reads the fragment's view, so it needs onCreateView to have run.
     */
    private fun resetUIState() {
        // Clear the UI
        statusText?.setText(R.string.touch_sensor)// default hint text
        statusText?.setTextColor(resources.getColor( com.salesforce.androidsdk.R.color.sf__hint_color ))// default color
        view.findViewById<LinearLayout>(com.obnerex.community.library.R.id.buttonPanel)?.orientation = LinearLayout.HORIZONTAL
        openSettingsBtn?.visibility = View.GONE
        view.findViewById<Button>(com.obnerex.community.library.R.id.biometric_browser_button)?.visibility = View.GONE
        view.findViewById<Button>(com.obnerex.community.library.R.id.biometric_logout_button)?.visibility = View.GONE
        view.findViewById<Button>(com.obnerex.community.library.R.id.use_passcode_button)?.visibility = View.GONE
    }

    private fun authenticationFallback() {
        val mKeyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Null title and description leave the system's default wording. The method returns null
        // when no secure lock screen is set, and the catch below treats any launch failure as that
        // case.
        val intent = mKeyguardManager.createConfirmDeviceCredentialIntent(null, null)
        try {
            // The result goes to the activity's onActivityResult, not to this fragment.
            activity.startActivityForResult(intent, Biometrics.DEVICE_CREDENTIAL_REQUEST_CODE)
        } catch (ex: Exception) {// user has no screen lock
            // The isShowing check keeps repeated taps from showing the same alert twice.
            if (!screenlockAlert.isShowing) {
                screenlockAlert.show()
            }
        }
    }

    private fun openInBrowser() {
        val intent = Intent(Intent.ACTION_VIEW)
        // The page address comes from a string resource and is opened with ACTION_VIEW through the
        // fragment's own startActivity.
        intent.data = Uri.parse(resources.getString(com.obnerex.community.library.R.string.community_url))
        startActivity(intent)
    }

    /**
     * Returns true only when hardware is present, USE_FINGERPRINT is granted and at least one
     * fingerprint is enrolled. The hardware and enrollment failures update the UI before returning
     * false. A missing permission instead triggers a request whose result goes to the activity, so
     * the check runs again on a later resume.
     */
    private fun isFingerprintEnabled(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Get an instance of FingerprintManager
            val fingerprintManagerCompat = FingerprintManagerCompat.from(activity)

            if (!fingerprintManagerCompat.isHardwareDetected) {
                logger?.w("Device lacks fingerprint hardware")
                // The failure is shown in red and every fallback except settings is offered, since
                // settings cannot add fingerprint hardware.
                statusText?.text = context.getString(R.string.no_fingerprint_hardware)
                statusText?.setTextColor(Color.RED)
                view.findViewById<Button>(com.obnerex.community.library.R.id.biometric_logout_button)?.visibility = View.VISIBLE
                view.findViewById<Button>(com.obnerex.community.library.R.id.biometric_browser_button)?.visibility = View.VISIBLE
                view.findViewById<Button>(com.obnerex.community.library.R.id.use_passcode_button)?.visibility = View.VISIBLE
                return false
            } else {
                // Checks whether fingerprint permission is granted
                return if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) == PermissionChecker.PERMISSION_GRANTED) {
                    if (!fingerprintManagerCompat.hasEnrolledFingerprints()) {
                        statusText?.text = context.getString(R.string.no_fingerprints_enrolled)
                        statusText?.setTextColor(Color.RED)
                        // Only this case offers settings, because enrolling a fingerprint there
                        // can fix it.
                        openSettingsBtn?.visibility = View.VISIBLE
                        view.findViewById<Button>(com.obnerex.community.library.R.id.biometric_logout_button)?.visibility = View.VISIBLE
                        view.findViewById<Button>(com.obnerex.community.library.R.id.biometric_browser_button)?.visibility = View.VISIBLE
                        view.findViewById<Button>(com.obnerex.community.library.R.id.use_passcode_button)?.visibility = View.VISIBLE
                        // Vertical layout makes room for four controls.
                        view.findViewById<LinearLayout>(com.obnerex.community.library.R.id.buttonPanel)?.orientation = LinearLayout.VERTICAL
                        false
                    } else {
                        true
                    }
                } else {
                    // User needs to enable permission
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.USE_FINGERPRINT), Biometrics.FINGERPRINT_PERMISSION_REQUEST_CODE)
                    false
                }
            }
        }
        // Reached only below Android M, because every path inside the version check returns.
        return false
    }
}
