package com.obnerex.facade

/**
 * An enum used to determine whether a community is participating in the playground program.
 */
enum class PlaygroundMode {
    /**
     * An explicit value, separate from a null playgroundMode in Community.
     */
    Disabled,
    PreSale,
    ReleaseCoverage,
}
