/*
 * Chooses between a playground mode and explicitly supplied login and community URLs.
 */
package com.obnerex.facade

import java.net.URL

sealed class CommunityMode {
    data class Playground(val playgroundMode: PlaygroundMode) : CommunityMode()

    data class HardCoded(val loginUrl: URL, val communityUrl: URL) : CommunityMode()
}
