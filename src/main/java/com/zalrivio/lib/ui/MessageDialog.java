/*
 * Builds and shows a non-cancelable Android dialog, laid out in code, with a message, an optional
 * right-aligned subtitle and a pair of equally weighted buttons. The private constructor stores
 * the text and wraps both button listeners in ConfirmClickWrapper and CancelClickWrapper, which
 * run the caller's listener and then dismiss the static currentDialog. showDialog and
 * showDialogAgain each build a new Dialog, store it in currentDialog and show it, so a button
 * click closes whichever dialog was created last. buildContentView produces the same view tree
 * without a Dialog.
 */
package com.zalrivio.lib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivio.lib.utils.DensityUtils;

public final class MessageDialog
{

    /** 当前对话框 */
    static Dialog currentDialog;

    /**
     * Every setter returns this field in place of this.
     */
    public MessageDialog builder;

    public String title;

    public String message;

    public String subtitle;

    public String negativeText;

    public OnClickListener positiveListener;

    public OnClickListener negativeListener;

    public String positiveText;

    public Activity activity;

    /**
     * Message, subtitle and both listeners go through the setters, so each button gets its default
     * label and a wrapper that dismisses currentDialog.
     */
    private MessageDialog(Activity context, String title, String message, String subtitle,
            OnClickListener onPositiveListener, OnClickListener onNegativeListener)
    {
        this.title = title;
        setMessage(message);
        setSubtitle(subtitle);
        setPositiveListener(onPositiveListener);
        setNegativeListener(onNegativeListener);

        // None of the setters read activity, but every show or build method uses it as the Context
        // for each view.
        activity = context;
    }

    private MessageDialog setTitle(String title)
    {
        this.title = title;
        return builder;
    }

    private MessageDialog setMessage(String message)
    {
        this.message = message;
        return builder;
    }

    private MessageDialog setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
        return builder;
    }

    /**
     * Sets the default confirm label and wraps the listener so the click also dismisses
     * currentDialog; setPositiveButton does the same with a custom label.
     */
    private MessageDialog setPositiveListener(OnClickListener onPositiveListener)
    {
        this.positiveText = "确定";
        // 包装事件响应，点击后关闭对话框
        this.positiveListener = new ConfirmClickWrapper(this, onPositiveListener);
        return builder;
    }

    /**
     * Negative counterpart: sets the default cancel label and puts a CancelClickWrapper around the
     * given listener.
     */
    private MessageDialog setNegativeListener(OnClickListener onNegativeListener)
    {
        this.negativeText = "取消";
        // 包装事件响应，点击后关闭对话框
        this.negativeListener = new CancelClickWrapper(this, onNegativeListener);

        return builder;
    }

    /**
     * Replaces both the label and the wrapper, so calling it after the constructor overrides the
     * defaults.
     */
    private MessageDialog setPositiveButton(String test, OnClickListener onPositiveListener)
    {
        this.positiveText = test;
        this.positiveListener = new ConfirmClickWrapper(this, onPositiveListener);
        return builder;
    }

    private MessageDialog setNegativeButton(String text, OnClickListener onNegativeListener)
    {
        this.negativeText = text;
        this.negativeListener = new CancelClickWrapper(this, onNegativeListener);
        return builder;
    }

    /** 显示对话框 */
    private void showDialog()
    {
        // Each call stores a fresh Dialog in the static field, so the wrappers dismiss this one
        // and an earlier dialog is no longer referenced there.
        currentDialog = new Dialog(activity);
        // Window features must be requested before setContentView is called, so this step comes
        // first.
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设定对话框的内容
        LinearLayout l = new LinearLayout(activity);
        l.setOrientation(LinearLayout.VERTICAL);
        // 内容区域
        TextView message = new TextView(activity);
        // The size is given in sp, so it follows the system font scale.
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        message.setTextColor(Color.WHITE);
        // Bottom padding is 0 because the subtitle's 10dp top padding supplies the gap; when the
        // subtitle is GONE the message sits directly above the buttons.
        message.setPadding(DensityUtils.dpToPx(activity, 10), DensityUtils.dpToPx(activity, 10),
                DensityUtils.dpToPx(activity, 10), 0);
        message.setText(this.message);

        TextView subtitle = new TextView(activity);
        subtitle.setPadding(DensityUtils.dpToPx(activity, 10), DensityUtils.dpToPx(activity, 10),
                DensityUtils.dpToPx(activity, 10), DensityUtils.dpToPx(activity, 10));

        // TextUtils.isEmpty is true for both null and "", and GONE also drops the subtitle's
        // padding from the layout.
        if (TextUtils.isEmpty(this.subtitle))
        {
            subtitle.setVisibility(View.GONE);
        }
        else
        {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(this.subtitle);
        }
        subtitle.setGravity(Gravity.RIGHT);

        // 底部按钮区域
        LinearLayout buttonLayout = new LinearLayout(activity);
        Button okButton = new Button(activity);
        // Both buttons share one LayoutParams with weight 1, so they split the row width equally;
        // FILL_PARENT is the older name for MATCH_PARENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1);
        okButton.setLayoutParams(params);
        okButton.setText(this.positiveText);
        Button noButton = new Button(activity);
        noButton.setLayoutParams(params);
        noButton.setText(this.negativeText);
        buttonLayout.addView(okButton);
        buttonLayout.addView(noButton);

        // 响应事件
        okButton.setOnClickListener(this.positiveListener);
        // Clicks reach the wrappers, which call the caller's listener and then dismiss
        // currentDialog.
        noButton.setOnClickListener(this.negativeListener);

        // 拼接组件
        l.addView(message);
        l.addView(subtitle);
        l.addView(buttonLayout);
        currentDialog.setContentView(l);
        // Not cancelable, so the back key and touches outside do not close it; the button wrappers
        // dismiss it.
        currentDialog.setCancelable(false);
        currentDialog.show();
    }

    /** 显示对话框 */
    private void showDialogAgain()
    {
        // Builds the same layout as showDialog step for step; a change to one copy is not picked
        // up by the other or by buildContentView.
        currentDialog = new Dialog(activity);
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设定对话框的内容
        LinearLayout l = new LinearLayout(activity);
        l.setOrientation(LinearLayout.VERTICAL);
        // 内容区域
        TextView message = new TextView(activity);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        message.setTextColor(Color.WHITE);
        message.setPadding(DensityUtils.dpToPx(activity, 10), DensityUtils.dpToPx(activity, 10),
                DensityUtils.dpToPx(activity, 10), 0);
        message.setText(this.message);

        TextView subtitle = new TextView(activity);
        subtitle.setPadding(DensityUtils.dpToPx(activity, 10), DensityUtils.dpToPx(activity, 10),
                DensityUtils.dpToPx(activity, 10), DensityUtils.dpToPx(activity, 10));

        if (TextUtils.isEmpty(this.subtitle))
        {
            subtitle.setVisibility(View.GONE);
        }
        else
        {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(this.subtitle);
        }
        subtitle.setGravity(Gravity.RIGHT);

        // 底部按钮区域
        LinearLayout buttonLayout = new LinearLayout(activity);
        Button okButton = new Button(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1);
        okButton.setLayoutParams(params);
        okButton.setText(this.positiveText);
        Button noButton = new Button(activity);
        noButton.setLayoutParams(params);
        noButton.setText(this.negativeText);
        buttonLayout.addView(okButton);
        buttonLayout.addView(noButton);

        // 响应事件
        okButton.setOnClickListener(this.positiveListener);
        noButton.setOnClickListener(this.negativeListener);

        // 拼接组件
        l.addView(message);
        l.addView(subtitle);
        l.addView(buttonLayout);
        currentDialog.setContentView(l);
        currentDialog.setCancelable(false);
        currentDialog.show();
    }

    private int toDp(float vaule)
    {
        return DensityUtils.dpToPx(activity, 10);
    }

    /**
     * Returns the same layout as showDialog without creating or storing a Dialog, so currentDialog
     * keeps its previous value and the button wrappers dismiss that dialog.
     */
    private View buildContentView()
    {
        // 设定对话框的内容
        LinearLayout l = new LinearLayout(activity);
        l.setOrientation(LinearLayout.VERTICAL);
        // 内容区域
        TextView message = new TextView(activity);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        message.setTextColor(Color.WHITE);
        message.setPadding(DensityUtils.dpToPx(activity, 10), DensityUtils.dpToPx(activity, 10),
                DensityUtils.dpToPx(activity, 10), 0);
        message.setText(this.message);

        TextView subtitle = new TextView(activity);
        subtitle.setPadding(DensityUtils.dpToPx(activity, 10), DensityUtils.dpToPx(activity, 10),
                DensityUtils.dpToPx(activity, 10), DensityUtils.dpToPx(activity, 10));

        if (TextUtils.isEmpty(this.subtitle))
        {
            subtitle.setVisibility(View.GONE);
        }
        else
        {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(this.subtitle);
        }
        subtitle.setGravity(Gravity.RIGHT);

        // 底部按钮区域
        LinearLayout buttonLayout = new LinearLayout(activity);
        Button okButton = new Button(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1);
        okButton.setLayoutParams(params);
        okButton.setText(this.positiveText);
        Button noButton = new Button(activity);
        noButton.setLayoutParams(params);
        noButton.setText(this.negativeText);
        buttonLayout.addView(okButton);
        buttonLayout.addView(noButton);

        // 响应事件
        okButton.setOnClickListener(this.positiveListener);
        noButton.setOnClickListener(this.negativeListener);

        // 拼接组件
        l.addView(message);
        l.addView(subtitle);
        l.addView(buttonLayout);
        return l;
    }
}
