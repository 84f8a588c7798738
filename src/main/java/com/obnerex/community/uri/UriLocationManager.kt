/*
 * Sorts URIs into Location kinds (front door, logout, download, internal community or sandbox,
 * external web or other). A URI counts as internal when its text starts with a configured
 * community, login or sandbox URL and its host (ignoring case) and port match. The community URLs
 * come either from the hard-coded build settings or from the playground's current valid community.
 * Relative URIs take the kind of the current URI. Because matchCurrentUri throws when the current
 * URI is neither kind, relative matching and the login, internal and current location calls all
 * need the app to be on an internal page already.
 */
package com.obnerex.community.uri

import com.obnerex.community.app.BuildManager
import com.obnerex.community.current.CurrentUriProvider
import com.obnerex.community.playground.PlaygroundManager
import com.obnerex.community.playground.ValidCommunity
import com.obnerex.facade.CommunityMode

import dagger.Lazy

import java.net.URI
import java.net.URISyntaxException
import java.net.URL

/**
 * The current URI provider is lazy, so it is resolved only on the first call that needs the
 * current page.
 */
class UriLocationManager(
    private val currentUriProvider: Lazy<@JvmSuppressWildcards CurrentUriProvider>,
    private val buildManager: BuildManager,
    private val playgroundManager: PlaygroundManager,
) {

    /**
     * With no sandbox configured, the null URL makes this false.
     */
    private fun URI.startsWithSandbox(): Boolean {
        return startsWith(buildManager.sandbox?.url)
    }

    private fun URI.startsWithCommunity(): Boolean {
        // In playground mode with an invalid community nothing matches, so such URIs fall through
        // to the sandbox check or to external.
        return when (val communityMode = buildManager.communityMode) {
            is CommunityMode.HardCoded -> listOf(communityMode.communityUrl, communityMode.loginUrl).any { startsWith(it) }
            is CommunityMode.Playground -> when {
                !playgroundManager.isCommunityValid() -> false
                else -> listOf(
                    (playgroundManager.getCommunity() as ValidCommunity).communityUrl,
                    (playgroundManager.getCommunity() as ValidCommunity).loginUrl
                ).any { startsWith(it) }
            }
        }
    }

    suspend fun matchLocation(uri: URI): Location {
        return uri.run {
            when {
                // Path markers are tested on the full string before any host check, so a front
                // door path on any host still yields FrontDoor.
                toString().contains("/frontdoor.jsp") -> Location.FrontDoor
                toString().contains("/secur/logout.jsp") -> Location.Logout
                // These paths are internal only when a prefix matches; a contenthub link on a
                // foreign https host becomes External.Web.
                toString().contains("/contenthub/")
                        || toString().contains("/action-link-redirect")
                        || toString().contains("/servlet/servlet.Integration")
                        || toString().contains("/servlet/networks/switch") -> when {
                    startsWithCommunity() -> Location.Internal.Community(uri)
                    startsWithSandbox() -> Location.Internal.Sandbox(uri)
                    else -> matchExternal(uri)
                }
                toString().contains("/sfc/servlet.shepherd")
                        || toString().contains("/servlet/servlet.FileDownload") -> Location.Download(uri)
                // A relative reference such as "/page" has no host or scheme and a non-null path,
                // so it skips this branch and inherits the current kind.
                host != null || scheme != null || path == null -> when {
                    startsWithCommunity() -> Location.Internal.Community(uri)
                    startsWithSandbox() -> Location.Internal.Sandbox(uri)
                    else -> matchExternal(uri)
                }
                // Relative URI: takes the kind of the current location
                else -> when (matchCurrentUri()) {
                    is Location.Internal.Community -> Location.Internal.Community(uri)
                    is Location.Internal.Sandbox -> Location.Internal.Sandbox(uri)
                }
            }
        }
    }

    /**
     * The result has the same kind as the current page; in sandbox mode the sandbox root URL is
     * used.
     */
    suspend fun loginLocation(): Location.Internal {
        return when (matchCurrentUri()) {
            is Location.Internal.Community -> Location.Internal.Community(when (val communityMode = buildManager.communityMode) {
                is CommunityMode.HardCoded -> communityMode.loginUrl.toURI()
                is CommunityMode.Playground -> if (playgroundManager.getCommunity() is ValidCommunity) {
                    (playgroundManager.getCommunity() as ValidCommunity).loginUrl.toURI()
                } else {
                    // A malformed placeholder makes the URI constructor throw URISyntaxException.
                    URI(playgroundManager.playgroundPlaceholderUrl)
                }
            })
            is Location.Internal.Sandbox -> Location.Internal.Sandbox(buildManager.sandbox!!.url.toURI())
        }
    }

    /**
     * The same choice as loginLocation, but it returns the community URL rather than the login
     * URL.
     */
    @Throws(URISyntaxException::class)
    suspend fun internalLocation(): Location.Internal {
        return when (matchCurrentUri()) {
            is Location.Internal.Community -> Location.Internal.Community(when (val communityMode = buildManager.communityMode) {
                is CommunityMode.HardCoded -> communityMode.communityUrl.toURI()
                is CommunityMode.Playground -> if (playgroundManager.getCommunity() is ValidCommunity) {
                    (playgroundManager.getCommunity() as ValidCommunity).communityUrl.toURI()
                } else {
                    URI(playgroundManager.playgroundPlaceholderUrl)
                }
            })
            is Location.Internal.Sandbox -> Location.Internal.Sandbox(buildManager.sandbox!!.url.toURI())
        }
    }

    /**
     * Throws IllegalStateException when the current URI is neither a community nor a sandbox URI.
     */
    suspend fun currentLocation() = matchCurrentUri()

    // Fails if the current URI is neither a community nor a sandbox URI
    private suspend fun matchCurrentUri(): Location.Internal {
        return currentUriProvider.get().run {
            currentUri().let { uri ->
                when {
                    // Community is checked first, so a URI matching both kinds is classed as
                    // Community.
                    uri.startsWithCommunity() -> Location.Internal.Community(uri)
                    uri.startsWithSandbox() -> Location.Internal.Sandbox(uri)
                    else -> error("Unsupported internal URI: $uri")
                }
            }
        }
    }

    internal fun matchExternal(uri: URI): Location.External {
        // The scheme is lowercased and trimmed, so "HTTPS" maps to Web, while a null scheme maps
        // to Other.
        return when (uri.scheme?.lowercase()?.trim()) {
            "http", "https" -> Location.External.Web(uri.toURL())
            else -> Location.External.Other(uri)
        }
    }
}

/**
 * A null URL gives null here, which the URI overload turns into false.
 */
private fun URI.startsWith(other: URL?) = startsWith(other?.toURI())

private infix fun URI.startsWith(other: URI?) = other?.let {
    toString().startsWith(other.toString()) &&
            host.equals(other.host, ignoreCase = true) &&
            port == other.port
} == true
