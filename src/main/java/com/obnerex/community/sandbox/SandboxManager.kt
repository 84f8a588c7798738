/*
 * Decides whether switching to the sandbox is permitted, and keeps the result both in a persisted
 * Sandbox record and in the in-memory status. updateStatus asks PermissionManager again unless the
 * stored status is DisabledForThisBuild, or is DoNotNotifyUntilNextLogin outside a new login.
 * disableSandboxUntilNextLogin stores that suppressing state. Both calls block until the stash
 * update completes.
 */
package com.obnerex.community.sandbox

import com.obnerex.community.app.BuildManager
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.permissions.PermissionManager
import com.obnerex.community.stash.Stash
import io.objectbox.BoxStore
import javax.inject.Inject

class SandboxManager @Inject constructor(
    boxStore: BoxStore,
    private val logger: Logger,
    buildManager: BuildManager,
    private val permissionManager: PermissionManager
) {

    companion object {
        internal val PERMISSION =
            PermissionManager.Permission.SandboxTestingInCommunityApp
    }

    /**
     * Builds without sandbox start as DisabledForThisBuild, which updateStatus never replaces.
     */
    private val defaultStatus =
        if (buildManager.isSandboxEnabled) SandboxManager.Status.Unknown else SandboxManager.Status.DisabledForThisBuild

    private val stash = Stash(boxStore.boxFor(Sandbox::class.java)) { Sandbox(defaultStatus) }

    var status = defaultStatus
        private set

    fun updateStatus(isNextLogin: Boolean): Status {
        try {
            // Example: a stored DoNotNotifyUntilNextLogin with isNextLogin false keeps that status
            // and runs no permission check; with isNextLogin true it is replaced by the check's
            // result.
            status = stash.updateRx { sandbox ->
                if (sandbox.lastStatus != SandboxManager.Status.DisabledForThisBuild && (sandbox.lastStatus != SandboxManager.Status.DoNotNotifyUntilNextLogin || isNextLogin)) {
                    sandbox.lastStatus = checkPermission()
                }
                sandbox.lastStatus
            }.doOnSuccess { status = it }.blockingGet()
        } catch (e: Throwable) {
            // A ParseError thrown by checkPermission inside the update ends up here, and status
            // keeps its previous value.
            logger.e("Sandbox permission could not be read", e)
            status = status // Default to status used before the exception was thrown
        }

        return status
    }

    private fun checkPermission(): SandboxManager.Status {
        // The when is used as an expression, so every PermissionManager.Status subtype must be
        // handled here.
        return when (val permissionStatus = permissionManager.checkPermission(PERMISSION)) {
            is PermissionManager.Status.ParseError -> throw permissionStatus.error
            is PermissionManager.Status.Allowed -> SandboxManager.Status.Allowed
            is PermissionManager.Status.NotAllowed -> SandboxManager.Status.NotAllowed
            is PermissionManager.Status.NotLoggedIn -> SandboxManager.Status.WaitingForLogin
        }
    }

    /**
     * Overwrites the stored status whatever its current value, including DisabledForThisBuild.
     */
    internal fun disableSandboxUntilNextLogin(): Status =
        stash.updateRx { sandbox ->
            sandbox.lastStatus = SandboxManager.Status.DoNotNotifyUntilNextLogin
            sandbox.lastStatus
        }.doOnSuccess { status = it }.blockingGet()

    enum class Status(internal val id: Int) {
        Unknown(0),
        DisabledForThisBuild(1),
        WaitingForLogin(2), // We need to get the user's permissions to finish the check
        Allowed(3),
        NotAllowed(4),
        DoNotNotifyUntilNextLogin(5);
    }
}
