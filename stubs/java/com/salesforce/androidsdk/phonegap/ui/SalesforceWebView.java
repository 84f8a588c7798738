/*
 * Stand-in for the vendor mobile SDK's web view (not the vendor's code): a Cordova system web view
 * that lets subclasses choose the client the engine installs.
 */
package com.salesforce.androidsdk.phonegap.ui;

import android.content.Context;

import org.apache.cordova.engine.SystemWebView;

public class SalesforceWebView extends SystemWebView {

    public SalesforceWebView(Context context) {
        super(context);
    }

    /** Installs the client for the engine; called from the engine's init. */
    public void setWebViewClient(SalesforceWebViewEngine parentEngine) {
        setWebViewClient(new SalesforceWebViewClient(parentEngine));
    }
}
