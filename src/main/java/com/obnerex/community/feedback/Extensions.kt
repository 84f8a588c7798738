/*
 * Sends the value produced by a suspend block as a JSON POST body.
 */
package com.obnerex.community.feedback

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * The block's result is serialized with a new Jackson mapper, and execute() blocks the calling
 * thread. The caller must close the returned Response.
 */
suspend fun <T> OkHttpClient.postJson(url: String, block: suspend () -> T): Response {
    return newCall(
        Request.Builder()
            .url(url)
            .post(
                RequestBody.create(
                    MediaType.get("application/json"),
                    jacksonObjectMapper().writeValueAsBytes(
                        block()
                    )
                )
            )
            .build()
    ).execute()
}
