/*
 * Stand-in for the vendor mobile SDK's hybrid activity (not the vendor's code): a Cordova activity
 * that loads the boot config's start page, through the front door when signed in and as a guest
 * otherwise, and tells subclasses when the signed-in account changes.
 */
package com.salesforce.androidsdk.phonegap.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.net.URI;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.salesforce.androidsdk.config.BootConfig;
import com.salesforce.androidsdk.rest.RestClient;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;

public class SalesforceDroidGapActivity extends CordovaActivity {
    private BootConfig bootConfig;
    private boolean webAppLoaded;
    private String loadedUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bootConfig = BootConfig.getBootConfig(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserAccount user = SalesforceSDKManager.getInstance().getUserAccountManager().getCurrentUser();
        String userId = user == null ? null : user.getUserId();
        if (webAppLoaded && userId != null && !userId.equals(loadedUserId)) {
            loadedUserId = userId;
            onUserSwitched();
            loadStartPage(user);
        } else if (!webAppLoaded) {
            webAppLoaded = true;
            loadedUserId = userId;
            loadStartPage(user);
        }
    }

    private void loadStartPage(UserAccount user) {
        if (user != null) {
            loadUrl(getFrontDoorUrl(bootConfig.getStartPage(), isAbsolute(bootConfig.getStartPage())));
        } else {
            loadUrl(bootConfig.getUnauthenticatedStartPage());
        }
    }

    private static boolean isAbsolute(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Called when the page is to be shown for another signed-in account. */
    public void onUserSwitched() {
    }

    public BootConfig getBootConfig() {
        return bootConfig;
    }

    /** The signed-in account's client, or null when nobody is signed in. */
    public RestClient getRestClient() {
        try {
            return SalesforceSDKManager.getInstance().getClientManager().peekRestClient();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Reloads the page through the front door, or asks for sign-in when nobody is signed in. */
    public void refresh(String url) {
        if (getRestClient() == null) {
            authenticate(null);
        } else {
            loadUrl(getFrontDoorUrl(url, isAbsolute(url)));
        }
    }

    /**
     * The instance's front door URL, which opens the target with the session token. A relative
     * target is resolved against the account's community site when it has one, else against the
     * instance; an absolute target stays itself. The front door itself stays on the instance.
     */
    public String getFrontDoorUrl(String url, boolean isAbsoluteUrl) {
        RestClient client = getRestClient();
        if (client == null) {
            return url;
        }
        String instance = client.getClientInfo().instanceUrl.toString().replaceAll("/+$", "");
        String target = url == null ? "" : url;
        if (!isAbsoluteUrl) {
            String community = client.getClientInfo().communityUrl;
            String site = community == null || community.isEmpty() ? instance : community.replaceAll("/+$", "");
            target = URI.create(site + "/").resolve(target).toString();
        }
        return instance + "/secur/frontdoor.jsp?sid=" + Uri.encode(client.getAuthToken())
                + "&retURL=" + Uri.encode(target) + "&display=touch";
    }

    /** Opens the sign-in screen. */
    public void authenticate(CallbackContext callbackContext) {
        // The callback context is ignored, so no result ever goes back to the web page; the SDK's
        // activity reports the outcome of sign-in through it.
        Intent intent = new Intent(this, SalesforceSDKManager.getInstance().getLoginActivityClass());
        startActivity(intent);
    }
}
