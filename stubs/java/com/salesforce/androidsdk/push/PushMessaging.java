/*
 * Stand-in for the vendor mobile SDK's push messaging (not the vendor's code): registration requests
 * go to the app's push service; the registration id is kept per account in preferences.
 */
package com.salesforce.androidsdk.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.app.SalesforceSDKManager;

public class PushMessaging {
    public static final String ACTION_REGISTER = "com.salesforce.androidsdk.push.REGISTER";
    public static final String ACTION_UNREGISTER = "com.salesforce.androidsdk.push.UNREGISTER";
    public static final String EXTRA_ACCOUNT = "account";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sf_push", Context.MODE_PRIVATE);
    }

    private static String key(UserAccount account) {
        return account.getOrgId() + "_" + account.getUserId();
    }

    public static void register(Context context, UserAccount account) {
        start(context, account, ACTION_REGISTER);
    }

    public static void unregister(Context context, UserAccount account, boolean isLastAccount) {
        // isLastAccount is ignored here, while the SDK uses it to decide whether the device's own
        // push registration is also dropped once no account is left.
        start(context, account, ACTION_UNREGISTER);
    }

    private static void start(Context context, UserAccount account, String action) {
        Intent intent = new Intent(context, SalesforceSDKManager.getInstance().getPushServiceType())
                .setAction(action)
                .putExtra(EXTRA_ACCOUNT, account.toJson().toString());
        context.startService(intent);
    }

    public static boolean isRegistered(Context context, UserAccount account) {
        return getRegistrationId(context, account) != null;
    }

    static String getRegistrationId(Context context, UserAccount account) {
        return prefs(context).getString(key(account), null);
    }

    static void setRegistrationId(Context context, UserAccount account, String id) {
        if (id == null) {
            prefs(context).edit().remove(key(account)).commit();
        } else {
            prefs(context).edit().putString(key(account), id).commit();
        }
    }
}
