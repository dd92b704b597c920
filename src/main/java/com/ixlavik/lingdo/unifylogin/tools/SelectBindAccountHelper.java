package com.ixlavik.lingdo.unifylogin.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixlavik.lingdo.unifylogin.action.UnifyLoginRequest;
import com.ixlavik.lingdo.unifylogin.bean.CodeType;
import com.ixlavik.lingdo.unifylogin.dialog.PhoneLoginDialog;
import com.ixlavik.lingdo.unifylogin.tools.manger.CallBackManager;

/**
 * The phone is bound to another account: the user may log in to that account with the phone.
 */
public class SelectBindAccountHelper {

    public static void showSelectDialog(final Activity activity, int code, String phone, String msg) {
        ResourceTools res = ResourceTools.getInstances(activity);
        new AlertDialog.Builder(activity)
                .setMessage(UnifyLoginRequest.getInstance().getResult(msg).desc)
                .setPositiveButton(res.getString("unifylogin_select_login_phone"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new PhoneLoginDialog(activity, CodeType.login, CallBackManager.getInstance().getLoginListener())
                                .showDialog(activity);
                    }
                })
                .setNegativeButton(res.getString("unifylogin_cancel"), null)
                .show();
    }
}
