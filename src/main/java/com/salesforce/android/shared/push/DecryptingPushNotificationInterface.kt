package com.salesforce.android.shared.push

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.androidsdk.push.PushNotificationInterface
import dagger.Lazy

/**
 * Handles decryption of push notification messages and other processing
 */
class DecryptingPushNotificationInterface(
    private val lazyPush: Lazy<@JvmSuppressWildcards Push>,
    private val encryptedPushKeyManager: EncryptedPushKeyManager
) : PushNotificationInterface {

    private val messageMapper = ObjectMapper()

    override fun onPushMessageReceived(message: RemoteMessage?) {
        if (message == null) {
            lazyPush.get().nextState(Push.State.InvalidPush(
                IllegalStateException("Push notification did not contain payload")))
            return
        }

        try {
            // Copied into a mutable map so decryption can replace the content and drop the secret
            // without changing the message's own data. A secret or content that fails to decode
            // is reported as InvalidPush below.
            val notificationInfo = message.data.toMutableMap()
            decryptIfNeeded(notificationInfo)
            val content = notificationInfo[CONTENT_KEY]
            if (content == null) {
                lazyPush.get().nextState(Push.State.InvalidPush(
                    IllegalArgumentException("'$CONTENT_KEY' payload was null")))
            } else {
                // A missing or non-numeric sender, or malformed JSON, throws here; the catch below
                // reports it as InvalidPush.
                val pushEvent = Push.State.Push(message.from!!.toLong(), messageMapper.readTree(content))
                lazyPush.get().nextState(pushEvent)
            }
        } catch (ex: Throwable) {
            lazyPush.get().nextState(Push.State.InvalidPush(ex))
        }
    }

    private fun decryptIfNeeded(original: MutableMap<String, String>?) {
        // No data to decrypt...
        if (original == null) {
            return
        }

        // Data was unencrypted
        if (!original[IS_ENCRYPTED_KEY].toBoolean()) {
            return
        }

        // Data is missing a secret, we can't recover content
        val secretKey = original[SECRET_KEY] ?: return

        // The secret is removed even if decryption fails, and the content then stays as received.
        original.remove(SECRET_KEY)
        original[CONTENT_KEY]?.let {
            encryptedPushKeyManager.decrypt(secretKey, it)?.data
        }?.let {
            original[CONTENT_KEY] = it
        }
    }

    companion object {
        private const val IS_ENCRYPTED_KEY = "encrypted"
        private const val SECRET_KEY = "secret"
        private const val CONTENT_KEY = "content"
    }
}
