/*
 * Identifies an AppCenter entry by a required id, with optional owner and name.
 */
package com.obnerex.facade

import com.obnerex.facade.annotations.Feature

@Feature
data class AppCenter(
    val id: String,
    val owner: String? = null,
    val name: String? = null
)
