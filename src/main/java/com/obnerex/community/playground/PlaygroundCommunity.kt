/*
 * Uninitialized is one stateless object, so it can be compared by identity.
 */
package com.obnerex.community.playground

/**
 * The community a playground build shows: a [ValidCommunity] once one is set, else [Uninitialized].
 */
sealed class PlaygroundCommunity

object Uninitialized : PlaygroundCommunity()
