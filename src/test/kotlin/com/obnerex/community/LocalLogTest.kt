/*
 * Checks that proportionalTruncateFromEnd shares a byte limit among LocalLog texts in proportion
 * to their sizes.
 */
package com.obnerex.community

import com.obnerex.community.feedback.LocalLog
import com.obnerex.community.feedback.proportionalTruncateFromEnd
import org.junit.Assert.assertEquals
import org.junit.Test

class LocalLogTest {
    private val logs = listOf(LocalLog("a", "1234567890"), LocalLog("b", "abcdefghijklmnopqrst"))

    @Test
    fun eachLogKeepsItsShareOfTheLimitFromItsEnd() {
        // With limit 12 over 30 bytes, "a" (10 bytes) keeps 12·10/30 = 4 and "b" (20 bytes) keeps
        // 8, each from its end. A limit of at least the total, or null, keeps everything.
        assertEquals(listOf(LocalLog("a", "7890"), LocalLog("b", "mnopqrst")), proportionalTruncateFromEnd(logs, 12))
        assertEquals(logs, proportionalTruncateFromEnd(logs, 30))
        assertEquals(logs, proportionalTruncateFromEnd(logs, null))
    }

    @Test
    fun aCharacterIsNeverSplit() {
        // "é" takes two bytes; a cut that would halve it starts after it.
        assertEquals(listOf(LocalLog("a", "b")), proportionalTruncateFromEnd(listOf(LocalLog("a", "aéb")), 2))
    }
}
