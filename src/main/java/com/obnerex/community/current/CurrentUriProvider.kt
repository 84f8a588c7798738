package com.obnerex.community.current

import java.net.URI

/**
 * Gives the URI of the page the web view shows, suspending until it has shown one.
 */
interface CurrentUriProvider {
    suspend fun currentUri(): URI
}
