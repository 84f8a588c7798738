/*
 * Stand-in for the vendor mobile SDK's account manager (not the vendor's code): one signed-in
 * account, kept in the app's preferences.
 */
package com.salesforce.androidsdk.accounts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.salesforce.androidsdk.app.SalesforceSDKManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK registers accounts with Android's AccountManager and supports several users at once,
 * which this class does not.
 */
public class UserAccountManager {
    private static final String PREFS = "sf_accounts";
    private static final String KEY_CURRENT = "current_user";

    private final Context context;

    public UserAccountManager(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The signed-in account, or null when nobody is signed in. */
    public UserAccount getCurrentUser() {
        String stored = prefs().getString(KEY_CURRENT, null);
        if (stored == null) {
            return null;
        }
        try {
            return new UserAccount(new JSONObject(stored));
        } catch (JSONException e) {
            return null;
        }
    }

    public void storeCurrentUser(UserAccount account) {
        prefs().edit().putString(KEY_CURRENT, account.toJson().toString()).commit();
    }

    public void clearCurrentUser() {
        prefs().edit().remove(KEY_CURRENT).commit();
    }

    /** Opens the sign-in screen so that another account can sign in. */
    public void switchToNewUser() {
        Intent intent = new Intent(context, SalesforceSDKManager.getInstance().getLoginActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
