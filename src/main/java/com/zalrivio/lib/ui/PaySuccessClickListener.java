/*
 * Click handler for a PayConfirmationDialog success button that logs a debug line and then calls
 * onLinkClick(null) on the dialog's listener, leaving the dialog open.
 */
package com.zalrivio.lib.ui;

import android.view.View;

import com.zalrivio.lib.utils.DebugLog;

final class PaySuccessClickListener implements View.OnClickListener
{

    /** 所属对话框 */
    final PayConfirmationDialog dialog;

    /**
     * <默认构造器> 初始化实例Wrapper，仅保留对话框的引用
     */
    PaySuccessClickListener(PayConfirmationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        DebugLog.debug("PayConfirmationDialog", "PaySuccessDialog button click");
        dialog.listener.onLinkClick(null);
    }
}
