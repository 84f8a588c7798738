package com.obnerex.facade

import com.obnerex.facade.annotations.Feature

/**
 * Whether the app registers for push notifications.
 */
@Feature
data class Push(val enabled: Boolean)
