/*
 * Holds an RGB colour with each channel clamped to 0–255, built from ints or from a "#RRGGBB"
 * string through the Jackson creator, and prints back in that hex form.
 */
package com.obnerex.facade

import com.fasterxml.jackson.annotation.JsonCreator

class Color(r: Int, g: Int, b: Int) {
    companion object {
        /**
         * Clamps one channel, so 300 becomes 255 and -4 becomes 0, which keeps the results of
         * times and plus in range.
         */
        private fun bound(c: Int): Int {
            var x = c
            if (x < 0) {
                x = 0
            } else if (x > 255) {
                x = 255
            }
            return x
        }
    }

    val r: Int = bound(r)
    var g: Int = bound(g)
    val b: Int = bound(b)

    /**
     * Drops the first character and parses the rest as base 16, so "#1A2B3C" yields r=0x1A, g=0x2B
     * and b=0x3C.
     */
    @JsonCreator
    constructor(hexValue: String): this(
        hexValue.substring(1).toInt(16).shr(16).and(0xFF),
        hexValue.substring(1).toInt(16).shr(8).and(0xFF),
        hexValue.substring(1).toInt(16).and(0xFF)
    )

    /**
     * Each scaled channel is truncated toward zero, so 255 times 0.5f gives 127.
     */
    operator fun times(value: Float): Color {
        return Color((r * value).toInt(), (g * value).toInt(), (b * value).toInt())
    }

    operator fun plus(other: Color): Color {
        return Color(r + other.r, g + other.g, b + other.b)
    }

    override fun toString(): String {
        // Splits each channel into high and low hex digits, so r=255, g=8, b=0 prints "#FF0800".
        val rgb = byteArrayOf(
            r.shr(4).and(0xF).toByte(),
            r.and(0xF).toByte(),
            g.shr(4).and(0xF).toByte(),
            g.and(0xF).toByte(),
            b.shr(4).and(0xF).toByte(),
            b.and(0xF).toByte()
        )

        val result = StringBuilder("#")
        rgb.forEach {
            result.append(String.format("%X", it))
        }
        return result.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Color

        return (r == other.r) and (g == other.g) and (b == other.b)
    }

    override fun hashCode(): Int {
        var result = r
        result = 31 * result + g
        result = 31 * result + b

        return result
    }
}
