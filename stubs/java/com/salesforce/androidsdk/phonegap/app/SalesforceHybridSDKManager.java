/*
 * Stand-in for the vendor mobile SDK's hybrid manager (not the vendor's code).
 */
package com.salesforce.androidsdk.phonegap.app;

import android.app.Activity;
import android.content.Context;

import com.salesforce.androidsdk.app.SalesforceSDKManager;

public class SalesforceHybridSDKManager extends SalesforceSDKManager {

    protected SalesforceHybridSDKManager(Context context, Class<? extends Activity> mainActivity,
                                         Class<? extends Activity> loginActivity) {
        super(context, mainActivity, loginActivity);
    }

    /** Makes the singleton unless a subclass already set it. */
    public static void initHybrid(Context context, Class<? extends Activity> mainActivity,
                                  Class<? extends Activity> loginActivity) {
        if (INSTANCE == null) {
            INSTANCE = new SalesforceHybridSDKManager(context, mainActivity, loginActivity);
        }
    }
}
