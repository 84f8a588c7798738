/*
 * Holds only an id for the deprecated setting that appCenter replaces.
 */
package com.obnerex.facade

@Deprecated("Deprecated in 222 and replaced by AppCenter. " +
      "This value will be ignored.")
data class HockeyApp(val id: String)
