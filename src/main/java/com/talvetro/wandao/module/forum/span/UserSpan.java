/*
 * A clickable span holding a context and a BaseUser; its text is drawn without an underline.
 */
package com.talvetro.wandao.module.forum.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talvetro.wandao.module.forum.data.BaseUser;

public class UserSpan extends ClickableSpan {

  private Context context;
  private BaseUser user;

  public UserSpan(Context context, BaseUser user) {
    this.user = user;
    this.context = context;
  }

  /**
   * Because super is not called, ClickableSpan's link colour is not applied either, and the text
   * keeps its own colour.
   */
  @Override public void updateDrawState(TextPaint ds) {
    ds.setUnderlineText(false);
  }

  @Override public void onClick(View widget) {
  }
}
