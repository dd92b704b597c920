/*
 * WebViewClient tied to a WebViewDialog whose only override passes page-finished events to the
 * default WebViewClient handling.
 */
package com.zalrivio.android.alipay.nopwd;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageWebViewClient extends WebViewClient {
    final WebViewDialog host;
    
    PageWebViewClient(WebViewDialog dialog) {
        host = dialog;
    }
    
    @Override
    public final void onPageFinished(WebView paramWebView, String paramString) {
        super.onPageFinished(paramWebView, paramString);
    }
}
