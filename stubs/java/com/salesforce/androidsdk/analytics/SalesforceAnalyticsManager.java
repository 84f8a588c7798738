/*
 * Stand-in for the vendor mobile SDK's analytics manager (not the vendor's code): device attributes,
 * and one event store per account kept under the app's files.
 */
package com.salesforce.androidsdk.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.analytics.manager.AnalyticsManager;
import com.salesforce.androidsdk.analytics.model.DeviceAppAttributes;
import com.salesforce.androidsdk.analytics.store.EventStoreManager;
import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.salesforce.androidsdk.security.SalesforceKeyGenerator;

import java.io.File;

public class SalesforceAnalyticsManager {
    private final AnalyticsManager analyticsManager;
    private final EventStoreManager eventStoreManager;

    private SalesforceAnalyticsManager(File dir) {
        analyticsManager = new AnalyticsManager(getDeviceAppAttributes());
        eventStoreManager = new EventStoreManager(dir);
    }

    public static DeviceAppAttributes getDeviceAppAttributes() {
        Context context = SalesforceSDKManager.getInstance().getAppContext();
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName + "(" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException ignored) {
            // Left empty.
        }
        return new DeviceAppAttributes(version, SalesforceSDKManager.getInstance().provideAppName(),
                Build.VERSION.RELEASE, "android", "Hybrid", SalesforceSDKManager.SDK_VERSION, Build.MODEL,
                SalesforceKeyGenerator.getUniqueId("deviceId"));
    }

    /** The manager of this account's (or, for null, the guests') events, kept on disk. */
    public static SalesforceAnalyticsManager getInstance(UserAccount account, String communityId) {
        String key = account == null ? "guest" : account.getOrgId() + "_" + account.getUserId() + "_" + communityId;
        // A new manager is built on every call, while the SDK keeps one per account and community
        // and hands back the same one.
        return new SalesforceAnalyticsManager(
                new File(SalesforceSDKManager.getInstance().getAppContext().getFilesDir(), "sf_events/" + key));
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    public EventStoreManager getEventStoreManager() {
        return eventStoreManager;
    }
}
