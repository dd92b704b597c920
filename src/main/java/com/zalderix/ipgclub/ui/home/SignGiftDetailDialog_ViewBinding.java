/*
 * Binds six views of SignGiftDetailDialog and wires three views to onGetGift, onRule and onClose
 * through debouncing listeners. unbind nulls the fields and detaches the listeners.
 */
package com.zalderix.ipgclub.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.gift.CumulativeSignRewardView;

public class SignGiftDetailDialog_ViewBinding implements Unbinder {
  private SignGiftDetailDialog target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View viewGetGift;

  private View viewRule;

  private View viewClose;

  @UiThread
  public SignGiftDetailDialog_ViewBinding(SignGiftDetailDialog target, View source) {
    this.target = target;

    View view;
    target.mRandGiftIV = Utils.findRequiredViewAsType(source, R.id.iv_sign_gift_rand, "field 'mRandGiftIV'", ImageView.class);
    target.mTipsTV = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTipsTV'", TextView.class);
    // Looked up generically and then cast, because this one view serves both a field and a click
    // method.
    view = Utils.findRequiredView(source, R.id.tv_get_gift, "field 'mGetGiftTV' and method 'onGetGift'");
    target.mGetGiftTV = Utils.castView(view, R.id.tv_get_gift, "field 'mGetGiftTV'", TextView.class);
    viewGetGift = view;
    // DebouncingOnClickListener ignores further clicks until the next main-thread frame, so a
    // double tap calls onGetGift once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetGift();
      }
    });
    target.mShowGiftTV = Utils.findRequiredViewAsType(source, R.id.tv_show_gift, "field 'mShowGiftTV'", TextView.class);
    target.mCumulativeSignRewardView = Utils.findRequiredViewAsType(source, R.id.layout_cumulative, "field 'mCumulativeSignRewardView'", CumulativeSignRewardView.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    // The rule and close views are needed only for their click handlers, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onRule'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignGiftDetailDialog target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the dialog's null checks on mRandGiftIV and mTipsTV stop the image roll
    // and skip rebinding.
    target.mRandGiftIV = null;
    target.mTipsTV = null;
    target.mGetGiftTV = null;
    target.mShowGiftTV = null;
    target.mCumulativeSignRewardView = null;
    target.mViewFlipper = null;

    // Detaching the listeners stops the views from calling into the dialog after unbind.
    viewGetGift.setOnClickListener(null);
    viewGetGift = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
