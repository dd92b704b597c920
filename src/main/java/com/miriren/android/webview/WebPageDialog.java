/*
 * Shows HTML in a WebView that fills the body of a top-bar dialog, with JavaScript on and a
 * transparent background. The constructor builds the view. show reports an action before
 * displaying, and loadHtml replaces the page content.
 */
package com.miriren.android.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.ui.TopBarDialog;
import com.zalrivio.lib.utils.DensityUtils;

public class WebPageDialog extends TopBarDialog {

	private WebView webView;
	private Context context2;

	public WebPageDialog(Context context,ResourceProvider provider) {
		super(context, provider, true, false);
		this.context2 = context;
		initViews();
	}

	private void initViews() {
		this.body.setBackgroundDrawable(DensityUtils.createBackground());
		webView = new WebView(context2);
		WebSettings wSet = webView.getSettings();
		wSet.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebPageClient(this));
		webView.setBackgroundColor(0);
		// -1 is MATCH_PARENT for both width and height, so the WebView fills the body.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
		body.addView(webView, params);
	}

	@Override
	public void show() {
		// The action is reported on every show, before the dialog appears.
		ActionReporter.reportAction(ActionReporter.codeQ000202);
		super.show();
	}

	public void loadHtml(String html){
		webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", ""); 
	}

	
}
