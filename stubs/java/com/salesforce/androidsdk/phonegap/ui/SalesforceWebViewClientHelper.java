/*
 * Stand-in for the vendor mobile SDK's web view client helper (not the vendor's code): remembers the
 * first home page the app reached.
 */
package com.salesforce.androidsdk.phonegap.ui;

import android.content.Context;
import android.webkit.WebView;

public class SalesforceWebViewClientHelper {
    private static final String PREFS = "sf_app_home";

    public static boolean hasCachedAppHome(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains("url");
    }

    public static void onHomePage(Context context, WebView view, String url) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("url", url).apply();
    }
}
