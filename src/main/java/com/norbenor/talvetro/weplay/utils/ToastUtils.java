/*
 * Shows toasts through the Context kept in ContextHolder and keeps the latest one in a static
 * field. Each new message then cancels the previous one instead of queuing behind it. Every show
 * method returns silently when no Context has been set.
 */
package com.norbenor.talvetro.weplay.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * <pre>
 *     desc   : Toast工具类，提示信息 Toast 封装
 * </pre>
 */
public class ToastUtils {

    public static Toast toast;

    /**
     * 短时间显示Toast
     * @param message  内容
     */
    public static void showShort(CharSequence message) {

        Context ctx = ContextHolder.getContext();
        if (ctx == null) {
            return;
        }

        // Cancelling first means rapid calls replace the visible toast instead of stacking.
        cancel();
        toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showShortRes(@StringRes int strId) {

        Context ctx = ContextHolder.getContext();
        if (ctx == null) {
            return;
        }
        cancel();
        // getString throws Resources.NotFoundException if strId does not exist in that context's
        // resources.
        toast = Toast.makeText(ctx, ctx.getString(strId), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 长时间显示Toast
     * @param message  内容
     */
    public static void showLong(CharSequence message) {

        Context ctx = ContextHolder.getContext();
        if (ctx == null) {
            return;
        }

        cancel();
        toast = Toast.makeText(ctx, message, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showLongRes(@StringRes int strId) {

        Context ctx = ContextHolder.getContext();
        if (ctx == null) {
            return;
        }

        cancel();
        toast = Toast.makeText(ctx, ctx.getString(strId), Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 关闭Toast
     */
    public static void cancel() {

        if (toast != null) {
            toast.cancel();
            // Cleared so later calls do not cancel an already cancelled toast.
            toast = null;
        }
    }
}
