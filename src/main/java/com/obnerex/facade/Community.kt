/*
 * Describes one community and, at construction, rejects malformed version data or a URL whose path
 * does not end in /s/.
 */
package com.obnerex.facade

import java.net.URL

data class Community(
      val name: String,
      val company: String,
      val id: String,
      val url: URL,
      val playgroundMode: PlaygroundMode?,
      val version: String?,
      val versionCode: Int?,
) {
    init {
        if (version != null) {
            // Only validates the version format; the parsed parts are not kept.
            try {
                val versionParts = version.split(".", limit = 3).map(Integer::parseInt).toMutableList()
                for (ignored in 0..3 - versionParts.size) {
                    versionParts.add(0)
                }
            } catch (e: NumberFormatException) {
                throw IllegalArgumentException("Invalid version \"$version\". Expected version in the format \$major.\$minor.\$patch or \$major.\$minor, where are all components are numbers.")
            }
            // The version code is checked only when a version is given.
            require(versionCode == null || versionCode >= 1) { "The version code cannot be less than 1." }
        }

        // Example: path "/s/" passes, "/s" fails.
        require(url.path == null || url.path.endsWith("/s/")) {
            "Community URL must end with /s/: $url"
        }
    }
}
