/*
 * Butterknife binding for DragonWebViewActivity: after the parent binds the web view and refresh
 * layout, it looks up the integral and VIP buttons and routes their debounced clicks to goIntegral
 * and goVie. unbind reverses this, clearing the click listeners before delegating to the parent.
 */
package com.zalderix.ipgclub.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public final class DragonWebViewActivity_ViewBinding extends WebViewActivity_ViewBinding {
  private DragonWebViewActivity target;

  private View incForm;

  private View hasForm;

  @UiThread
  public DragonWebViewActivity_ViewBinding(DragonWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DragonWebViewActivity_ViewBinding(final DragonWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if btnIntegral is absent from source, so the layout must contain
    // both buttons.
    view = Utils.findRequiredView(source, R.id.btnIntegral, "method 'goIntegral'");
    incForm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goIntegral();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVip, "method 'goVie'");
    hasForm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goVie();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of dereferencing the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    incForm.setOnClickListener(null);
    incForm = null;
    hasForm.setOnClickListener(null);
    hasForm = null;

    // Runs last so the parent can null rootWebview and refreshLayout on the activity.
    super.unbind();
  }
}
