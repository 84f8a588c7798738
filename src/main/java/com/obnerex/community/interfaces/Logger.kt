/*
 * Logging contract with error, warning and info levels, each with or without a Throwable, plus a
 * verbose flag.
 */
package com.obnerex.community.interfaces

interface Logger {
    var isVerbose: Boolean

    fun e(message: String)
    fun w(message: String)
    fun i(message: String)

    fun e(message: String, exception: Throwable)
    fun w(message: String, exception: Throwable)
    fun i(message: String, exception: Throwable)
}
