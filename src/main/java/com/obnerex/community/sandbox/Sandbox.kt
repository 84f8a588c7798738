/*
 * Persisted ObjectBox entity holding the last computed sandbox status.
 */
package com.obnerex.community.sandbox

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
internal data class Sandbox(
    var lastStatus: SandboxManager.Status,
    @Id var id: Long = 0
)
