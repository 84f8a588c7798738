package com.obnerex.facade

/**
 * schema is stored as given; nothing here compares it with VERSION.
 */
data class Facade(
      val schema: Int,
      val community: Community,
      val features: Features,
)
