/*
 * Lets the user edit a personal signature. The title bar's right-hand action calls modify, which
 * rejects empty input with a toast and otherwise shows progress and sends the text through
 * UserApi.updateSightMl. On success it broadcasts the new signature under MyFragment.TYPE_SIGN so
 * the profile screen can update its copy, then closes. On failure it only shows the server message
 * and stays open.
 */
package com.zalderix.ipgclub.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.UserApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.BroadcastSender;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;

/**
 * desc:修改个人签名
 */

public class ModifySignActivity extends BaseActivity {

    /**
     * Filled by ModifySignActivity_ViewBinding from the layout, and null again after unbind.
     */
    @BindView(R.id.et_modify_nick_name)
    EditText mModifyET;

    /**
     * Starts the screen with no extras, so no current signature is handed in.
     */
    public static void show(Activity activity){
        activity.startActivity(new Intent(activity, ModifySignActivity.class));
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_modify_sign;
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        getTitleBar().setTitle("修改个性签名");
        getTitleBar().setRightText("完成");
        getTitleBar().setTitleListener(new NearTitleBar.TitleListener() {
            @Override
            public void onRightClick(View v) {
                modify();
            }
        });
    }

    private void modify() {
        // Final because the success callback captures it and passes it on in the broadcast.
        final String sign = mModifyET.getText().toString();
        // Empty input stops here with a toast, so no request is sent and no progress is shown.
        if (TextUtils.isEmpty(sign)) {
            ToastUtils.showShort("请输入个性签名");
            return;
        }
        // Both callbacks call dismissProcess, so the progress shown here closes on success and on
        // failure alike.
        showProcee();
        UserApi.updateSightMl(this, sign, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String data) {
                dismissProcess();
                ToastUtils.showShort("修改成功");
                // MyFragment's userinfo_change receiver turns this into a setSightml on its loaded
                // profile.
                BroadcastSender.sendUserInfoChanged(MyFragment.TYPE_SIGN, sign);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                dismissProcess();
                ToastUtils.showShort(message);
            }
        });
    }
}
