/*
 * Runs JavaScript in the bridge's WebView and returns its result as a suspending call.
 */
package com.obnerex.community.bridge

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JavaScriptEvaluatorImpl(
  private val manager: BridgePromiseManager
) : JavaScriptEvaluator {

  override suspend fun eval(code: String): String = withContext(Dispatchers.IO) {
    // Blocks an IO thread until the result arrives, and fails with a timeout after 60 seconds.
    manager.lazyWebView.get().evaluateJavaScript(code).timeout(60L, TimeUnit.SECONDS).blockingGet()
  }
}
