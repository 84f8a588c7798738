/*
 * Models where a URI leads as a closed hierarchy, so a when over it can cover every case. The two
 * fixed pages carry no data, Internal pages share an abstract uri, and external targets split into
 * web pages and other schemes. The extensions move between java.net and android URI types by way
 * of their text.
 */
package com.obnerex.community.uri

import android.net.Uri
import java.net.URI
import java.net.URL

/**
 * Where a URI leads, as UriLocationManager classifies it: the front door and logout pages, a file
 * download, a page of the community or of its sandbox, or somewhere outside the app.
 */
sealed class Location {
    object FrontDoor : Location()

    object Logout : Location()

    data class Download(val uri: URI) : Location()

    sealed class Internal : Location() {
        abstract val uri: URI

        data class Community(override val uri: URI) : Internal()

        data class Sandbox(override val uri: URI) : Internal()
    }

    sealed class External : Location() {
        /** An http or https page, shown in a custom tab. */
        data class Web(val url: URL) : External()

        /** Any other scheme, handed to whichever app takes it. */
        data class Other(val uri: URI) : External()
    }
}

fun URI.getAndroidUri(): Uri = Uri.parse(toString())

fun URL.getAndroidUri(): Uri = Uri.parse(toString())

/** This URI as a java.net.URI; throws URISyntaxException when it is not one. */
val Uri.javaUri: URI
    get() = URI(toString())
