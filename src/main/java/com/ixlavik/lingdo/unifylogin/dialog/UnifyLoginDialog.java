package com.ixlavik.lingdo.unifylogin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixlavik.lingdo.unifylogin.PropertyManager;
import com.ixlavik.lingdo.unifylogin.UnifyLoginApi;
import com.ixlavik.lingdo.unifylogin.action.UnifyLoginHelper;
import com.ixlavik.lingdo.unifylogin.action.WechatAndQQHelper;
import com.ixlavik.lingdo.unifylogin.bean.CodeType;
import com.ixlavik.lingdo.unifylogin.callback.UnifyLoginListener;
import com.ixlavik.lingdo.unifylogin.tools.ResourceTools;

/**
 * The login panel: phone, guest, QQ and WeChat (shown when their SDK is packaged and
 * PropertyManager.hideType is 0). It can be closed (onCancel) only when isCloseLoginPanel is set.
 */
public class UnifyLoginDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private final UnifyLoginListener listener;
    private final ResourceTools res;

    public UnifyLoginDialog(Activity activity, UnifyLoginListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.res = ResourceTools.getInstances(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(res.getLayout("unifylogin_login_panel"));
        setCancelable(false);
        boolean third = PropertyManager.getInstance().hideType == 0;
        button("unifylogin_panel_phone", true);
        button("unifylogin_panel_guest", true);
        button("unifylogin_panel_qq", third && WechatAndQQHelper.qqSupported);
        button("unifylogin_panel_wechat", third && WechatAndQQHelper.wechatSupported);
        button("unifylogin_close", UnifyLoginApi.isCloseLoginPanel);
    }

    private void button(String id, boolean shown) {
        View view = findViewById(res.getId(id));
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        UnifyLoginHelper helper = UnifyLoginHelper.getInstance();
        if (v.getId() == res.getId("unifylogin_panel_phone")) {
            new PhoneLoginDialog(activity, CodeType.login, listener).showDialog(activity);
        } else if (v.getId() == res.getId("unifylogin_panel_guest")) {
            helper.guestLogin(activity, false, listener);
        } else if (v.getId() == res.getId("unifylogin_panel_qq")) {
            helper.qqAuth(activity, listener);
        } else if (v.getId() == res.getId("unifylogin_panel_wechat")) {
            helper.wechatAuth(activity, listener);
        } else {
            listener.onCancel();
        }
    }
}
