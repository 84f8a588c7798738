/*
 * Stand-in for the vendor mobile SDK's own logger (not the vendor's code): logs to the
 * "SalesforceSDK" component.
 */
package com.salesforce.androidsdk.util;

import com.salesforce.androidsdk.analytics.logger.SalesforceLogger;
import com.salesforce.androidsdk.app.SalesforceSDKManager;

public class SalesforceSDKLogger {

    public static void i(String tag, String message) {
        if (SalesforceSDKManager.hasInstance()) {
            SalesforceLogger.getLogger("SalesforceSDK", SalesforceSDKManager.getInstance().getAppContext())
                    .log(SalesforceLogger.Level.INFO, tag, message, null);
        }
    }
}
