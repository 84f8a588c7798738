/*
 * Builds SDK RestClient instances for guest and authenticated access, switching to the IO
 * dispatcher on each call. A guest client is assembled from the current login location with no
 * auth token or token provider. An authenticated client comes from the ClientManager. Nothing is
 * cached here.
 */
package com.obnerex.community.current

import com.obnerex.community.uri.UriLocationManager
import com.salesforce.androidsdk.auth.HttpAccess
import com.salesforce.androidsdk.rest.ClientManager
import com.salesforce.androidsdk.rest.RestClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Provides authenticated and guest versions of the SDK's [RestClient] */
internal class CommunityRestClientProvider(
    private val clientManager: ClientManager,
    private val uriLocationManager: UriLocationManager
) : RestClientProvider {

    /**
     * The login location's URI fills the first two ClientInfo arguments and every other field is
     * null, so guest requests go to that URI without a token.
     */
    override suspend fun provideGuest() = withContext(Dispatchers.IO) {
        val location = uriLocationManager.loginLocation()
        RestClient(
            RestClient.ClientInfo(
                location.uri,
                location.uri,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            ),
            null, /* authToken - null */
            HttpAccess.DEFAULT, /* httpAccessor */
            null /* authTokenProvider - null */
        )
    }

    /**
     * peekRestClient blocks, hence the IO dispatcher and the suppressed lint warning.
     */
    override suspend fun provideAuthenticated(): RestClient = withContext(Dispatchers.IO) {
        @Suppress("BlockingMethodInNonBlockingContext")
        clientManager.peekRestClient()
    }
}
