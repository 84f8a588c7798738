/*
 * Keeps the splash state in the fragment and redraws an indefinite snackbar from it.
 * invalidNetwork and invalidWebkit set the state and call render(), and a Retry tap returns it to
 * Loading. Because the state outlives the view, a state set before onCreateView is drawn once the
 * bar exists. A delayed runnable on the main looper swaps the loading text if loading is slow, and
 * onDestroyView cancels it.
 */
package com.obnerex.community.splash

import android.app.Fragment
import android.app.FragmentManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.obnerex.community.R
import com.obnerex.community.webview.WebkitManager

/**
 * The splash screen shown over the web view until the community has loaded. Its bar says that the
 * community is loading, and turns into a Retry action when the device is offline, or into an update
 * action when the web view is too old.
 */
class SplashFragment : Fragment() {

    interface Presenter {
        fun openWebkitOnPlayStore()
    }

    private sealed class State {
        object Loading : State()
        object InvalidNetwork : State()
        data class InvalidWebkit(val version: Int) : State()
    }

    private var snackbar: AnchoredSnackbar? = null
    private var state: State = State.Loading
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reads the state when it fires, so it changes nothing once an error is shown.
     */
    private val stillLoading = Runnable {
        if (state == State.Loading) snackbar?.updateText(getString(R.string.splash_still_loading_label))
    }

    fun show(fragmentManager: FragmentManager) {
        // commitAllowingStateLoss lets this run after the activity has saved its state, though the
        // add can then be lost when that state is restored.
        fragmentManager.beginTransaction().add(android.R.id.content, this, TAG).commitAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(com.obnerex.community.library.R.layout.splash_screen, container, false) as ViewGroup
        snackbar = AnchoredSnackbar.make(view, BaseTransientBottomBar.LENGTH_INDEFINITE).apply {
            setText(getString(R.string.splash_loading_label))
            // INVISIBLE hides the button but, unlike GONE, keeps its place in the layout.
            actionBtn.visibility = View.INVISIBLE
            showLoadingIndicator()
            showIfNotShown()
        }
        // Posted once per view and fires after 10 seconds.
        handler.postDelayed(stillLoading, STILL_LOADING_DELAY_MS)
        render()
        return view
    }

    override fun onDestroyView() {
        // Cancelling first keeps a pending still-loading update from firing after the bar is gone.
        handler.removeCallbacks(stillLoading)
        snackbar?.dismiss()
        snackbar = null
        super.onDestroyView()
    }

    /** Removes the splash screen. */
    fun communityLoaded() {
        // While the fragment is detached, fragmentManager is null and nothing is removed.
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    /** Says the device is offline and offers Retry, which reloads through the activity. */
    fun invalidNetwork() {
        state = State.InvalidNetwork
        render()
    }

    /** Says the web view is too old and offers to open its store page. */
    fun invalidWebkit(check: WebkitManager.Version.Invalid) {
        state = State.InvalidWebkit(check.value)
        render()
    }

    private fun render() {
        // With no bar, before onCreateView or after onDestroyView, nothing is drawn. onCreateView
        // calls render again once the bar exists.
        val bar = snackbar ?: return
        when (val current = state) {
            State.Loading -> Unit
            State.InvalidNetwork -> {
                bar.transitionToActionState(
                    getString(R.string.splash_device_offline) + " " + getString(R.string.splash_please_retry_label),
                    getString(R.string.splash_retry_button_title)
                )
                // render draws nothing for Loading, so the tap restores the loading look itself.
                // The reload only happens if the host activity implements OnRetryUrlCallback.
                bar.actionBtn.setOnClickListener {
                    state = State.Loading
                    bar.actionBtn.visibility = View.INVISIBLE
                    bar.updateText(getString(R.string.splash_loading_label))
                    bar.showLoadingIndicator()
                    (activity as? OnRetryUrlCallback)?.onRetryUrl()
                }
            }
            is State.InvalidWebkit -> {
                bar.transitionToActionState(
                    getString(R.string.webkit_version, current.version),
                    getString(com.obnerex.community.library.R.string.webkit_update_button_title)
                )
                // presenter, declared below, is set when the fragment is constructed, so it
                // already exists by the time render runs.
                bar.actionBtn.setOnClickListener(OpenWebkitClickListener(presenter))
            }
        }
    }

    /** Opens the web view's store page, in the store app or else in the browser. */
    private val presenter = object : Presenter {
        override fun openWebkitOnPlayStore() {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$WEBVIEW_PACKAGE"))
            // If no app handles the market scheme, startActivity throws ActivityNotFoundException,
            // and the same page is then opened by its web address.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LoggerProvider().w("No store app, opening the web page instead", e)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$WEBVIEW_PACKAGE")))
            }
        }
    }

    companion object {
        const val TAG = "SplashFragment"
        private const val STILL_LOADING_DELAY_MS = 10_000L
        private const val WEBVIEW_PACKAGE = "com.google.android.webview"
    }
}
