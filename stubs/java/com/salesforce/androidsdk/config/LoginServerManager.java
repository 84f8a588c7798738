/*
 * Stand-in for the vendor mobile SDK's login server list (not the vendor's code): the servers that
 * the app's assets/servers.json lists, and the selected one kept in the app's preferences.
 */
package com.salesforce.androidsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginServerManager {
    private static final String PREFS = "sf_login_servers";

    private final Context context;

    public LoginServerManager(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The servers the app's settings list. */
    public List<LoginServer> getDefaultLoginServers() {
        List<LoginServer> servers = new ArrayList<>();
        // Reads the list from a JSON asset, while the SDK reads its login servers from the app's
        // res/xml/servers.xml resource.
        JSONArray array = BootConfig.readAsset(context, "servers.json").optJSONArray("servers");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject server = array.optJSONObject(i);
            servers.add(new LoginServer(server.optString("name"), server.optString("url"), false));
        }
        return servers;
    }

    public LoginServer getSelectedLoginServer() {
        String url = prefs().getString("url", null);
        if (url == null) {
            return getDefaultLoginServers().get(0);
        }
        return new LoginServer(prefs().getString("name", url), url, prefs().getBoolean("custom", false));
    }

    public void setSelectedLoginServer(LoginServer server) {
        prefs().edit().putString("name", server.name).putString("url", server.url)
                .putBoolean("custom", server.isCustom).commit();
    }

    /** Forgets custom servers and the selection, going back to the servers the settings list. */
    public void reset() {
        prefs().edit().clear().commit();
    }

    public static class LoginServer {
        public final String name;
        public final String url;
        public final boolean isCustom;

        public LoginServer(String name, String url, boolean isCustom) {
            this.name = name;
            this.url = url;
            this.isCustom = isCustom;
        }

        @Override
        public String toString() {
            return name + " (" + url + ")";
        }
    }
}
