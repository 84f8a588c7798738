/*
 * Stand-in for the vendor mobile SDK's device and app attributes (not the vendor's code).
 */
package com.salesforce.androidsdk.analytics.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAppAttributes {
    private final String appVersion;
    private final String appName;
    private final String osVersion;
    private final String osName;
    private final String nativeAppType;
    private final String mobileSdkVersion;
    private final String deviceModel;
    private final String deviceId;

    public DeviceAppAttributes(String appVersion, String appName, String osVersion, String osName,
                               String nativeAppType, String mobileSdkVersion, String deviceModel, String deviceId) {
        this.appVersion = appVersion;
        this.appName = appName;
        this.osVersion = osVersion;
        this.osName = osName;
        this.nativeAppType = nativeAppType;
        this.mobileSdkVersion = mobileSdkVersion;
        this.deviceModel = deviceModel;
        this.deviceId = deviceId;
    }

    public String getOsName() { return osName; }
    public String getOsVersion() { return osVersion; }
    public String getDeviceModel() { return deviceModel; }

    public JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("appVersion", appVersion)
                    .put("appName", appName)
                    .put("osVersion", osVersion)
                    .put("osName", osName)
                    .put("nativeAppType", nativeAppType)
                    .put("mobileSdkVersion", mobileSdkVersion)
                    .put("deviceModel", deviceModel)
                    .put("deviceId", deviceId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
