/*
 * Stand-in for the vendor mobile SDK's admin settings (not the vendor's code): the settings the
 * org's admin set for the signed-in user, as the sign-in stand-in stored them.
 */
package com.salesforce.androidsdk.config;

import com.salesforce.androidsdk.accounts.UserAccount;

import java.util.Collections;
import java.util.Map;

public class AdminSettingsManager {

    public Map<String, String> getPrefs(UserAccount account) {
        return account == null ? Collections.<String, String>emptyMap() : account.getAdminSettings();
    }
}
