package com.obnerex.community.bridge

/**
 * The outcome of a bridge promise's block: its value, or the error it threw.
 */
sealed class Result<out T> {
    data class Ok<out T>(val value: T) : Result<T>()

    data class Error<out T>(val error: Throwable) : Result<T>()
}
