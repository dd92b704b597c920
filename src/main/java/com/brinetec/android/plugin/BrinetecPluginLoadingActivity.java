package com.brinetec.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinetec.android.plugin.location.ServerConfig;
import com.brinetec.android.plugin.webbridge.JsBridge;
import com.brinetec.android.plugin.webbridge.PayPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment screen: the payment server's page in a WebView, with JsBridge as "mybridge" and
 * PayPlugin as its natives. Extras: "upPay.Req" (the pay request, JSON), "Broadcast" (the action that
 * reports the result), "orientation_mode" ("land" or "por") and "Environment". When the screen closes,
 * the result goes out as that broadcast with the extra "upPay.Rsp".
 */
public class BrinetecPluginLoadingActivity extends Activity {

	private PayPlugin plugin;
	private boolean reported;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setRequestedOrientation("land".equals(intent.getStringExtra("orientation_mode"))
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		String environment = intent.getStringExtra("Environment");
		try {
			JSONObject settings = new JSONObject();
			settings.put("upPay.Req", intent.getStringExtra("upPay.Req"));
			settings.put("Environment", environment);
			ServerConfig.openSession(this, settings);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		JsBridge bridge = new JsBridge(this, webView);
		plugin = new PayPlugin(this, bridge);
		bridge.setPlugin(plugin);
		webView.addJavascriptInterface(bridge, "mybridge");
		setContentView(webView);
		webView.loadUrl(ServerConfig.url("/plugin/index.html?env=" + environment));
	}

	@Override
	public void finish() {
		String action = getIntent().getStringExtra("Broadcast");
		if (!reported && action != null) {
			reported = true;
			sendBroadcast(new Intent(action).putExtra("upPay.Rsp", plugin.getResult()));
		}
		super.finish();
	}
}
