package com.tencent.connect.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

/**
 * Stand-in for the QQ SDK's AssistActivity, not the real library: starts the QQ app's
 * authorisation for a result and hands the answer to Tencent.
 */
public class AssistActivity extends Activity {
    public static final String EXTRA_REQUEST = "qq_request";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult((Intent) getIntent().getParcelableExtra(EXTRA_REQUEST), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.deliver(resultCode, data);
        finish();
    }
}
