package com.ixlavik.lingdo.unifylogin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixlavik.lingdo.unifylogin.action.UnifyLoginHelper;
import com.ixlavik.lingdo.unifylogin.bean.UnifyLoginResult;
import com.ixlavik.lingdo.unifylogin.tools.LocalAccounts;
import com.ixlavik.lingdo.unifylogin.tools.ResourceTools;
import com.ixlavik.lingdo.unifylogin.tools.manger.CallBackManager;

/**
 * The accounts saved on this device; picking one logs out and logs in to it with its token.
 */
public class AccountsDialog extends Dialog {
    private final Activity activity;

    public AccountsDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ResourceTools res = ResourceTools.getInstances(activity);
        setContentView(res.getLayout("unifylogin_accounts"));
        LinearLayout list = (LinearLayout) findViewById(res.getId("unifylogin_list"));
        for (final UnifyLoginResult account : LocalAccounts.getInstance().getUnifyLoginResultList()) {
            Button button = new Button(activity);
            String phone = UserCenterDialog.mask(account.account.phone);
            button.setText((TextUtils.isEmpty(account.player.nickname) ? account.player.player_id : account.player.nickname)
                    + (TextUtils.isEmpty(phone) ? "" : "  " + phone));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    UnifyLoginHelper.getInstance().switchAccount(activity, account, CallBackManager.getInstance().getLoginListener());
                }
            });
            list.addView(button);
        }
        findViewById(res.getId("unifylogin_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
