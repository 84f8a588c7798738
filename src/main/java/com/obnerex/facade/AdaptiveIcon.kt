/*
 * Pairs a Densities foreground with a Color background for an adaptive icon.
 */
package com.obnerex.facade

data class AdaptiveIcon(
    val foreground: Densities,
    val background: Color
)
