/*
 * WebView for the wallet pages. It turns on JavaScript and DOM storage, turns off zoom, scroll
 * bars and long-press handling, and exposes the bridge to page script as "H5ToApp". It records
 * which of the two configured pages it loaded last so that canGoBack can tell them apart.
 */
package com.zalrivio.android.ewallet.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalrivio.lib.config.AppConfig;

/**
 * wallet web view
 * 
 */
public class EWalletWebView extends WebView {
	
	@SuppressLint("SetJavaScriptEnabled") 
	public EWalletWebView(Context context, String toString, EWalletPresenter.JsBridge jsBridge) {
		
		super(context);
		
		WebSettings settings = getSettings();
		
		settings.setDomStorageEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		
		setOnLongClickListener(new LongClickBlocker(this));
		setWebChromeClient(new NoProgressChromeClient(this));

		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true); // 设置支持Javascript
		settings.setBuiltInZoomControls(false); // 禁用缩放
		settings.setUseWideViewPort(true); // 大视图模式
		settings.setDefaultTextEncodingName("utf-8"); // 设置默认文本编码
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		
		addJavascriptInterface(jsBridge, "H5ToApp");
	}

	private String currentUrl;

	public void loadHomePage() {
		currentUrl = AppConfig.indexUrl;
		loadUrl(AppConfig.indexUrl);
	}

	public void loadAgreementPage() {
		currentUrl = AppConfig.rechargeUrl;
		loadUrl(AppConfig.rechargeUrl);
	}

	@Override
	public boolean canGoBack() {
		// Compares references, so the result is true only while currentUrl holds the
		// AppConfig.rechargeUrl object set by loadAgreementPage. WebView history is not consulted.
		return this.currentUrl == AppConfig.rechargeUrl;
	}
}
