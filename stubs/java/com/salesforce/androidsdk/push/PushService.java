/*
 * Stand-in for the vendor mobile SDK's push service (not the vendor's code): runs a register or
 * unregister request on a background thread through the subclass's request hooks, keeps the
 * registration id, and reports the status (0 registered, 1 register failed, 2 unregistered,
 * 3 unregister failed).
 */
package com.salesforce.androidsdk.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.salesforce.androidsdk.rest.RestClient;
import com.salesforce.androidsdk.rest.RestResponse;
import com.salesforce.androidsdk.security.SalesforceKeyGenerator;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class PushService extends Service {
    public static final int REGISTRATION_STATUS_SUCCEEDED = 0;
    public static final int REGISTRATION_STATUS_FAILED = 1;
    public static final int UNREGISTRATION_STATUS_SUCCEEDED = 2;
    public static final int UNREGISTRATION_STATUS_FAILED = 3;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || intent.getStringExtra(PushMessaging.EXTRA_ACCOUNT) == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String action = intent.getAction();
        final String accountJson = intent.getStringExtra(PushMessaging.EXTRA_ACCOUNT);
        EXECUTOR.execute(() -> {
            try {
                UserAccount account = new UserAccount(new JSONObject(accountJson));
                if (PushMessaging.ACTION_REGISTER.equals(action)) {
                    register(account);
                } else if (PushMessaging.ACTION_UNREGISTER.equals(action)) {
                    unregister(account);
                }
            } catch (Exception ignored) {
                // A malformed request does nothing.
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    private RestClient client(UserAccount account) {
        return SalesforceSDKManager.getInstance().getClientManager().peekRestClient(account);
    }

    private void register(UserAccount account) {
        Map<String, Object> fields = new HashMap<>();
        // The connection token is a generated unique id here, while the SDK sends the device's
        // Firebase registration token.
        fields.put("ConnectionToken", SalesforceKeyGenerator.getUniqueId("pushConnectionToken"));
        fields.put("ServiceType", "androidGcm");
        fields.put("ApplicationBundle", getPackageName());
        int status = REGISTRATION_STATUS_FAILED;
        try {
            RestResponse response = onSendRegisterPushNotificationRequest(fields, client(account));
            if (response.isSuccess()) {
                PushMessaging.setRegistrationId(this, account, response.asJSONObject().getString("id"));
                status = REGISTRATION_STATUS_SUCCEEDED;
            } else {
                response.consumeQuietly();
            }
        } catch (Exception ignored) {
            // Reported as a failed registration.
        }
        onPushNotificationRegistrationStatus(status, account);
    }

    private void unregister(UserAccount account) {
        String id = PushMessaging.getRegistrationId(this, account);
        int status = UNREGISTRATION_STATUS_FAILED;
        try {
            if (id != null) {
                RestResponse response = onSendUnregisterPushNotificationRequest(id, client(account));
                response.consumeQuietly();
                if (response.isSuccess()) {
                    PushMessaging.setRegistrationId(this, account, null);
                    status = UNREGISTRATION_STATUS_SUCCEEDED;
                }
            }
        } catch (Exception ignored) {
            // Reported as a failed unregistration.
        }
        onPushNotificationRegistrationStatus(status, account);
    }

    protected void onPushNotificationRegistrationStatus(int status, UserAccount userAccount) {
    }

    protected RestResponse onSendRegisterPushNotificationRequest(Map<String, Object> requestBodyJsonFields,
                                                                 RestClient restClient) throws IOException {
        // This default always throws, so registration is reported as failed unless a subclass
        // overrides it; the SDK's default posts these fields to the MobilePushServiceDevice
        // object.
        throw new IOException("No push registration endpoint");
    }

    protected RestResponse onSendUnregisterPushNotificationRequest(String registeredId, RestClient restClient)
            throws IOException {
        // This default always throws as well, while the SDK's default deletes the
        // MobilePushServiceDevice record with this id.
        throw new IOException("No push registration endpoint");
    }
}
