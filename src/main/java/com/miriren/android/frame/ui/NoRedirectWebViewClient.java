/*
 * WebView client whose shouldOverrideUrlLoading returns false, so links and redirects load inside
 * the same WebView instead of going to another app.
 */
package com.miriren.android.frame.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NoRedirectWebViewClient extends WebViewClient
{
  final ChargeCenterDialog owner;

  NoRedirectWebViewClient(ChargeCenterDialog paramChargeCenterDialog)
  {
    super();
    this.owner = paramChargeCenterDialog;
  }

  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    return false;
  }
}
