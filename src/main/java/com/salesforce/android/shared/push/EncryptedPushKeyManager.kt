/*
 * Looks up an RSA key pair in the Android keystore under an alias derived from the configured Id,
 * and uses it to decrypt push payloads. Both getters return null when the unique id is empty or
 * the keystore returns nothing, and decrypt returns null in those cases too. decrypt RSA-decrypts
 * the secret, splits the result into a key and an IV, then Base64-decodes the content and decrypts
 * it with them.
 */
package com.salesforce.android.shared.push

import android.util.Base64
import com.salesforce.androidsdk.analytics.security.Encryptor
import com.salesforce.androidsdk.security.KeyStoreWrapper
import com.salesforce.androidsdk.security.SalesforceKeyGenerator

class EncryptedPushKeyManager(
    private val id: Id
) {

    @Synchronized
    fun getPublicKey(): PublicKey? {
        // The id is passed through KEY_TRANSFORM before use, so the public and private getters
        // always address the same keystore alias.
        val keyPairId = SalesforceKeyGenerator.getUniqueId(id.id)

        return if (keyPairId.isEmpty()) {
            null
        } else {
            KeyStoreWrapper.getInstance().getRSAPublicString(KEY_TRANSFORM(keyPairId))
        }?.let {
            PublicKey(it)
        }
    }

    @Synchronized
    fun getPrivateKey(): PrivateKey? {
        val keyPairId = SalesforceKeyGenerator.getUniqueId(id.id)

        return if (keyPairId.isNotEmpty()) {
            KeyStoreWrapper.getInstance().getRSAPrivateKey(KEY_TRANSFORM(keyPairId))
        } else {
            null
        }?.let {
            PrivateKey(it)
        }
    }

    fun decrypt(secretKey: String, encrypted: String): Decrypted? {
        if (getPrivateKey() == null) {
            return null
        }
        val pkey = getPrivateKey()!!
        // A null result from RSA decryption becomes a null Decrypted; a result shorter than 32
        // bytes makes the copies below throw IndexOutOfBoundsException.
        val combinedInput = Encryptor.decryptWithRSABytes(pkey.data, secretKey)
        return if (combinedInput == null) {
            null
        } else {
            // The RSA-decrypted secret holds the AES key followed by the IV, 16 bytes each
            val key = ByteArray(16).also {
                System.arraycopy(combinedInput, 0, it, 0, it.size)
            }
            val iv = ByteArray(16).also {
                // Copying starts at offset key.size, so the IV is bytes 16 to 31; any bytes after
                // that are ignored.
                System.arraycopy(combinedInput, key.size, it, 0, it.size)
            }
            Decrypted(
                data = Encryptor.decryptBytes(Base64.decode(encrypted, Base64.DEFAULT), key, iv)
            )
        }
    }

    private companion object {
        /**
         * Strips every character that is not an ASCII letter or digit, so "ab-12_C" becomes
         * "ab12C".
         */
        val KEY_TRANSFORM: (String) -> String = {
            it.replace("[^A-Za-z0-9]".toRegex(), "")
        }
    }

    data class Id(
        val id: String
    )

    data class PublicKey(
        val data: String
    )

    data class PrivateKey(
        val data: java.security.PrivateKey
    )

    data class Decrypted(
        val data: String
    )
}
