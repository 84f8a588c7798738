/*
 * Five fixed states; their declaration order sets their ordinals, from 0 for Dev to 4 for
 * Disabled.
 */
package com.obnerex.community.sdk

/**
 * Which developer actions the dev dialog offers; see DevActionManager.
 */
enum class DevDialogStatus {
    Dev,
    Sandbox,
    PlaygroundDev,
    PlaygroundRelease,
    Disabled
}
