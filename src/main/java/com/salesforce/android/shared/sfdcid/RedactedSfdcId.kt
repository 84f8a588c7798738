/*
 * Pairs a validated SfdcId with its masked text and acts as that masked text: length, indexing,
 * slicing, toString, equality and hash all use redacted alone.
 */
package com.salesforce.android.shared.sfdcid

class RedactedSfdcId internal constructor(
        val sfdcId:SfdcId,
        val redacted: CharSequence
) : CharSequence {
    override val length = redacted.length
    override fun get(index: Int) = redacted[index]
    override fun subSequence(startIndex: Int, endIndex: Int) = redacted.subSequence(startIndex, endIndex)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as RedactedSfdcId
        // Two different ids that mask to the same text compare equal here.
        return redacted == other.redacted
    }

    override fun hashCode() = redacted.hashCode()
    override fun toString(): String = redacted.toString()
}
