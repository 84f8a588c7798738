/*
 * Declares the permission-check contract: each Permission carries the field name to query, and
 * Status tells apart not logged in, allowed, not allowed, and a parse error that carries its
 * cause.
 */
package com.obnerex.community.permissions

import java.io.IOException

/**
 * Use to check if a user has permission to some feature.
 */
interface PermissionManager {
    @Throws(IOException::class)
    fun checkPermission(permission: Permission): Status

    enum class Permission(internal val key: String) {
        ManageMyS1App("PermissionsManageMyS1App"),
        SandboxTestingInCommunityApp("PermissionsSandboxTestingInCommunityApp")
    }

    sealed class Status {
        object NotLoggedIn : Status()
        object Allowed : Status()
        object NotAllowed : Status()
        class ParseError(val error: Throwable) : Status()
    }
}
