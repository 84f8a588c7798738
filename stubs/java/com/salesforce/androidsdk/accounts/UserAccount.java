/*
 * Stand-in for the vendor mobile SDK's signed-in account (not the vendor's code): the fields the app
 * reads, kept as JSON so that the account survives a restart.
 */
package com.salesforce.androidsdk.accounts;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccount {
    private final JSONObject json;

    public UserAccount(JSONObject json) {
        this.json = json;
    }

    public String getUserId() { return json.optString("user_id", null); }
    public String getOrgId() { return json.optString("org_id", null); }
    public String getUsername() { return json.optString("username", null); }
    public String getAuthToken() { return json.optString("access_token", null); }
    public String getInstanceServer() { return json.optString("instance_url", null); }
    public String getLoginServer() { return json.optString("login_url", null); }
    public String getCommunityId() { return json.optString("community_id", null); }
    public String getCommunityUrl() { return json.optString("community_url", null); }

    /** The org's admin settings for this user, as the token endpoint gave them. */
    public Map<String, String> getAdminSettings() {
        Map<String, String> settings = new HashMap<>();
        JSONObject object = json.optJSONObject("admin_settings");
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                settings.put(key, object.optString(key));
            }
        }
        return settings;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserAccount
                && String.valueOf(getUserId()).equals(((UserAccount) other).getUserId())
                && String.valueOf(getOrgId()).equals(((UserAccount) other).getOrgId());
    }

    @Override
    public int hashCode() {
        return String.valueOf(getUserId()).hashCode();
    }

    @Override
    public String toString() {
        return "UserAccount(" + getUsername() + ", " + getUserId() + ")";
    }
}
