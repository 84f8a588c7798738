/*
 * Finds 15- or 18-character id-shaped runs in text and replaces each one with a masked form. The
 * masked form keeps an optional slice at its start or end, pads the rest with a mask character, is
 * capped at maxTotalLength, and is then optionally passed through onMapRedacted. With the
 * defaults, only matches starting with "005" are masked and all others are copied as found.
 * Builder checks the lengths before construction, and redact() first normalizes its input through
 * SfdcId.from.
 */
package com.salesforce.android.shared.sfdcid

import java.util.regex.Pattern

/**
 * Redacts occurrences of Salesforce Ids within a String or a CharSequence
 */
class GdprRedactor(
    private val redactedSymbol: Char,
    private val nonRedactedLength: Int,
    private val maxTotalLength: Int,
    private val anchorNonRedacted: Anchor,
    private val redactUserIdsOnly: Boolean,
    private val onMapRedacted: ((String) -> String)?
) {

    enum class Anchor {
        BEGIN, END
    }

    /**
     * Walks the matches with appendReplacement and appendTail, so text between matches is copied
     * unchanged. For example, with nonRedactedLength 3, maxTotalLength 10 and BEGIN, the
     * 15-character id 005AB0000012345 becomes 005*******.
     */
    fun redactAll(string: String): String {
        val matcher = USER_ID.matcher(string)
        val redacted = StringBuffer()

        while (matcher.find()) {
            // If we're redacting user Ids only, and this is not a user Id, then print the match as-is.
            if (redactUserIdsOnly) {
                // Group 1 is the five characters before the fixed '0', so the prefix check sees
                // the first three characters of the match.
                val userId = matcher.group(1)
                if (!isUserId(userId)) {
                    // Copying the whole match back keeps other ids verbatim; an alphanumeric match
                    // holds no $ or backslash for appendReplacement to interpret.
                    matcher.appendReplacement(redacted, matcher.group())
                    continue
                }
            }
            val redactedIdBuilder = StringBuilder()
            val id = matcher.group(0)
            // A 15-character id keeps at most all its characters.
            val keptLength = Math.min(nonRedactedLength, id.length)

            // adding the leading non-redacted characters
            if (anchorNonRedacted == Anchor.BEGIN) {
                redactedIdBuilder.append(id.subSequence(0, keptLength))
            }
            // adding the redacted symbols, the rule is to redact as much as possible, whether it's a full id or not.
            val redactLength = Math.min(id.length, maxTotalLength) - nonRedactedLength
            // This can go negative when nonRedactedLength exceeds the id length: with max 18, kept
            // 17 and a 15-character id, 15 - 17 = -2, so no mask is added and all 15 characters
            // are kept.
            for (i in 0 until Math.max(redactLength, 0)) {
                redactedIdBuilder.append(redactedSymbol)
            }
            // adding the trailing non-redacted characters
            if (anchorNonRedacted == Anchor.END) {
                redactedIdBuilder.append(id.subSequence(id.length - keptLength, id.length))
            }

            // The mapper sees each finished mask; a null mapper leaves the mask as built.
            val mappedRedactedId = onMapRedacted?.invoke(redactedIdBuilder.toString())
                ?: redactedIdBuilder.toString()

            matcher.appendReplacement(redacted, mappedRedactedId)
        }
        matcher.appendTail(redacted)

        return redacted.toString()
    }

    /**
     * Redacts the given text if it is a valid user id, otherwise returns null.
     */
    fun redact(charSequence: CharSequence): RedactedSfdcId? {
        return try {
            val sfdcId = SfdcId.from(charSequence)
            if (!isUserId(sfdcId.toString())) {
                return null
            } else {
                RedactedSfdcId(sfdcId, redactAll(sfdcId.toString()))
            }
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Requires the first three characters to equal UserIdPrefix exactly; strings shorter than that
     * return false instead of throwing.
     */
    private fun isUserId(id: String): Boolean {
        return id.length >= UserIdPrefix.length && id.subSequence(0, UserIdPrefix.length) == UserIdPrefix
    }

    /**
     * Starts from the three defaults passed by builder(); nonRedactedLength starts at 0 and
     * onMapRedacted at null.
     */
    class Builder(
        private var redactedSymbol: Char,
        private var maxTotalLength: Int,
        private var redactUserIdsOnly: Boolean
    ) {
        private var nonRedactedLength: Int = 0
        /**
         * This has no default and build() reads it, so anchorNonRedacted() must be called before
         * build() or construction fails.
         */
        private lateinit var anchorNonRedacted: Anchor
        private var onMapRedacted: ((String) -> String)? = null

        fun anchorNonRedacted(anchorNonRedacted: Anchor) = apply {
            this.anchorNonRedacted = anchorNonRedacted
        }

        fun redactUserIdsOnly(redactUserIdsOnly: Boolean) = apply {
            this.redactUserIdsOnly = redactUserIdsOnly
        }

        fun redactedSymbol(redactedSymbol: Char) = apply { this.redactedSymbol = redactedSymbol }
        fun maxTotalLength(maxTotalLength: Int) = apply { this.maxTotalLength = maxTotalLength }
        fun nonRedactedLength(nonRedactedLength: Int) = apply { this.nonRedactedLength = nonRedactedLength }
        fun onMapRedacted(onMapRedacted: ((String) -> String)?) = apply { this.onMapRedacted = onMapRedacted }

        fun build(): GdprRedactor {
            // Both lengths must lie in 0..18, and nonRedactedLength may not exceed maxTotalLength;
            // any failing require throws IllegalArgumentException.
            require(maxTotalLength <= DEFAULT_MAX_TOTAL_LENGTH) { "The maximum total length is $DEFAULT_MAX_TOTAL_LENGTH" }
            require(maxTotalLength >= 0) { "The minimum total length is 0" }

            require(nonRedactedLength <= maxTotalLength) { "The non-redacted length ($nonRedactedLength) cannot exceed the maximum total length ($maxTotalLength)" }
            require(nonRedactedLength >= 0) { "The minimum non-redacted length is 0." }

            return GdprRedactor(
                redactedSymbol,
                nonRedactedLength,
                maxTotalLength,
                anchorNonRedacted,
                redactUserIdsOnly,
                onMapRedacted
            )
        }
    }

    companion object {
        const val DEFAULT_MAX_TOTAL_LENGTH = 18
        private const val DEFAULT_REDACTED_SYMBOL = '*'
        private const val DEFAULT_REDACT_USER_IDS_ONLY = true
        private const val UserIdPrefix = "005"
        /**
         * The pattern is not anchored, so it can match inside a longer alphanumeric run. The
         * 12-character branch is tried first, giving an 18-character match wherever 18 characters
         * fit.
         */
        private val USER_ID = Pattern.compile("([0-9A-Za-z]{5})0([0-9A-Za-z]{12}|[0-9A-Za-z]{9})")

        @JvmStatic
        fun builder() = Builder(DEFAULT_REDACTED_SYMBOL, DEFAULT_MAX_TOTAL_LENGTH, DEFAULT_REDACT_USER_IDS_ONLY)
    }
}
