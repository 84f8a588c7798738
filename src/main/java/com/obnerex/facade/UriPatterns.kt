/*
 * Holds a list of URIs that Jackson reads and writes as a bare JSON array.
 */
package com.obnerex.facade

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonFormat
import java.net.URI

@JsonFormat(shape = JsonFormat.Shape.ARRAY)
data class UriPatterns(
    val patterns: List<URI>
) {
    /**
     * Lets Jackson build the list from the array's elements.
     */
    @JsonCreator
    constructor(vararg args: URI) : this(args.toList())
}
