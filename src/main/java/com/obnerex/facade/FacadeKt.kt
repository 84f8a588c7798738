@file:JvmName("FacadeKt")

package com.obnerex.facade

/**
 * Compile-time constant, so callers inline it and must be rebuilt when it changes.
 */
const val VERSION = 2
