/*
 * Android push service that gets the key manager and the Push state holder through injection, then
 * reports its lifecycle to push.nextState. Creation reports Installed, and registration callbacks
 * map status codes to Registered, RegisterFailed, Unregistered or UnregisterFailed for the given
 * account. Registration adds the RSA public key to the request body, plus the community id when
 * one is set, and synchronously creates a MobilePushServiceDevice record. Unregistration
 * synchronously deletes that record by its registered id.
 */
package com.salesforce.android.shared.push

import android.text.TextUtils
import com.salesforce.androidsdk.accounts.UserAccount
import com.salesforce.androidsdk.push.PushService
import com.salesforce.androidsdk.rest.ApiVersionStrings
import com.salesforce.androidsdk.rest.RestClient
import com.salesforce.androidsdk.rest.RestRequest
import com.salesforce.androidsdk.rest.RestResponse
import com.salesforce.androidsdk.util.SalesforceSDKLogger
import dagger.android.AndroidInjection
import java.io.IOException
import javax.inject.Inject

class EncryptedPushService : PushService() {

    @Inject
    lateinit var encryptedPushKeyManager: EncryptedPushKeyManager

    @Inject
    lateinit var push: Push

    override fun onCreate() {
        // Injection must run before super.onCreate and before push is used, or reading the
        // lateinit fields throws UninitializedPropertyAccessException.
        AndroidInjection.inject(this)
        super.onCreate()
        push.nextState(Push.State.Installed())
    }

    override fun onPushNotificationRegistrationStatus(status: Int, userAccount: UserAccount) {
        // Status codes reported by PushService
        push.nextState(
            when (status) {
                // Any other code passes null to nextState.
                REGISTRATION_STATUS_SUCCEEDED -> Push.State.Registered(userAccount)
                REGISTRATION_STATUS_FAILED -> Push.State.RegisterFailed(userAccount)
                UNREGISTRATION_STATUS_SUCCEEDED -> Push.State.Unregistered(userAccount)
                UNREGISTRATION_STATUS_FAILED -> Push.State.UnregisterFailed(userAccount)
                else -> null
            }
        )
    }

    @Throws(IOException::class)
    override fun onSendUnregisterPushNotificationRequest(registeredId: String, restClient: RestClient): RestResponse {
        // sendSync blocks the calling thread, and an IOException reaches the caller as declared.
        return restClient.sendSync(
            RestRequest.getRequestForDelete(
                ApiVersionStrings.getVersionNumber(this),
                "MobilePushServiceDevice", registeredId)
        )
    }

    @Throws(IOException::class)
    override fun onSendRegisterPushNotificationRequest(
        requestBodyJsonFields: MutableMap<String, Any>,
        restClient: RestClient
    ): RestResponse {
        // Without a public key, registration stops with an exception before any request is sent,
        // so no device record is created without a key.
        val rsaPublicKey = encryptedPushKeyManager.getPublicKey()
            ?: throw IllegalStateException("Public key could not be created")
        SalesforceSDKLogger.i(EncryptedPushService::class.java.name, "Registering with encrypted push endpoint")
        // Writes into the caller's map in place, so the added fields stay in that map after this
        // call.
        requestBodyJsonFields[RSA_PUBLIC_KEY_FIELD] = rsaPublicKey.data

        // TextUtils.isEmpty treats null as empty, so a null or blank community id leaves NetworkId
        // out of the body.
        if (!TextUtils.isEmpty(restClient.clientInfo.communityId)) {
            requestBodyJsonFields[NETWORK_ID_FIELD] = restClient.clientInfo.communityId
        }

        return restClient.sendSync(
            RestRequest.getRequestForCreate(
                ApiVersionStrings.getVersionNumber(this),
                "MobilePushServiceDevice", requestBodyJsonFields)
        )
    }

    companion object {
        private const val RSA_PUBLIC_KEY_FIELD = "RsaPublicKey"
        private const val NETWORK_ID_FIELD = "NetworkId"
    }
}
