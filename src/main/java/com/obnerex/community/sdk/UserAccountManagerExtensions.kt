/*
 * An extension property and a function of the same name both test currentUser against null. The
 * JvmName keeps their JVM methods from clashing.
 */
package com.obnerex.community.sdk

import com.salesforce.androidsdk.accounts.UserAccountManager

/**
 * True while an account is signed in. Callers read it both as a property and as a call.
 */
val UserAccountManager.isAuthenticated: Boolean
    @JvmName("isAuthenticatedProperty")
    get() = currentUser != null

fun UserAccountManager.isAuthenticated(): Boolean = isAuthenticated
