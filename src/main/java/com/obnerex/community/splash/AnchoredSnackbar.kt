/*
 * A Material bottom bar with a message, an action button and a progress spinner, built from an
 * inflated layout by make. It moves from a loading state, where the spinner fades in after a
 * delay, to an action state, where the spinner fades out and the button fades in afterwards. While
 * the bar is visible, text changes slide the text out and back; otherwise they apply at once.
 */
package com.obnerex.community.splash

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.obnerex.community.library.R

class AnchoredSnackbar(
    parent: ViewGroup,
    content: View,
    contentViewCallback: com.google.android.material.snackbar.ContentViewCallback,
    private val textView: TextView,
    val actionBtn: Button,
    private val progressBar: ProgressBar
) : BaseTransientBottomBar<AnchoredSnackbar>(parent, content, contentViewCallback) {

    companion object Factory {

        /**
         * Inflates the layout without attaching it and looks up the three child views by id. The
         * casts throw if a view is missing or of another type. It then sets the background colour
         * and duration.
         */
        fun make(parent: ViewGroup, duration: Int): AnchoredSnackbar {
            val inflater = LayoutInflater.from(parent.context)
            val content =
                inflater.inflate(R.layout.anchored_snackbar_layout, parent, false)
            val textView = content.findViewById<View>(com.salesforce.androidsdk.R.id.snackbar_text) as TextView
            val actionButton = content.findViewById<View>(com.salesforce.androidsdk.R.id.snackbar_action) as Button
            val progressBar = content.findViewById<View>(R.id.snackbar_progressbar) as ProgressBar
            val callback = ContentViewCallback(content)
            val snackbar = AnchoredSnackbar(
                parent,
                content,
                callback,
                textView,
                actionButton,
                progressBar
            )

            // Set some drawing properties
            snackbar.view.setBackgroundColor(
                ContextCompat.getColor(
                    parent.context,
                    R.color.safeBackground
                )
            )
            snackbar.duration = duration

            return snackbar
        }
    }

    /**
     * Both hooks are empty, so the base bar does not animate the content views on entry or exit.
     */
    class ContentViewCallback(val content: View) :
        com.google.android.material.snackbar.ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {}

        override fun animateContentOut(delay: Int, duration: Int) {}
    }

    /**
     * Returns this so calls can be chained.
     */
    fun setText(text: CharSequence): AnchoredSnackbar {
        textView.text = text
        return this
    }

    fun setButtonText(text: CharSequence): AnchoredSnackbar {
        actionBtn.text = text
        return this
    }

    fun updateText(text: CharSequence) {
        if (isShown) {
            // The text slides down by the bar's height over 1000 ms, then reverses once. The new
            // text is set in onAnimationRepeat, at the far end of the slide, so the text returns
            // already changed.
            val animationDistance = this.view.height
            val moveTextViewAnimator = ObjectAnimator.ofFloat(
                textView,
                "translationY", animationDistance.toFloat()
            )
            moveTextViewAnimator.apply {
                duration = 1000
                repeatMode = ValueAnimator.REVERSE
                repeatCount = 1
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                        textView.text = text
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // No-op
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // no-op
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // no-op
                    }
                })
            }.start()
        } else {
            // A bar that is not on screen gets the text at once, with no animation.
            this.setText(text)
        }
    }

    // region Animate from loading state to an action state

    fun showLoadingIndicator() {
        progressBar.alpha = 0.0f
        progressBar.visibility = View.VISIBLE
        // The spinner stays transparent for 1000 ms, then fades in over 300 ms.
        progressBar.animate().setDuration(300).setStartDelay(1000).alpha(1.0f).start()
    }

    /**
     * A null startDelay means 1000 ms. INVISIBLE keeps the spinner's layout space, and endAction
     * runs only after the fade ends. The fade starts from the spinner's current alpha, so one whose
     * delayed fade-in has not begun stays hidden.
     */
    fun hideLoadingIndicator(startDelay: Long?, endAction: Runnable?) {
        // Cancelling first stops a pending fade-in, so it cannot undo this fade-out.
        progressBar.animate().cancel()
        progressBar.visibility = View.VISIBLE
        progressBar.animate()
            .setDuration(300)
            .setStartDelay(
                startDelay ?: 1000
            )
            .alpha(0.0f)
            .withEndAction {
                progressBar.visibility = View.INVISIBLE
                endAction?.run()
            }
            .start()
    }

    fun transitionToActionState(
        text: CharSequence,
        actionButtonText: CharSequence
    ) {
        if (isShown) {
            updateText(text)
            actionBtn.text = actionButtonText
            // The spinner fades out after 1000 ms. Only in its end action does the button fade in,
            // over 300 ms after a further 300 ms delay, so the two never show together.
            hideLoadingIndicator(1000, Runnable {
                actionBtn.alpha = 0.0f
                actionBtn.visibility = View.VISIBLE
                actionBtn.animate().setDuration(300).setStartDelay(300).alpha(1.0f).start()
            })
        } else {
            // Off screen, the final action state is applied at once, with no animation.
            progressBar.visibility = View.INVISIBLE
            actionBtn.text = actionButtonText
            actionBtn.visibility = View.VISIBLE
            textView.text = text
        }
    }

    /**
     * Keeps show from being called again on a bar that is already visible.
     */
    fun showIfNotShown() {
        if (!isShown) {
            show()
        }
    }
}
