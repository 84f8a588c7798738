package com.obnerex.community.feedback

/**
 * Reads the app's local logs as one text; each read takes the lines logged since the last one.
 */
interface LocalLogConsumer {
    /** The joined logs, keeping at most [maxBytesFromEnd] bytes from their ends; null for no limit. */
    suspend fun consumeUnified(maxBytesFromEnd: Int? = null): String
}
