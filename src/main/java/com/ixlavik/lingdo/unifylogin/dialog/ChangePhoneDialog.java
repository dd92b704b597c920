package com.ixlavik.lingdo.unifylogin.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.ixlavik.lingdo.unifylogin.callback.InternalUnifyLoginListener;
import com.ixlavik.lingdo.unifylogin.tools.manger.AccountManager;

/**
 * Replaces the account's phone: the bind dialog, titled with the current number.
 */
public class ChangePhoneDialog extends PhoneLoginDialog {

    public ChangePhoneDialog(Activity activity, InternalUnifyLoginListener listener) {
        super(activity, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phone = AccountManager.getInstance().getUnifyLoginResult().account.phone;
        title().setText(String.format(res.getString("unifylogin_change_phone_title"), UserCenterDialog.mask(phone)));
    }
}
