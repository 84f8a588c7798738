/*
 * Stand-in for the vendor mobile SDK's hybrid logger (not the vendor's code): logs to the
 * "SalesforceHybrid" component.
 */
package com.salesforce.androidsdk.phonegap.util;

import com.salesforce.androidsdk.analytics.logger.SalesforceLogger;
import com.salesforce.androidsdk.app.SalesforceSDKManager;

public class SalesforceHybridLogger {
    private static final String COMPONENT = "SalesforceHybrid";
    private static SalesforceLogger.Level level = SalesforceLogger.Level.INFO;

    public static void setLogLevel(SalesforceLogger.Level logLevel) {
        level = logLevel;
    }

    private static void log(SalesforceLogger.Level at, String tag, String message, Throwable e) {
        if (!SalesforceSDKManager.hasInstance()) {
            android.util.Log.println(android.util.Log.INFO, tag, message);
            return;
        }
        SalesforceLogger logger = SalesforceLogger.getLogger(COMPONENT, SalesforceSDKManager.getInstance().getAppContext());
        logger.setLogLevel(level);
        logger.log(at, tag, message, e);
    }

    public static void e(String tag, String message) { log(SalesforceLogger.Level.ERROR, tag, message, null); }
    public static void e(String tag, String message, Throwable e) { log(SalesforceLogger.Level.ERROR, tag, message, e); }
    public static void w(String tag, String message) { log(SalesforceLogger.Level.WARN, tag, message, null); }
    public static void w(String tag, String message, Throwable e) { log(SalesforceLogger.Level.WARN, tag, message, e); }
    public static void i(String tag, String message) { log(SalesforceLogger.Level.INFO, tag, message, null); }
    public static void i(String tag, String message, Throwable e) { log(SalesforceLogger.Level.INFO, tag, message, e); }
}
