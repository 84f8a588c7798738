/*
 * Each subclass fetches its client from the RestClientProvider through the matching method, anew
 * on every restClient() call.
 */
package com.obnerex.community.current

import com.salesforce.androidsdk.rest.RestClient

sealed class CurrentAuthentication {

    abstract suspend fun restClient(): RestClient

    class Guest(private val restClientProvider: RestClientProvider) : CurrentAuthentication() {

        override suspend fun restClient() = restClientProvider.provideGuest()
    }

    class Authenticated(private val restClientProvider: RestClientProvider) : CurrentAuthentication() {

        override suspend fun restClient() = restClientProvider.provideAuthenticated()
    }
}
