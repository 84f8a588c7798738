/*
 * Stand-in for the vendor mobile SDK's web view engine (not the vendor's code): a Cordova system
 * engine whose init then asks the web view for its client.
 */
package com.salesforce.androidsdk.phonegap.ui;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaResourceApi;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebViewEngine;

public class SalesforceWebViewEngine extends SystemWebViewEngine {

    public SalesforceWebViewEngine(SalesforceWebView webView) {
        super(webView);
    }

    @Override
    public void init(CordovaWebView parentWebView, CordovaInterface cordova, CordovaWebViewEngine.Client client,
                     CordovaResourceApi resourceApi, PluginManager pluginManager,
                     NativeToJsMessageQueue nativeToJsMessageQueue) {
        super.init(parentWebView, cordova, client, resourceApi, pluginManager, nativeToJsMessageQueue);
        ((SalesforceWebView) webView).setWebViewClient(this);
    }

    /** The Cordova interface that init was given. */
    public CordovaInterface getCordovaInterface() {
        return cordova;
    }
}
