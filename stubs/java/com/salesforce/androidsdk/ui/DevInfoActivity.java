/*
 * Stand-in for the vendor mobile SDK's dev info screen (not the vendor's code): lists the label and
 * value pairs of getDevSupportInfos().
 */
package com.salesforce.androidsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.salesforce.androidsdk.app.SalesforceSDKManager;

import java.util.List;

public class DevInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> infos = SalesforceSDKManager.getInstance().getDevSupportInfos();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i + 1 < infos.size(); i += 2) {
            text.append(infos.get(i)).append(": ").append(infos.get(i + 1)).append('\n');
        }
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(view);
        setContentView(scroll);
    }
}
