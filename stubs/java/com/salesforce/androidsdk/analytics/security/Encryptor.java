/*
 * Stand-in for the vendor mobile SDK's encryptor (not the vendor's code): RSA (PKCS#1) and AES-CBC
 * (PKCS#5) decryption.
 */
package com.salesforce.androidsdk.analytics.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {

    /** Decrypts Base64 data with the private key; null when it can't be decrypted. */
    public static byte[] decryptWithRSABytes(PrivateKey privateKey, String data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Decrypts AES-CBC data into UTF-8 text; null when it can't be decrypted. */
    public static String decryptBytes(byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
