// Stand-in for the 易联 (Brinetec) bank-card pay plugin, which no registry serves: own code written
// from the app's calls, not the real library. Bank-card payment is not rebuilt: the activity
// answers at once that the payment was cancelled, through the broadcast that the caller names.
package com.brinetec.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Takes a pay request (extras "upPay.Req", "Broadcast") and answers it cancelled ("upPay.Rsp"). */
public class BrinetecPluginLoadingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getStringExtra("Broadcast");
        if (action != null) {
            sendBroadcast(new Intent(action).setPackage(getPackageName())
                    .putExtra("upPay.Rsp", "{\"respCode\":\"W101\",\"respDesc\":\"cancelled\"}"));
        }
        finish();
    }
}
