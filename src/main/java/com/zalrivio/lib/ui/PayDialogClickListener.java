/*
 * Click handler for a PayConfirmationDialog button that writes a debug log line and then calls
 * onLinkClick(null) on the dialog's listener, without dismissing the dialog.
 */
package com.zalrivio.lib.ui;

import android.view.View;

import com.zalrivio.lib.utils.DebugLog;

final class PayDialogClickListener implements View.OnClickListener
{

    /** 所属对话框 */
    final PayConfirmationDialog dialog;

    /**
     * <默认构造器> 初始化实例Wrapper，仅保留对话框的引用
     */
    PayDialogClickListener(PayConfirmationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        DebugLog.debug("PayConfirmationDialog", "PayDialog button click");
        dialog.listener.onLinkClick(null);
    }
}
