/*
 * Butterknife binding for WebViewActivity: the constructor looks up the web view and refresh
 * layout in the given root view and assigns them to the activity's package-private fields, and
 * unbind nulls them again. The single-argument constructor uses the window's decor view as root.
 */
package com.zalderix.ipgclub.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or if the view found has another type.
    target.rootWebview = Utils.findRequiredViewAsType(source, R.id.root_webview, "field 'rootWebview'", WebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields so that a repeated unbind throws instead of running
    // twice; @CallSuper requires subclasses such as the Dragon binding to call this.
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootWebview = null;
    target.refreshLayout = null;
  }
}
