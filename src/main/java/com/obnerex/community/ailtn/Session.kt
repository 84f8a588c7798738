/*
 * Persisted session span; an id of 0 makes ObjectBox assign one on put.
 */
package com.obnerex.community.ailtn

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class Session(var sessionId: String, var startTimeMs: Long, var endTimeMs: Long, @Id var id: Long = 0)
