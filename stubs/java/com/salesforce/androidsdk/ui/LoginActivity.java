/*
 * Stand-in for the vendor mobile SDK's sign-in screen (not the vendor's code; sign-in itself is not
 * rebuilt): shows the selected login server, takes a user name, asks the server's token endpoint for
 * that user, stores the account and opens the main activity.
 */
package com.salesforce.androidsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.salesforce.androidsdk.auth.HttpAccess;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginActivity extends Activity {
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String server = SalesforceSDKManager.getInstance().getLoginServerManager().getSelectedLoginServer().url;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView serverView = new TextView(this);
        serverView.setText(server);
        final EditText userName = new EditText(this);
        userName.setHint("User name");
        Button logIn = new Button(this);
        logIn.setText("Log in");
        statusView = new TextView(this);
        layout.addView(serverView);
        layout.addView(userName);
        layout.addView(logIn);
        layout.addView(statusView);
        setContentView(layout);
        logIn.setOnClickListener(v -> {
            final String name = userName.getText().toString().trim();
            new Thread(() -> logIn(server, name)).start();
        });
    }

    private void logIn(String server, String userName) {
        Request request = new Request.Builder()
                .url(server.replaceAll("/+$", "") + "/services/oauth2/token")
                .post(new FormBody.Builder().add("grant_type", "password").add("username", userName).build())
                .build();
        try (Response response = HttpAccess.DEFAULT.getOkHttpClient().newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                runOnUiThread(() -> statusView.setText("Sign-in failed: " + response.code()));
                return;
            }
            JSONObject account = new JSONObject(body).put("login_url", server);
            SalesforceSDKManager sdkManager = SalesforceSDKManager.getInstance();
            sdkManager.getUserAccountManager().storeCurrentUser(new UserAccount(account));
            runOnUiThread(() -> {
                Intent intent = new Intent(this, sdkManager.getMainActivityClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            });
        } catch (Exception e) {
            runOnUiThread(() -> statusView.setText("Sign-in failed: " + e.getMessage()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.salesforce.androidsdk.R.id.sf__menu_reset_servers) {
            SalesforceSDKManager.getInstance().getLoginServerManager().reset();
            recreate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
