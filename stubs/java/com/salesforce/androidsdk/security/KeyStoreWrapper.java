/*
 * Stand-in for the vendor mobile SDK's key store wrapper (not the vendor's code): one 2048-bit RSA
 * key pair per name, made on first use and kept under the app's files (no Android key store here).
 */
package com.salesforce.androidsdk.security;

import android.util.Base64;

import com.salesforce.androidsdk.app.SalesforceSDKManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class KeyStoreWrapper {
    private static final KeyStoreWrapper INSTANCE = new KeyStoreWrapper();

    public static KeyStoreWrapper getInstance() {
        return INSTANCE;
    }

    private synchronized KeyPair keyPair(String name) {
        File dir = new File(SalesforceSDKManager.getInstance().getAppContext().getFilesDir(), "sf_keys");
        File publicFile = new File(dir, name + ".pub");
        File privateFile = new File(dir, name + ".key");
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            if (!publicFile.exists() || !privateFile.exists()) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                dir.mkdirs();
                Files.write(publicFile.toPath(), pair.getPublic().getEncoded());
                Files.write(privateFile.toPath(), pair.getPrivate().getEncoded());
            }
            return new KeyPair(
                    factory.generatePublic(new X509EncodedKeySpec(Files.readAllBytes(publicFile.toPath()))),
                    factory.generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(privateFile.toPath()))));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("Key pair " + name + " is not available", e);
        }
    }

    /** The public key, X.509 encoded in Base64. */
    public String getRSAPublicString(String name) {
        return Base64.encodeToString(keyPair(name).getPublic().getEncoded(), Base64.NO_WRAP);
    }

    public PrivateKey getRSAPrivateKey(String name) {
        return keyPair(name).getPrivate();
    }
}
