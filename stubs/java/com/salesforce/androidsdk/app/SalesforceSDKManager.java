/*
 * Stand-in for the vendor mobile SDK's central manager (not the vendor's code): the singleton that
 * holds the account, client, login server and admin settings managers, signs out, and shows the
 * developer support dialog.
 */
package com.salesforce.androidsdk.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.accounts.UserAccountManager;
import com.salesforce.androidsdk.config.AdminSettingsManager;
import com.salesforce.androidsdk.config.LoginServerManager;
import com.salesforce.androidsdk.push.PushMessaging;
import com.salesforce.androidsdk.push.PushNotificationInterface;
import com.salesforce.androidsdk.push.PushService;
import com.salesforce.androidsdk.rest.ClientManager;
import com.salesforce.androidsdk.ui.DevInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class SalesforceSDKManager {
    public static final String SDK_VERSION = "stand-in-1.0";

    protected static SalesforceSDKManager INSTANCE;

    protected final Context context;
    private final Class<? extends Activity> mainActivityClass;
    private final Class<? extends Activity> loginActivityClass;
    private final UserAccountManager userAccountManager;
    private final ClientManager clientManager;
    private final LoginServerManager loginServerManager;
    private final AdminSettingsManager adminSettingsManager = new AdminSettingsManager();
    private PushNotificationInterface pushNotificationReceiver;
    private Class<? extends PushService> pushServiceType = PushService.class;

    protected SalesforceSDKManager(Context context, Class<? extends Activity> mainActivity,
                                   Class<? extends Activity> loginActivity) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.mainActivityClass = mainActivity;
        this.loginActivityClass = loginActivity;
        this.userAccountManager = new UserAccountManager(this.context);
        this.clientManager = new ClientManager(userAccountManager);
        this.loginServerManager = new LoginServerManager(this.context);
    }

    public static SalesforceSDKManager getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("Applications need to call SalesforceSDKManager.init() first.");
        }
        return INSTANCE;
    }

    public static boolean hasInstance() {
        return INSTANCE != null;
    }

    public Context getAppContext() { return context; }
    public Class<? extends Activity> getMainActivityClass() { return mainActivityClass; }
    public Class<? extends Activity> getLoginActivityClass() { return loginActivityClass; }
    public UserAccountManager getUserAccountManager() { return userAccountManager; }
    public ClientManager getClientManager() { return clientManager; }
    public LoginServerManager getLoginServerManager() { return loginServerManager; }
    public AdminSettingsManager getAdminSettingsManager() { return adminSettingsManager; }

    public PushNotificationInterface getPushNotificationReceiver() { return pushNotificationReceiver; }
    public void setPushNotificationReceiver(PushNotificationInterface receiver) { pushNotificationReceiver = receiver; }
    public Class<? extends PushService> getPushServiceType() { return pushServiceType; }
    public void setPushServiceType(Class<? extends PushService> type) { pushServiceType = type; }

    public String getUserAgent() {
        // Always ends in Hybrid and carries no app version or device id, unlike the SDK's agent,
        // which includes the app's version and its real app type.
        return "SalesforceMobileSDK/" + SDK_VERSION + " android mobile/" + Build.VERSION.RELEASE
                + " (" + Build.MODEL + ") " + provideAppName() + " Hybrid";
    }

    public String provideAppName() {
        ApplicationInfo info = context.getApplicationInfo();
        return info.labelRes != 0 ? context.getString(info.labelRes) : String.valueOf(info.nonLocalizedLabel);
    }

    public boolean isDevSupportEnabled() {
        // Always false, and there is no setter, so showDevSupportDialog always returns null; in
        // the SDK dev support is on by default in debuggable builds and can be switched on or off.
        return false;
    }

    public ClientManager.LoginOptions getLoginOptions() {
        return getLoginOptions(null, null);
    }

    public ClientManager.LoginOptions getLoginOptions(String jwt, String url) {
        String loginUrl = url == null || url.isEmpty() ? loginServerManager.getSelectedLoginServer().url : url;
        return new ClientManager.LoginOptions(loginUrl, jwt, null);
    }

    public void logout(Activity frontActivity) {
        logout(frontActivity, true);
    }

    /** Unregisters push, forgets the account and, unless told not to, opens the sign-in screen. */
    public void logout(Activity frontActivity, boolean showLoginPage) {
        // No token is revoked on the server here; the SDK's logout also revokes the account's
        // refresh token and wipes its stored data.
        UserAccount account = userAccountManager.getCurrentUser();
        if (account != null && PushMessaging.isRegistered(context, account)) {
            PushMessaging.unregister(context, account, true);
        }
        userAccountManager.clearCurrentUser();
        if (showLoginPage) {
            Intent intent = new Intent(context, loginActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (frontActivity != null) {
            frontActivity.finish();
        }
    }

    /** Label and value pairs shown by the dev info screen. */
    public List<String> getDevSupportInfos() {
        return new ArrayList<>(Arrays.asList("SDK Version", SDK_VERSION, "User Agent", getUserAgent()));
    }

    public LinkedHashMap<String, DevActionHandler> getDevActions(final Activity frontActivity) {
        LinkedHashMap<String, DevActionHandler> actions = new LinkedHashMap<>();
        actions.put("Show dev info", () -> frontActivity.startActivity(new Intent(frontActivity, DevInfoActivity.class)));
        actions.put("Logout", () -> logout(frontActivity));
        return actions;
    }

    /** Lists the dev actions and runs the chosen one; nothing shows while dev support is off. */
    public AlertDialog showDevSupportDialog(Activity frontActivity) {
        if (!isDevSupportEnabled()) {
            return null;
        }
        final LinkedHashMap<String, DevActionHandler> actions = getDevActions(frontActivity);
        final String[] names = actions.keySet().toArray(new String[0]);
        AlertDialog dialog = new AlertDialog.Builder(frontActivity)
                .setTitle("Mobile SDK Dev Support")
                .setItems(names, (d, which) -> actions.get(names[which]).onSelected())
                .create();
        dialog.show();
        return dialog;
    }

    public interface DevActionHandler {
        void onSelected();
    }
}
