/*
 * Forwards every click on its view to the splash presenter's openWebkitOnPlayStore.
 */
package com.obnerex.community.splash

import android.view.View

internal class OpenWebkitClickListener(private val presenter: SplashFragment.Presenter) : View.OnClickListener {
    override fun onClick(v: View?) {
        presenter.openWebkitOnPlayStore()
    }
}
