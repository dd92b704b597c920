/*
 * Wires IntegralMallDetailActivity to its layout for ButterKnife. The constructor looks up each
 * required view under source, stores it in the activity's fields and attaches click listeners and
 * a text watcher that forward to the activity's handlers. The views that carry listeners are also
 * kept here so unbind can detach them. unbind may run at most once, and afterwards the activity's
 * view fields are null.
 */
package com.zalderix.ipgclub.ui.g;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.view.IPGRichTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralMallDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind nulls it, which is how a second unbind is detected.
   */
  private IntegralMallDetailActivity target;

  /**
   * Views that received a listener, held only so unbind can remove it.
   */
  private View layoutAddressView;

  private View tvAddressView;

  private View selectAddressView;

  private View etCountView;

  /**
   * Watcher attached to the count field, kept so the same instance can be removed.
   */
  private TextWatcher etCountTextWatcher;

  private View selectRoleView;

  private View roleView;

  private View addView;

  private View reduceView;

  private View exchangeView;

  @UiThread
  public IntegralMallDetailActivity_ViewBinding(IntegralMallDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralMallDetailActivity_ViewBinding(final IntegralMallDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with its description string in the message when the id is
    // missing from the layout, so a renamed id shows up at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_receipt_address, "field 'layoutAddress' and method 'editAddress'");
    target.layoutAddress = view;
    layoutAddressView = view;
    // The address layout, the address text and the address button all call editAddress;
    // DebouncingOnClickListener keeps quick repeated taps from each triggering it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'editAddress'");
    // Lookup and typed cast are separate here because the same view also needs a listener.
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_address, "field 'selectAddress' and method 'editAddress'");
    target.selectAddress = Utils.castView(view, R.id.btn_address, "field 'selectAddress'", TextView.class);
    selectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editAddress();
      }
    });
    // Views bound only as fields, with no listener, are not kept for unbind.
    target.layoutSelectServer = Utils.findRequiredView(source, R.id.layout_select_server, "field 'layoutSelectServer'");
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_commodity_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'tvName'", TextView.class);
    target.tvIntegralPrice = Utils.findRequiredViewAsType(source, R.id.tv_integral_price, "field 'tvIntegralPrice'", TextView.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_commodity_surplus, "field 'tvSurplus'", TextView.class);
    target.tvAmountLimit = Utils.findRequiredViewAsType(source, R.id.tv_amount_limit, "field 'tvAmountLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_count, "field 'etCount' and method 'onTextChanged'");
    target.etCount = Utils.castView(view, R.id.et_count, "field 'etCount'", EditText.class);
    etCountView = view;
    // Only onTextChanged is forwarded, with the new text; it fires for typed edits and for every
    // setText made by the activity.
    etCountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etCountTextWatcher);
    target.tvCommodityHint = Utils.findRequiredViewAsType(source, R.id.tv_commodity_hint, "field 'tvCommodityHint'", TextView.class);
    target.richText = Utils.findRequiredViewAsType(source, R.id.rich_text, "field 'richText'", IPGRichTextView.class);
    target.tvTotalSpent = Utils.findRequiredViewAsType(source, R.id.tv_total_spent, "field 'tvTotalSpent'", TextView.class);
    // Both the select prompt and the role text open the game server picker.
    view = Utils.findRequiredView(source, R.id.tv_to_select_role, "field 'tvSelectRole' and method 'onGotoSelectGameServer'");
    target.tvSelectRole = Utils.castView(view, R.id.tv_to_select_role, "field 'tvSelectRole'", TextView.class);
    selectRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoSelectGameServer();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_role, "field 'tvRole' and method 'onGotoSelectGameServer'");
    target.tvRole = Utils.castView(view, R.id.tv_role, "field 'tvRole'", TextView.class);
    roleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoSelectGameServer();
      }
    });
    // The plus, minus and exchange buttons are only click targets; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onAddCount'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onReduceCount'");
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReduceCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exchange, "method 'executeExchange'");
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.executeExchange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMallDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this instance counts as unbound.
    this.target = null;

    // Nulls every view field set in the constructor, so the activity holds no views after
    // unbinding.
    target.refreshLayout = null;
    target.layoutAddress = null;
    target.tvAddress = null;
    target.selectAddress = null;
    target.layoutSelectServer = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvIntegralPrice = null;
    target.tvSurplus = null;
    target.tvAmountLimit = null;
    target.etCount = null;
    target.tvCommodityHint = null;
    target.richText = null;
    target.tvTotalSpent = null;
    target.tvSelectRole = null;
    target.tvRole = null;

    // Removes each listener so the detached views no longer call into the activity.
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
    ((TextView) etCountView).removeTextChangedListener(etCountTextWatcher);
    etCountTextWatcher = null;
    etCountView = null;
    selectRoleView.setOnClickListener(null);
    selectRoleView = null;
    roleView.setOnClickListener(null);
    roleView = null;
    addView.setOnClickListener(null);
    addView = null;
    reduceView.setOnClickListener(null);
    reduceView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
  }
}
