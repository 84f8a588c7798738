/*
 * Declares a single read-only name, the one member every exposed object must supply.
 */
package com.obnerex.community.interfaces

/**
 * An object the web view exposes to the page's script under [jsName].
 */
interface JsInterface {
    val jsName: String
}
