/*
 * Stand-in for the vendor mobile SDK's incoming push entry (not the vendor's code): a push delivered
 * as an intent becomes a firebase RemoteMessage for the SDK manager's push receiver.
 */
package com.salesforce.androidsdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.androidsdk.app.SalesforceSDKManager;

public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationInterface receiver = SalesforceSDKManager.getInstance().getPushNotificationReceiver();
        if (receiver != null) {
            receiver.onPushMessageReceived(intent.getExtras() == null ? null : new RemoteMessage(intent.getExtras()));
        }
    }
}
