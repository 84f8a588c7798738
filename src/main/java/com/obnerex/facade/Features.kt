/*
 * Aggregates feature settings; hockeyApp, uriPatterns and sandbox may be null, and hockeyApp is
 * marked deprecated in favor of appCenter.
 */
package com.obnerex.facade

data class Features(
      val ailtn: Ailtn,
      val auth: Auth,
      val push: Push,
      val branding: Branding,
      @Deprecated("Deprecated in 222 and replaced by AppCenter. " +
            "This value will be ignored.")
      val hockeyApp: HockeyApp?,
      val appCenter: AppCenter,
      val uriPatterns: UriPatterns?,
      val sandbox: Sandbox?,
)
