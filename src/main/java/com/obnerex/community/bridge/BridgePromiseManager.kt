package com.obnerex.community.bridge

import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.webview.CommunityWebView
import dagger.Lazy

/**
 * Makes the promises the bridge hands to the page. They run on the activity's scope, so they end
 * with it, and answer the page through its web view.
 */
class BridgePromiseManager(
    private val activity: CommunitiesWebviewActivity,
    val lazyWebView: Lazy<CommunityWebView>
) {
    private val javaScriptEvaluator = JavaScriptEvaluatorImpl(this)
    private val jsonConverter = JsonConverter()

    fun <T> promise(block: suspend () -> T): Promise<T> =
        Promise(javaScriptEvaluator, jsonConverter, activity, block)

    /** A promise that fails with [error]. */
    fun reject(error: Throwable): Promise<Nothing> = promise { throw error }
}
