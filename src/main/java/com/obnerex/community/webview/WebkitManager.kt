/*
 * Holds a browser version taken from a "chrome/" user-agent token or set directly, starting as
 * Unknown.
 */
package com.obnerex.community.webview

class WebkitManager {
    sealed class Version {
        object Unknown : Version()
        data class Invalid(val value: Int) : Version()
        data class Valid(val value: Int) : Version()
    }

    private var version: Version = Version.Unknown

    fun setVersion(value: Int) {
        // Example: 54 or -1 become Invalid, while 55 becomes Valid.
        version = if (value in 1..54 || value < 0) Version.Invalid(value) else Version.Valid(value)
    }

    suspend fun getVersion(): Version = version

    fun setVersionFromUserAgent(userAgent: String) {
        val regex = Regex("(chrome/)+([\\d+]+)", RegexOption.IGNORE_CASE)
        val matchResult = regex.find(userAgent)

        // Group 2 is the digits after the first "chrome/", so "Chrome/120.0" gives 120; with no
        // match, the version is left unchanged.
        matchResult?.let { result ->
            result.groupValues[2].toIntOrNull()?.let {
                setVersion(it)
            }
        }
    }
}
