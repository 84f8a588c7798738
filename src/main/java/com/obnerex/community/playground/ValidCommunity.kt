/*
 * Stored ObjectBox record of the community URLs and name; an id of 0 means it is not yet
 * persisted.
 */
package com.obnerex.community.playground

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.net.URL

@Entity
data class ValidCommunity(
    var communityUrl: URL,
    var loginUrl: URL,
    var name: String,
    @Id var id: Long = 0
) : PlaygroundCommunity()
