package com.obnerex.facade

import com.obnerex.facade.annotations.Feature

/**
 * Whether the app reports its instrumentation events.
 */
@Feature
data class Ailtn(val enabled: Boolean)
