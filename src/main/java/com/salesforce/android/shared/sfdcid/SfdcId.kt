package com.salesforce.android.shared.sfdcid

import java.util.regex.Pattern

/**
 * There is a lot of code that relies on ID fields that are 15 characters.
 * Salesforce wanted a 1:1 mapping from 15 characters to 18 characters that
 * had an additional validation of the id. To accomplish this they created an
 * algorithm that is described here so that this can be replicated
 * on the client without the need to talk to the server.
 *
 * The algorithm is to iterate over all letters in the ID (group A) and if the letter is upper case
 * contribute to a binary number in which the character index represents its bit. This leaves one
 * binary number (group B) that represents the uppercase characters of the id. Then the algorithm
 * iterates in groups of 5 over the binary number (now group B) and take the decimal value and if it is:
 * - 0-25 characterfor that number is (decimal value + 65)
 * - else letter for that number is (decimal value + 48 - 26)
 * So you end up with the appended characters as a letter conversion as described above.
 */
class SfdcId private constructor(
    val id: String
) : CharSequence {
    override val length = id.length
    override fun get(index: Int) = id[index]
    override fun subSequence(startIndex: Int, endIndex: Int) = id.subSequence(startIndex, endIndex)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as SfdcId
        return id == other.id
    }

    override fun hashCode() = id.hashCode()
    override fun toString(): String = id

    companion object {
        private val VALID_ID =
            Pattern.compile("^[0-9A-Za-z]{5}0([0-9A-Za-z]{12}|[0-9A-Za-z]{9})$")

        @JvmStatic
        fun from(text: CharSequence): SfdcId {
            // Surrounding whitespace is dropped, so " id " is accepted.
            val trimmedText = text.toString().trim()
            val match = (trimmedText.length == 15 || trimmedText.length == 18)
                    && VALID_ID.matcher(trimmedText).matches()
            if (!match) throw IllegalArgumentException("Invalid id: $trimmedText")

            val core15 =
                if (trimmedText.length == 18) trimmedText.subSequence(0, 15) else trimmedText
            val builder = StringBuilder(18)
            builder.append(core15)
            // Each 5-character chunk sets bit i when its character i is uppercase. Example:
            // "AbCde" sets bits 0 and 2, giving 5 and the letter 'F'; values 26 to 31 map to the
            // digits '0' to '5'.
            for (chunk in 0..2) {
                var base32 = 0
                for (i in 0..4) {
                    if (core15[chunk * 5 + i] in 'A'..'Z') base32 += 1 shl i
                }
                builder.append(if (base32 <= 25) (base32 + 65).toChar() else (base32 + 48 - 26).toChar())
            }
            val sfdcId = builder.toString()
            // The supplied suffix must equal the recomputed one exactly, case included, or the id
            // is rejected.
            if (trimmedText.length == 18 && trimmedText != sfdcId) {
                throw IllegalArgumentException("Invalid id: $trimmedText")
            } else {
                // Always stores the 18-character form, so a 15-character id equals its
                // 18-character form.
                return SfdcId(sfdcId)
            }
        }

        @JvmStatic
        fun fromNullable(text: CharSequence?): SfdcId? {
            // Only null maps to null; invalid non-null text still throws.
            if (text == null) return null
            return from(text)
        }

        /**
         * Built once through from() when the class initialises, so it holds the 18-character form.
         */
        private val EMPTY = SfdcId.from("000000000000000")

        @JvmStatic
        fun empty(): SfdcId {
            return EMPTY
        }
    }
}
