/*
 * Pairs a URL with a drawer-action flag that defaults to true.
 */
package com.obnerex.facade

import com.obnerex.facade.annotations.Feature
import java.net.URL

@Feature
data class Sandbox(
    val url: URL,
    @Deprecated("Deprecated in 222. This value is always considered true.")
    val enableDrawerAction: Boolean = true
)
