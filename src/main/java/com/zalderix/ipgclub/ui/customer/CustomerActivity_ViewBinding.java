/*
 * Connects CustomerActivity to its layout by looking up views in a root view. It assigns the
 * question list to the activity's field and routes clicks on all six shortcut views to
 * onViewClicked. Each clickable view is kept in a field so unbind can detach its listener later.
 * unbind then clears everything and may be called only once.
 */
package com.zalderix.ipgclub.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class CustomerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private CustomerActivity target;

  private View ivRechargeQuestion;

  private View ivGameQuestion;

  private View ivMyQuestion;

  private View tvRechargeQuestion;

  private View tvGameQuestion;

  private View tvMyQuestion;

  @UiThread
  public CustomerActivity_ViewBinding(CustomerActivity target) {
    // Searches the window's decor view, so this form works only after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerActivity_ViewBinding(final CustomerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a renamed or removed view
    // fails at bind time rather than at first use.
    target.recQuestionHistory = Utils.findRequiredViewAsType(source, R.id.rec_question_history, "field 'recQuestionHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_recharge_question, "method 'onViewClicked'");
    ivRechargeQuestion = view;
    // With the debounced listener, a second tap that arrives before the main thread has finished
    // handling the first is ignored. A quick double tap therefore opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_question, "method 'onViewClicked'");
    ivGameQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_question, "method 'onViewClicked'");
    ivMyQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_question, "method 'onViewClicked'");
    tvRechargeQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_game_question, "method 'onViewClicked'");
    tvGameQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_question, "method 'onViewClicked'");
    tvMyQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recQuestionHistory = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    ivRechargeQuestion.setOnClickListener(null);
    ivRechargeQuestion = null;
    ivGameQuestion.setOnClickListener(null);
    ivGameQuestion = null;
    ivMyQuestion.setOnClickListener(null);
    ivMyQuestion = null;
    tvRechargeQuestion.setOnClickListener(null);
    tvRechargeQuestion = null;
    tvGameQuestion.setOnClickListener(null);
    tvGameQuestion = null;
    tvMyQuestion.setOnClickListener(null);
    tvMyQuestion = null;
  }
}
