/*
 * Top-level bundle of a schema number, a community and its feature settings, plus a VERSION
 * constant.
 */
package com.obnerex.facade

data class Facade(
      val schema: Int,
      val community: Community,
      val features: Features,
)

const val VERSION = 2
