/*
 * Stand-in for the vendor mobile SDK's push receiver interface (not the vendor's code).
 */
package com.salesforce.androidsdk.push;

import com.google.firebase.messaging.RemoteMessage;

public interface PushNotificationInterface {
    void onPushMessageReceived(RemoteMessage message);
}
