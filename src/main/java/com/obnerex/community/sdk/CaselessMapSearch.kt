package com.obnerex.community.sdk

/**
 * Looks up a key in a map of settings, ignoring the case of the keys.
 */
class CaselessMapSearch(private val map: Map<String, String>?) {

    /** The value of the first key equal to [key] ignoring case, or null. */
    fun search(key: String): String? =
        map?.entries?.firstOrNull { it.key.equals(key, ignoreCase = true) }?.value
}
