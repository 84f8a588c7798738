/*
 * Supplies RestClient instances for guest and authenticated access.
 */
package com.obnerex.community.current

import com.salesforce.androidsdk.rest.RestClient

interface RestClientProvider {

    suspend fun provideGuest(): RestClient

    suspend fun provideAuthenticated(): RestClient
}
