package com.obnerex.facade

import java.net.URI
import java.net.URL

/**
 * startPage and errorPage stay plain strings, while loginUrl must parse as a URL.
 */
data class Auth(
    @Deprecated("Assumed to be `false`. This will be removed in a future release.")
    val alwaysRequire: Boolean,

    val loginUrl: URL,
    val startPage: String,
    val errorPage: String,

    // consumerKey is the Connect App ID for the application
    val consumerKey: String,
    val redirectUri: URI,
    val scopes: List<String>
)
