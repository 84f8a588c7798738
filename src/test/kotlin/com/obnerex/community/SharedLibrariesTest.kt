/*
 * Plain JUnit tests, with no Android runtime, of the shared libraries: the Ailtn event timer and
 * its single-event lifecycle, the facade's Color, Community, Densities and UriPatterns types, and
 * SfdcId parsing. Ailtn is built over a fake Store that records each logged event's name, begin
 * and end. Its fake Time reads the mutable field now, so tests move the clock by assigning to it.
 * JUnit makes a new instance for each test, so logged starts empty and now starts at 100 every
 * time.
 */
package com.obnerex.community

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.obnerex.facade.Color
import com.obnerex.facade.Community
import com.obnerex.facade.Densities
import com.obnerex.facade.UriPatterns
import com.salesforce.android.shared.markerlifecycle.Ailtn
import com.salesforce.android.shared.markerlifecycle.Begin
import com.salesforce.android.shared.markerlifecycle.Event
import com.salesforce.android.shared.markerlifecycle.SingleLifecycleObservers
import com.salesforce.android.shared.markerlifecycle.Store
import com.salesforce.android.shared.markerlifecycle.Stored
import com.salesforce.android.shared.markerlifecycle.Time
import com.salesforce.android.shared.sfdcid.SfdcId
import java.io.File
import java.net.URI
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SharedLibrariesTest {
    /**
     * A minimal Event subclass named "Tick", used as the event type throughout.
     */
    private class Tick : Event("Tick")

    private val logged = mutableListOf<Triple<String, Long, Long>>()
    private var now = 100L
    private val ailtn = Ailtn(object : Store {
        override fun log(event: Event, beginInMs: Long, endInMs: Long): Stored {
            logged += Triple(event.name, beginInMs, endInMs)
            // The stored duration is end minus begin, for example 150 − 100 = 50 for the span
            // below.
            return Stored(event, endInMs - beginInMs)
        }
    }, object : Time {
        override fun timeIntervalSince1970() = now
    })

    @Test
    fun pointsAndSpansAreLoggedWithTheirTimes() {
        // A point is logged with begin equal to end, both 100.
        ailtn.point(Tick())
        // The begin time is read before the block runs and the end after it, so advancing now
        // inside gives 100..150. A block that returns null logs nothing.
        ailtn.span { now += 50; Tick() }
        ailtn.span { null }
        assertEquals(listOf(Triple("Tick", 100L, 100L), Triple("Tick", 100L, 150L)), logged)
    }

    @Test
    fun aSingleLifecycleStoresOnlyWhatWasBegun() {
        // The observers are subscribed before any begin or end, so every emission is captured.
        val single = ailtn.single<Tick>()
        val discarded = single.onDiscard().test()
        val endsWithoutBegin = single.onEndWithoutBegin().test()
        val stored = single.onStore().test()

        // end() with nothing begun emits Tracked(Tick) on onEndWithoutBegin and stores nothing.
        single.end()
        endsWithoutBegin.assertValue(SingleLifecycleObservers.Tracked(Tick::class.java))
        single.begin(Tick())
        now = 130
        // A second begin choosing UseTracked keeps the first begin time. Ending at 160 therefore
        // stores 160 − 100 = 60 ms, not 30.
        single.begin { Begin(Begin.BeginChoice.UseTracked) }
        now = 160
        single.end()
        assertEquals(60L, stored.values().single().durationInMs)

        // Discarding between begin and end emits once on onDiscard and logs nothing, so logged
        // still holds only the one stored entry.
        single.begin(Tick()).discard().end()
        discarded.assertValueCount(1)
        assertEquals(1, logged.size)
    }

    @Test
    fun colorsParseClampAndPrint() {
        val color = Color("#1A2B3C")
        // The hex pairs parse to 26, 43 and 60.
        assertEquals(listOf(26, 43, 60), listOf(color.r, color.g, color.b))
        assertEquals("#1A2B3C", color.toString())
        // Channels add and clamp at 255: 200+100 → 255, 250+10 → 255, and 60+60 = 120.
        assertEquals(Color(255, 255, 120), Color(200, 250, 60) + Color(100, 10, 60))
        // Scaling drops the fraction: 26·0.5 = 13 (0D), 43·0.5 = 21.5 → 21 (15), and 60·0.5 = 30
        // (1E).
        assertEquals("#0D151E", (color * 0.5f).toString())
    }

    @Test
    fun facadeTypesValidateTheirValues() {
        // Construction throws for a URL without "/s/" and null trailing fields, and for version
        // "1.x" with 1. The "/s/" URL with "1.2" and 3 is accepted.
        assertThrows(IllegalArgumentException::class.java) {
            Community("c", "co", "1", URL("https://community.example/app/"), null, null, null)
        }
        assertThrows(IllegalArgumentException::class.java) {
            Community("c", "co", "1", URL("https://community.example/app/s/"), null, "1.x", 1)
        }
        Community("c", "co", "1", URL("https://community.example/app/s/"), null, "1.2", 3)
        // Densities needs at least one file: all nulls throw, and a single file is accepted.
        assertThrows(IllegalArgumentException::class.java) { Densities(null, null, null, null, null, null) }
        Densities(null, File("m.png"), null, null, null, null)

        // UriPatterns deserializes directly from a JSON array of strings into a list of URIs.
        val patterns = jacksonObjectMapper().readValue("""["https://a.example/", "https://b.example/"]""", UriPatterns::class.java)
        assertEquals(listOf(URI("https://a.example/"), URI("https://b.example/")), patterns.patterns)
    }

    @Test
    fun idsReadFifteenAndEighteenCharacterForms() {
        // The 15-character form and its 18-character form compare equal. Input is trimmed, and
        // toString prints the 18-character form.
        assertEquals(SfdcId.from("0D5000000000042"), SfdcId.from("0D5000000000042CAA"))
        assertEquals("0D5000000000042CAA", SfdcId.from(" 0D5000000000042 ").toString())
        // An 18-character id whose last three characters don't match is rejected, and so is a
        // too-short one.
        assertThrows(IllegalArgumentException::class.java) { SfdcId.from("0D5000000000042AAA") }
        assertThrows(IllegalArgumentException::class.java) { SfdcId.from("0D5001") }
    }
}
