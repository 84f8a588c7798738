/*
 * Stand-in for the vendor mobile SDK's web view client (not the vendor's code).
 */
package com.salesforce.androidsdk.phonegap.ui;

import org.apache.cordova.engine.SystemWebViewClient;

public class SalesforceWebViewClient extends SystemWebViewClient {

    public SalesforceWebViewClient(SalesforceWebViewEngine parentEngine) {
        super(parentEngine);
    }
}
