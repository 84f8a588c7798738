/*
 * Trims named logs to a shared UTF-8 byte budget, cutting each one from its end with the private
 * extension below.
 */
package com.obnerex.community.feedback

/**
 * One component's log text.
 */
data class LocalLog(val name: String, val data: String)

/**
 * When the logs together are larger than [maxBytes] (UTF-8), each keeps its share of the limit,
 * in proportion to its size, from its end, so the newest lines of every log survive. A null limit
 * keeps everything.
 */
fun proportionalTruncateFromEnd(logs: List<LocalLog>, maxBytes: Int?): List<LocalLog> {
    if (maxBytes == null) return logs
    val sizes = logs.map { it.data.toByteArray(Charsets.UTF_8).size.toLong() }
    val total = sizes.sum()
    if (total <= maxBytes) return logs
    /**
     * Shares round down, so they never sum past maxBytes. For example, a limit of 100 over logs of
     * 300 and 100 bytes keeps the last 75 and 25 bytes.
     */
    return logs.mapIndexed { index, log -> LocalLog(log.name, log.data.takeLastBytes(maxBytes * sizes[index] / total)) }
}

/** The longest end of this text that fits in [count] UTF-8 bytes, never splitting a character. */
private fun String.takeLastBytes(count: Long): String {
    val bytes = toByteArray(Charsets.UTF_8)
    // A count at or above the size keeps the whole text. Skipping continuation bytes may keep
    // fewer bytes than count: one byte taken from the end of a two-byte é gives nothing.
    var start = (bytes.size - count).toInt().coerceAtLeast(0)
    // Continuation bytes look like 10xxxxxx; starting on one would split a character.
    while (start < bytes.size && bytes[start].toInt() and 0xC0 == 0x80) start++
    return String(bytes, start, bytes.size - start, Charsets.UTF_8)
}
