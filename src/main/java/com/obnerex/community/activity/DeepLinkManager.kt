/*
 * Keeps the latest deep link taken from incoming intents and tracks whether it has been handed
 * out. update accepts only ACTION_VIEW or ACTION_MAIN intents that carry data. getDeepLink returns
 * the current value and marks an Unseen link as Seen, and peek reads it without changing anything.
 */
package com.obnerex.community.activity

import android.content.Intent
import android.net.Uri

import javax.inject.Inject

class DeepLinkManager @Inject constructor() {

    sealed class DeepLink {
        data class Unseen(val data: Uri) : DeepLink()
        data class Seen(val data: Uri) : DeepLink()
        object None : DeepLink()
    }

    private var _deepLink: DeepLink = DeepLink.None

    private fun setDeepLink(value: DeepLink) {
        _deepLink = value
    }

    fun getDeepLink(): DeepLink {
        val deepLink = _deepLink
        // For example, with state Unseen(a), this call returns Unseen(a) and leaves Seen(a)
        // behind, so the next call returns Seen(a).
        _deepLink = when (deepLink) {
            is DeepLink.Unseen -> {
                DeepLink.Seen(
                    deepLink.data
                )
            }
            else -> {
                deepLink
            }
        }
        return deepLink
    }

    fun peek(): DeepLink {
        return _deepLink
    }

    fun update(intent: Intent?) {
        if (isValid(intent)) {
            // getDeepLink flips an Unseen link to Seen here, but setDeepLink below overwrites the
            // state in every branch.
            val deepLink = getDeepLink()
            setDeepLink(
                when (deepLink) {
                    is DeepLink.None -> DeepLink.Unseen(intent!!.data!!)
                    is DeepLink.Seen -> {
                        val incomingUri = intent!!.data!!
                        // With state Seen(a), a second intent carrying a keeps Seen(a), so a
                        // re-delivered link is not reported again, while an intent carrying b
                        // gives Unseen(b).
                        if (deepLink.data != incomingUri) {
                            DeepLink.Unseen(incomingUri)
                        } else {
                            deepLink
                        }
                    }
                    is DeepLink.Unseen -> {
                        val incomingUri = intent!!.data!!
                        // With state Unseen(a), an intent carrying a keeps it Unseen, and the
                        // state set here replaces the Seen(a) that getDeepLink left.
                        if (deepLink.data != incomingUri) {
                            DeepLink.Unseen(incomingUri)
                        } else {
                            deepLink
                        }
                    }
                }
            )
        }
    }

    private fun isValid(intent: Intent?): Boolean {
        return intent != null &&
                (intent.action == Intent.ACTION_VIEW || intent.action == Intent.ACTION_MAIN) &&
                intent.data != null
    }
}
