/*
 * Connects five clickable views of ReportIssueActivity to its handlers: submit, the server and
 * role rows, the time row and the camera icon. The constructor looks up each view by id with
 * findRequiredView, which requires the view to be present in source, and attaches a
 * DebouncingOnClickListener that drops rapid repeat clicks. Each view is kept in a field so unbind
 * can detach its listener and release it. unbind can run only once, because target doubles as the
 * already-cleared flag.
 */
package com.zalderix.ipgclub.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class ReportIssueActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and checks it to reject a second call.
   */
  private ReportIssueActivity target;

  private View viewSubmit;

  private View viewServiceRow;

  private View viewRoleRow;

  private View viewTimeRow;

  private View viewCamera;

  @UiThread
  public ReportIssueActivity_ViewBinding(ReportIssueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportIssueActivity_ViewBinding(final ReportIssueActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmit();
      }
    });
    // The server row and the role row both call selectService.
    view = Utils.findRequiredView(source, R.id.layout_service_row, "method 'selectService'");
    viewServiceRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectService();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_role_row, "method 'selectService'");
    viewRoleRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectService();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time_row, "method 'selectDate'");
    viewTimeRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_came, "method 'selectPhoto'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewServiceRow.setOnClickListener(null);
    viewServiceRow = null;
    viewRoleRow.setOnClickListener(null);
    viewRoleRow = null;
    viewTimeRow.setOnClickListener(null);
    viewTimeRow = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
  }
}
