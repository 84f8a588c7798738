package com.obnerex.community.bridge

/**
 * Runs script in the page and gives back its result as JSON text.
 */
interface JavaScriptEvaluator {
    suspend fun eval(code: String): String
}
