package com.ixlavik.lingdo.unifylogin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixlavik.lingdo.unifylogin.UnifyLoginApi;
import com.ixlavik.lingdo.unifylogin.bean.UnifyLoginResult;
import com.ixlavik.lingdo.unifylogin.callback.UnifyListener;
import com.ixlavik.lingdo.unifylogin.tools.ResourceTools;
import com.ixlavik.lingdo.unifylogin.tools.manger.AccountManager;

import java.util.HashMap;

/**
 * The logged-in account (name, id, phone, real name) with its actions: bind or change the phone,
 * real-name check (until done), switch account and log out.
 */
public class UserCenterDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private final ResourceTools res;

    public UserCenterDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        this.res = ResourceTools.getInstances(activity);
    }

    /** 13800138000 as 138****8000; empty for no phone. */
    static String mask(String phone) {
        return phone == null || phone.length() < 7 ? "" : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(res.getLayout("unifylogin_user_center"));
        UnifyLoginResult account = AccountManager.getInstance().getUnifyLoginResult();
        String phone = mask(account.account.phone);
        boolean realName = !TextUtils.isEmpty(account.account.real_name);
        ((TextView) findViewById(res.getId("unifylogin_info"))).setText(String.format(res.getString("unifylogin_user_info"),
                account.player.nickname, account.player.player_id, phone.isEmpty() ? res.getString("unifylogin_unbound") : phone,
                realName ? account.account.real_name : res.getString("unifylogin_unbound")));
        for (String id : new String[]{"unifylogin_center_phone", "unifylogin_center_verify", "unifylogin_center_switch",
                "unifylogin_center_logout", "unifylogin_close"}) {
            findViewById(res.getId(id)).setOnClickListener(this);
        }
        findViewById(res.getId("unifylogin_center_verify")).setVisibility(realName ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        UnifyListener done = new UnifyListener() {
            @Override
            public void onResult(int code, Object msg) {
            }
        };
        if (v.getId() == res.getId("unifylogin_center_phone")) {
            UnifyLoginApi.showBindPhoneDialog(activity, new HashMap<String, Object>(), done);
        } else if (v.getId() == res.getId("unifylogin_center_verify")) {
            UnifyLoginApi.verifyIDView(activity, done);
        } else if (v.getId() == res.getId("unifylogin_center_switch")) {
            UnifyLoginApi.switchAccount(activity);
        } else if (v.getId() == res.getId("unifylogin_center_logout")) {
            UnifyLoginApi.logout(activity);
        }
    }
}
