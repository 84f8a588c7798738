/*
 * Groups the branding colours and icon Densities; the round and adaptive app icons are optional.
 */
package com.obnerex.facade

data class Branding(
    val primaryColor: Color,
    val splashColor: Color,
    val logo: Densities,
    val appIcon: Densities,
    val roundAppIcon: Densities?,
    val adaptiveAppIcon: AdaptiveIcon?,
    val pushIcon: Densities
)
