/*
 * Groups optional image files by screen density and requires at least one to be non-null, so an
 * empty set cannot be built.
 */
package com.obnerex.facade

import java.io.File

data class Densities(
      val low: File?,
      val medium: File?,
      val high: File?,
      val xHigh: File?,
      val xxHigh: File?,
      val xxxHigh: File?,
) {
    init {
        require(low != null || medium != null || high != null ||
              xHigh != null || xxHigh != null || xxxHigh != null) {
            "At least one density must be provided."
        }
    }
}
