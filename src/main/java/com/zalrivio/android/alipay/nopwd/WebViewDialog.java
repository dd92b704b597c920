/*
 * Centered dialog whose body hosts a WebView with JavaScript enabled and a PageWebViewClient. The
 * URL is loaded when the dialog is shown, not when it is built.
 */
package com.zalrivio.android.alipay.nopwd;

import android.content.Context;
import android.webkit.WebView;

import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.ui.CenterDialog;

public class WebViewDialog extends CenterDialog {
    private WebView webView;
    private String url;

    public WebViewDialog(Context context, ResourceProvider rp, int offset, int top, String url) {
        super(context, rp, offset, top);
        this.url = url;
        resolveAlertTheme(context);
    }

    private void resolveAlertTheme(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageWebViewClient(this));
        this.body.addView(webView);
    }

    @Override
    public void show() {
        super.show();
        // Because loading follows super.show, each call to show loads the URL again.
        webView.loadUrl(url);
    }
}
