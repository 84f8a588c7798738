/*
 * Stand-in for the vendor mobile SDK's API version (not the vendor's code): the api_version setting.
 */
package com.salesforce.androidsdk.rest;

import android.content.Context;

public class ApiVersionStrings {

    public static String getVersionNumber(Context context) {
        return context.getString(com.salesforce.androidsdk.R.string.api_version);
    }
}
