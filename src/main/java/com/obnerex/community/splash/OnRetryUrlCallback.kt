package com.obnerex.community.splash

/**
 * Callback interface for when the url retry button is clicked
 */
interface OnRetryUrlCallback {

    /**
     * Trigger this callback when the Retry button is clicked
     */
    fun onRetryUrl()
}
