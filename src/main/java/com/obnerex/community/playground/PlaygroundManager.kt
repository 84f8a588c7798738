/*
 * Keeps the playground community in an ObjectBox-backed Stash and rewrites URLs containing the
 * placeholder address to the stored community URL. Reads block the caller. A record whose
 * community URL still equals the placeholder counts as Uninitialized.
 */
package com.obnerex.community.playground

import com.obnerex.community.library.BuildConfig
import com.obnerex.community.stash.Stash
import com.obnerex.facade.PlaygroundMode

import io.objectbox.BoxStore

import java.net.URL

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class PlaygroundManager @Inject constructor(
    boxStore: BoxStore?, internal val playgroundPlaceholderUrl: String
) {

    /**
     * Null when no BoxStore is injected, so every read then yields Uninitialized and setCommunity
     * does nothing.
     */
    private val stash: Stash<ValidCommunity>? = boxStore?.let {
        Stash(boxStore.boxFor(ValidCommunity::class.java)) {
            // Both URLs are set to the placeholder, so getCommunity reports this record as
            // Uninitialized.
            ValidCommunity(URL(playgroundPlaceholderUrl), URL(playgroundPlaceholderUrl), "")
        }
    }

    init {
        runBlocking {
            stash?.retrieve()
        }
    }

    fun getCommunity(): PlaygroundCommunity {
        val community = runBlocking { stash?.retrieve() }
        return when {
            community == null -> Uninitialized
            community.communityUrl == URL(playgroundPlaceholderUrl) -> Uninitialized
            else -> community
        }
    }

    fun isCommunityValid(): Boolean {
        return getCommunity() is ValidCommunity
    }

    fun isPlaygroundActive(): Boolean {
        return BuildConfig.PLAYGROUND_MODE == PlaygroundMode.PreSale.name
    }

    fun getMode(): PlaygroundMode {
        // Any other build flag value maps to Disabled.
        return if (BuildConfig.PLAYGROUND_MODE == PlaygroundMode.PreSale.name) {
            PlaygroundMode.PreSale
        } else {
            PlaygroundMode.Disabled
        }
    }

    suspend fun setCommunity(communityUrl: URL, loginUrl: URL, name: String) {
        // Blocks on the update on the IO dispatcher, so the call returns only after the write
        // completes.
        withContext(Dispatchers.IO) {
            stash?.updateRx {
                it.communityUrl = communityUrl
                it.loginUrl = loginUrl
                it.name = name
            }?.blockingGet()
        }
    }

    fun replacePlaceholderUrlIfNeeded(url: String): String {
        var urlToReturn = url

        if (isPlaygroundActive() && isCommunityValid() && urlToReturn.contains(playgroundPlaceholderUrl)) {
            if ((getCommunity() as ValidCommunity).communityUrl.toString() != playgroundPlaceholderUrl) {
                urlToReturn = url.replace(playgroundPlaceholderUrl, (getCommunity() as ValidCommunity).communityUrl.toString())
            }
        }

        return urlToReturn
    }

}
