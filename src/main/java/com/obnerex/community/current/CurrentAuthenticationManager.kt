package com.obnerex.community.current

/** Provides guest and authenticated methods to talk to the current community via the SDK's [RestClient] */
class CurrentAuthenticationManager(
    private val isGuestProvider: IsGuestProvider,
    private val restClientProvider: RestClientProvider
) {

    /**
     * Checked on every read, so a switch between guest and signed-in shows on the next access.
     */
    val current: CurrentAuthentication
        get() = if (isGuestProvider.isGuest) {
            CurrentAuthentication.Guest(restClientProvider)
        } else {
            CurrentAuthentication.Authenticated(restClientProvider)
        }
}
