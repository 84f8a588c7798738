/*
 * Caches non-HTML HTTP responses as ObjectBox CachedFile entities and serves them back to a
 * WebView. addResponse filters each request by method, URL pattern and the existing entry. It then
 * refetches the URL with OkHttp on the io scheduler and upserts the body. interceptFile looks up
 * the request URL and wraps the stored bytes in a WebResourceResponse. linkBundledAssets stores
 * the packaged www assets with keep=true, so clearCache and clearExpired, which match only
 * keep=false entries, leave them in place.
 */
package com.obnerex.community.supercharger

import android.app.Application
import android.content.res.AssetManager
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.library.BuildConfig
import com.obnerex.community.rx.subscribeAndLogErrors
import com.obnerex.community.sdk.CommunitySDKManager
import io.objectbox.BoxStore
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.DataInputStream
import java.io.IOException
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.text.Regex

/**
 * A very simple cache for Webviews
 *
 * Responses already received for scripts and css files are cached and reused.
 */
@Singleton
class WebviewSuperCharger @Inject constructor(
    private val application: Application,
    private val logger: Logger,
    private val boxStore: BoxStore,
    private val sdkManager: CommunitySDKManager
) {
    private val regex = Regex(".*(.js|.app|.css)$")
    private val client = OkHttpClient.Builder().build()
    private val cache = boxStore.boxFor(CachedFile::class.java)
    /**
     * The time cutoff is captured once, when the query is built. Expired therefore means created
     * before this instance existed, and bundled entries are excluded.
     */
    private val expiredQuery =
        cache.query().equal(CachedFile_.keep, false).and().less(
            CachedFile_.createdTime,
            System.currentTimeMillis()
        ).build()
    /**
     * The url value is a placeholder that isExpired replaces through setParameter. This query has
     * no keep filter, so an older bundled entry also counts as expired.
     */
    private val expiredUrlQuery =
        cache.query().equal(CachedFile_.url, "").and().less(
            CachedFile_.createdTime,
            System.currentTimeMillis()
        ).build()
    private val findAllQuery = cache.query().equal(CachedFile_.keep, false).build()

    /**
     * Runs the block on the io scheduler and returns at once, so callers get neither completion
     * nor an error back.
     */
    private fun io(block: () -> Unit) {
        Completable.fromAction(block)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribeAndLogErrors()
    }

    fun clearCache() {
        io {
            logger.i("Clearing cache of all non-bundled entries.")
            cache.remove(findAllQuery.find())
        }
    }

    fun clearExpired() {
        io {
            val expired = expiredQuery.find()
            logger.i("Clearing cache of ${expired.size} expired entries.")
            cache.remove(expired)
        }
    }

    fun linkBundledAssets() {
        io {
            upsert(*BuildConfig.ASSETS_UNDER_WWW.map { path ->
                CachedFile(
                    url = URL("https://${Uri.parse(sdkManager.loginServerManager.selectedLoginServer.url).host}/$path"),
                    data = application.assets.getAsset("www/$path"),
                    mimeType = when {
                        // For example, config.json does not end with .js, so it falls to the next
                        // branch and gets application/json.
                        path.endsWith(".js") -> "text/javascript"
                        path.endsWith(".json") -> "application/json"
                        else -> "text/plain"
                    },
                    encoding = "UTF-8",
                    keep = true
                )
            }.toTypedArray())
        }
    }

    private fun isExpired(url: URL): Boolean {
        // setParameter changes the shared query object, so each call overwrites the URL left by
        // the previous one.
        return expiredUrlQuery.setParameter(CachedFile_.url, url.convertToDatabaseValue())
            .find()
            .isNotEmpty()
    }

    private fun get(url: URL): CachedFile? {
        return cache.query()
            .equal(CachedFile_.url, url.convertToDatabaseValue())
            .build()
            .findFirst()
    }

    private inline fun <T> getNotNull(url: URL, block: (CachedFile) -> T): T? {
        return get(url)?.also {
            logger.i("Found entry for ${it.url}")
        }?.let(block)
    }

    /**
     * Any entry already stored under the same URL is removed before the new one is put, so
     * refetches replace entries instead of accumulating them. All changes commit in one
     * transaction.
     */
    private fun upsert(vararg cachedFiles: CachedFile) {
        boxStore.runInTx {
            cachedFiles.forEach {
                get(it.url)?.also {
                    logger.i("Removing entry for ${it.url}")
                    cache.remove(it)
                }
                logger.i("Adding entry for ${it.url}")
                cache.put(it)
            }
        }
    }

    private fun AssetManager.getAsset(path: String): ByteArray = try {
        // The buffer is sized from available(), and readFully fills exactly that many bytes.
        open(path).use { input ->
            ByteArray(input.available()).also {
                DataInputStream(input).readFully(it)
            }.also {
                logger.i("Read ${it.size} bytes for $path")
            }
        }
    } catch (exc: IOException) {
        logger.w("Exception occurred while attempting to read $path", exc)
        // On a read failure the asset is still upserted, with an empty body.
        ByteArray(0)
    }

    fun interceptFile(request: WebResourceRequest?): WebResourceResponse? {
        // The pattern matches only the lowercase scheme https, so a null request or any other
        // non-null scheme returns null without a lookup.
        return if (request == null || request.url?.scheme?.toLowerCase()?.matches(Regex("http[s]")) == false) {
            // Requests with other schemes are not served from the cache.
            null
        } else try {
            // Returns null when no entry exists. Any exception, such as a URL that cannot be
            // converted, is logged and also yields null.
            getNotNull(request.url.toURL()) {
                WebResourceResponse(it.mimeType, it.encoding, it.data?.inputStream())
            }
        } catch (thr: Throwable) {
            logger.e("Could not intercept file", thr)
            null
        }
    }

    fun addResponse(request: WebResourceRequest) {
        val url = request.url.toString()

        // POST is skipped because the refetch below is built with no request body.
        if (request.method.equals("post", true)) return
        if (!regex.matches(url)) return
        // Only a URL whose entry was created after construction returns here unfetched; a URL with
        // no entry or an expired one is fetched.
        if (get(URL(url)) != null && !isExpired(URL(url))) return

        io {
            val headersBuilder = Headers.Builder()
            request.requestHeaders.forEach {
                headersBuilder.add(it.key, it.value)
            }

            val headers = headersBuilder.build()

            val okRequest = Request
                .Builder()
                .method(request.method, null)
                .headers(headers)
                .url(request.url.toString())
                .build()

            // A second, blocking request made by this class with the WebView's headers copied
            // over, not a reuse of the WebView's own response.
            val response = client.newCall(okRequest).execute()

            val data = response.body()?.bytes()
            // Only a successful response with a non-empty body is stored.
            if (response.isSuccessful && data != null && data.isNotEmpty()) {
                val contentType = response.body()?.contentType()
                val encoding = contentType?.charset().toString()
                // For example, a content type of text/css; charset=utf-8 gives type text/css and
                // encoding UTF-8.
                val type = "${contentType?.type()}/${contentType?.subtype()}"

                // HTML documents are not cached.
                if (!type.startsWith("text/html")) {
                    upsert(
                        CachedFile(
                            url = request.url.toURL(),
                            data = data,
                            mimeType = type,
                            encoding = encoding
                        )
                    )
                }
            }
        }
    }
}
