/*
 * Keeps navigation inside the dialog's WebView: a link the page follows is loaded into the same
 * view, and page-finished only passes through.
 */
package com.miriren.android.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
    final WebPageDialog dialog;

    WebPageClient(WebPageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading marks the URL as handled, so the WebView does not treat it
        // a second time.
        view.loadUrl(url);
        return true;
    }
}
