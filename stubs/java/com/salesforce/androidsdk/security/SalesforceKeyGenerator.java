/*
 * Stand-in for the vendor mobile SDK's key generator (not the vendor's code): one random id per name,
 * stable for the install.
 */
package com.salesforce.androidsdk.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.salesforce.androidsdk.app.SalesforceSDKManager;

import java.util.UUID;

public class SalesforceKeyGenerator {

    public static synchronized String getUniqueId(String name) {
        SharedPreferences prefs = SalesforceSDKManager.getInstance().getAppContext()
                .getSharedPreferences("sf_unique_ids", Context.MODE_PRIVATE);
        String id = prefs.getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(name, id).commit();
        }
        return id;
    }
}
