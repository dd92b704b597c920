/*
 * Finds the eight views of FloorReplyHeader inside the inflated source view and assigns them to
 * its fields. Lookups use Utils.findRequiredView, which throws if an id is missing. unbind sets
 * every field back to null and refuses a second call. Click handling stays in FloorReplyHeader
 * itself.
 */
package com.talvetro.wandao.module.forum.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.widget.image.HeadImageView;

public class FloorReplyHeader_ViewBinding implements Unbinder {
  private FloorReplyHeader target;

  @UiThread
  public FloorReplyHeader_ViewBinding(FloorReplyHeader target, View source) {
    this.target = target;

    // Typed lookups cast each view to the declared class; florTV is fetched as a plain View.
    target.attachImg = Utils.findRequiredViewAsType(source, R.id.img_attach, "field 'attachImg'", ImageView.class);
    target.avatarImag = Utils.findRequiredViewAsType(source, R.id.avatarImg, "field 'avatarImag'", HeadImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.replyNameTv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.replyContentTv, "field 'contentTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.praiseBtn = Utils.findRequiredViewAsType(source, R.id.praiseBtn, "field 'praiseBtn'", TextView.class);
    target.replyBtn = Utils.findRequiredViewAsType(source, R.id.replyBtn, "field 'replyBtn'", TextView.class);
    target.florTV = Utils.findRequiredView(source, R.id.florTV, "field 'florTV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorReplyHeader target = this.target;
    // target is cleared before the fields are reset, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachImg = null;
    target.avatarImag = null;
    target.nameTv = null;
    target.contentTv = null;
    target.dateTv = null;
    target.praiseBtn = null;
    target.replyBtn = null;
    target.florTV = null;
  }
}
