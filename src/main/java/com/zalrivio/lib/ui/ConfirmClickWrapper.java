/*
 * Wraps a positive-button listener so each click first runs it and then dismisses whatever Dialog
 * is stored in MessageDialog.currentDialog.
 */
package com.zalrivio.lib.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class ConfirmClickWrapper implements OnClickListener
{

    /** 所属对话框 */
    final MessageDialog dialog;

    final OnClickListener listener;

    /**
     * <默认构造器> 初始化实例
     */
    ConfirmClickWrapper(MessageDialog dialog, OnClickListener listener)
    {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v)
    {
        // The wrapped listener runs before the dismiss; if it is null this call throws and the
        // dialog stays open.
        listener.onClick(v);
        MessageDialog.currentDialog.dismiss();
    }
}
