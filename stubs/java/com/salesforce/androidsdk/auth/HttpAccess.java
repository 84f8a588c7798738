/*
 * Stand-in for the vendor mobile SDK's HTTP access (not the vendor's code): one shared OkHttp client.
 */
package com.salesforce.androidsdk.auth;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpAccess {
    public static final HttpAccess DEFAULT = new HttpAccess();

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
