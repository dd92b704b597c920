/*
 * Back-button handler for a TopBarDialog that forwards each click to backListener, read at click
 * time, and does nothing when that listener is null.
 */
package com.zalrivio.lib.ui;

import android.view.View;

final class TopBarBackClickListener implements View.OnClickListener
{

    /** 所属对话框 */
    final TopBarDialog dialog;

    /**
     * <默认构造器> 初始化实例Wrapper，仅保留对话框的引用
     */
    TopBarBackClickListener(TopBarDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        // 转发给原设定的点击事件
        if (dialog.backListener != null)
        {
            dialog.backListener.onClick(v);
        }
    }
}
