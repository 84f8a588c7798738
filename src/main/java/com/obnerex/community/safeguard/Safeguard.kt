package com.obnerex.community.safeguard

/**
 * Holds the listener that safeguard results are reported to.
 */
class Safeguard(val listener: LoggingSafeguardResultListener)
