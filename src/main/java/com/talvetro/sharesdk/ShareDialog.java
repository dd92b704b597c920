/*
 * Builds a centered share dialog from the dialog_share layout and routes taps on its WeChat,
 * WeChat Moments, QQ and QZone buttons to a ShareDispatcher. The constructor inflates the views
 * and sizes the window, so setShareListener and, if wanted, setCallback should be called before
 * show. A tap on one of the four buttons closes the dialog, hands the context and a platform name
 * to the dispatcher, then notifies the callback. With no dispatcher set, those taps do nothing and
 * the dialog stays open.
 */
package com.talvetro.sharesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;

    private View contentView;
    private TextView wechatButton;
    private TextView wechatCircleButton;
    private TextView qqButton;
    private TextView qzoneButton;

    private ShareDispatcher shareListener;
    private ShareDialogCallback callback;

    private boolean autoDismiss = false;
    private View.OnClickListener outerClickListener;
    /**
     * The default false does not hide anything by itself: the two extra buttons keep the layout's
     * visibility until setExtraButtonsVisible is called.
     */
    private boolean extraButtonsVisible = false;

    public ShareDialog(Context context) {
        this.context = context;

        initViews();
    }

    private void initViews() {
        dialog = new Dialog(context, R.style.FullHeightDialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);

        // The context is cast to Activity, so any other Context type throws ClassCastException
        // here. The width read here also sets the window width below.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        wechatButton = (TextView) contentView.findViewById(R.id.id_wechat);
        wechatCircleButton = (TextView) contentView.findViewById(R.id.id_wechat_circle);
        qqButton = (TextView) contentView.findViewById(R.id.id_qq);
        qzoneButton = (TextView) contentView.findViewById(R.id.id_qzone);

        wechatButton.setOnClickListener(this);
        wechatCircleButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);

        dialog.setContentView(contentView);
        // Cancelable lets the back key close the dialog without any button callback firing.
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        // Dialog.getWindow may return null. In that case the dialog keeps the style's background,
        // gravity and size.
        if (null != dialogWindow) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setGravity(Gravity.CENTER);
            // Worked example: on a 1080-pixel-wide screen with density 3.0, the 30dp margin
            // becomes 90 pixels, so the dialog is 990 pixels wide. The int cast drops any
            // fraction.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // dialog width is the screen width minus 30dp
            lp.width = (int) (width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, contentView.getContext().getResources().getDisplayMetrics()));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    public void show() {
        if (null != dialog) {
            dialog.show();
        }
    }

    public void setShareListener(ShareDispatcher shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.id_wechat) { // 微信
            if (null != shareListener) {
                // The dialog is dismissed before the dispatcher runs, and the callback fires only
                // after share returns, so an exception thrown from share skips the callback.
                dismiss();
                shareListener.share(context, Wechat.NAME, false);

                if (null != callback) {
                    callback.onWechatSelected();
                }
            }
        } else if (vid == R.id.id_wechat_circle) { // 微信朋友圈
            if (null != shareListener) {
                dismiss();
                shareListener.share(context, WechatMoments.NAME, false);

                if (null != callback) {
                    callback.onWechatMomentsSelected();
                }
            }
        } else if (vid == R.id.id_qq) { // QQ
            if (null != shareListener) {
                dismiss();
                // QQ and QZone are passed as literal names, while the WeChat branches use the
                // library's NAME constants. Whatever the dispatcher matches against must use the
                // same spelling.
                shareListener.share(context, "QQ", false);

                if (null != callback) {
                    callback.onQqSelected();
                }
            }
        } else if (vid == R.id.id_qzone) { // QQ空间
            if (null != shareListener) {
                dismiss();
                shareListener.share(context, "QZone", false);

                if (null != callback) {
                    callback.onQzoneSelected();
                }
            }
        } else {
            // Only the four buttons are registered with this listener, so this branch is reached
            // only when onClick is invoked directly with some other view.
            dismiss();
        }
    }

    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public void setAutoDismiss(boolean dismiss) {
        autoDismiss = dismiss;
    }

    public void setOuterClickListener(View.OnClickListener listener) {
        outerClickListener = listener;
    }

    /**
     * GONE removes both buttons from the layout so the remaining ones reflow. The views exist from
     * construction, so this works before or after show.
     */
    public void setExtraButtonsVisible(boolean visible) {
        this.extraButtonsVisible = visible;
        wechatCircleButton.setVisibility(this.extraButtonsVisible ? View.VISIBLE : View.GONE);
        qzoneButton.setVisibility(this.extraButtonsVisible ? View.VISIBLE : View.GONE);
    }

    public void setCallback(ShareDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Each method maps to one button and runs after the dialog is dismissed and the dispatcher's
     * share call has returned.
     */
    public interface ShareDialogCallback {

        void onWechatSelected();

        void onWechatMomentsSelected();

        void onQqSelected();

        void onQzoneSelected();

    }
}
