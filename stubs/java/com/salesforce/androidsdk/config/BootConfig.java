/*
 * Stand-in for the vendor mobile SDK's boot configuration (not the vendor's code): read from the
 * app's assets/www/bootconfig.json.
 */
package com.salesforce.androidsdk.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class BootConfig {
    private static BootConfig INSTANCE;

    private final String startPage;
    private final String unauthenticatedStartPage;

    private BootConfig(JSONObject json) {
        // Only the two start pages are read, while the SDK's boot config also reads the consumer
        // key, redirect URI, OAuth scopes and whether the app is local.
        startPage = json.optString("startPage", null);
        unauthenticatedStartPage = json.optString("unauthenticatedStartPage", null);
    }

    public static synchronized BootConfig getBootConfig(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new BootConfig(readAsset(context, "www/bootconfig.json"));
        }
        return INSTANCE;
    }

    static JSONObject readAsset(Context context, String path) {
        try (InputStream input = context.getAssets().open(path)) {
            byte[] bytes = new byte[input.available()];
            int read = 0;
            while (read < bytes.length) {
                read += input.read(bytes, read, bytes.length - read);
            }
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    /** The page opened after sign-in, relative to the account's instance unless absolute. */
    public String getStartPage() {
        return startPage;
    }

    /** The page shown to a guest. */
    public String getUnauthenticatedStartPage() {
        return unauthenticatedStartPage;
    }
}
