/*
 * Close-button handler for a TopBarDialog that dismisses the dialog first and only then calls
 * closeListener if one is set, so that callback runs after the dismiss.
 */
package com.zalrivio.lib.ui;

import android.view.View;

final class TopBarCloseClickListener implements View.OnClickListener
{

    /** 所属对话框 */
    final TopBarDialog dialog;

    /**
     * <默认构造器> 初始化实例Wrapper，仅保留对话框的引用
     */
    TopBarCloseClickListener(TopBarDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
        // 关闭后再转发给原设定的点击事件
        if (dialog.closeListener != null)
        {
            dialog.closeListener.onClick(v);
        }
    }
}
