/*
 * Edits the user's nickname. The title bar's right-hand action runs modify, which rejects empty
 * input and sends the new name to the server. On success it broadcasts the change and closes the
 * screen; on failure it shows the server message and stays open.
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
import com.zalderix.ipgclub.session.BroadcastSender;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.net.api.UserApi;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;

public class ModifyNickNameActivity extends BaseActivity {

    @BindView(R.id.et_modify_nick_name)
    EditText mModifyET;

    /**
     * Started without extras; the field starts empty whatever the current nickname is.
     */
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, ModifyNickNameActivity.class));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_modify_nick_name;
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        getTitleBar().setTitle("修改昵称");
        getTitleBar().setRightText("完成");
        getTitleBar().setTitleListener(new NearTitleBar.TitleListener() {
            @Override
            public void onRightClick(View v) {
                modify();
            }
        });

    }

    private void modify() {
        String nickName = mModifyET.getText().toString();
        // Only a zero-length entry is rejected; a name made only of spaces passes this check.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        showProcee();
        UserApi.updateUsername(this, nickName, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProcess();
                ToastUtils.showShort("修改成功");
                // Type 0 matches TYPE_NICK_NAME in ModifyActivity's receiver, which puts the new
                // name into row 1. The broadcast is sent before finish, so that screen is updated
                // by the time this one closes.
                BroadcastSender.sendUserInfoChanged(0,nickName);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProcess();
                ToastUtils.showShort(msg);
            }
        });

    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }
}
