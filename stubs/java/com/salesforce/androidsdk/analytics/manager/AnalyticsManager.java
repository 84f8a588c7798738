/*
 * Stand-in for the vendor mobile SDK's per-account analytics manager (not the vendor's code).
 */
package com.salesforce.androidsdk.analytics.manager;

import com.salesforce.androidsdk.analytics.model.DeviceAppAttributes;

public class AnalyticsManager {
    private final DeviceAppAttributes deviceAppAttributes;

    public AnalyticsManager(DeviceAppAttributes deviceAppAttributes) {
        this.deviceAppAttributes = deviceAppAttributes;
    }

    public DeviceAppAttributes getDeviceAppAttributes() {
        return deviceAppAttributes;
    }
}
