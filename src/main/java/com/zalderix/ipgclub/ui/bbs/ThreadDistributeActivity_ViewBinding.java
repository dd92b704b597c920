/*
 * Connects the compose activity's annotated view fields to its layout. Each field is found by id
 * and checked against its expected type, and a missing view throws with the field name in the
 * message. The one-argument constructor searches the activity's whole window, and unbind nulls
 * every field and may run only once.
 */
package com.zalderix.ipgclub.ui.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.zalderix.ipgclub.R;
import com.talvetro.wandao.widget.EmojiSelectView;

public class ThreadDistributeActivity_ViewBinding implements Unbinder {
  private ThreadDistributeActivity target;

  @UiThread
  public ThreadDistributeActivity_ViewBinding(ThreadDistributeActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // matched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreadDistributeActivity_ViewBinding(ThreadDistributeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // field name only labels that error.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et, "field 'et_content'", EditText.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.panel_root = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panel_root'", KPSwitchPanelLinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.iv_emoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
    target.emoticonPanel = Utils.findRequiredViewAsType(source, R.id.emoticonPanel, "field 'emoticonPanel'", EmojiSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadDistributeActivity target = this.target;
    // A second call fails because target was already cleared. Clearing it before the fields also
    // drops this binding's reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.ll_root = null;
    target.panel_root = null;
    target.ll = null;
    target.scrollView = null;
    target.et_title = null;
    target.iv_emoji = null;
    target.emoticonPanel = null;
  }
}
