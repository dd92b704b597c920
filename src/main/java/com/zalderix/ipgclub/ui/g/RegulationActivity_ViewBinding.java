/*
 * Assigns RegulationActivity's rich text view from a root view, by default the window's decor
 * view, and clears it again in unbind, which may run only once.
 */
package com.zalderix.ipgclub.ui.g;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.view.IPGRichTextView;

public class RegulationActivity_ViewBinding implements Unbinder {
  private RegulationActivity target;

  @UiThread
  public RegulationActivity_ViewBinding(RegulationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegulationActivity_ViewBinding(RegulationActivity target, View source) {
    this.target = target;

    // Required, typed lookup; a missing id or a wrong view class raises an error naming the field.
    target.mIPGRichTextView = Utils.findRequiredViewAsType(source, R.id.rich_text, "field 'mIPGRichTextView'", IPGRichTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegulationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIPGRichTextView = null;
  }
}
