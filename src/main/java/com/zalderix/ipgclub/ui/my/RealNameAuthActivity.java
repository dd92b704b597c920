/*
 * Shows a real-name verification screen that either displays an already verified name and ID
 * number or lets the user enter them and submit. Callers start it for a result through one of the
 * two show methods, which put the name and card ID into the intent as extras. handleChildLogic
 * reads them back and picks the read-only layout when both are non-empty, otherwise the edit
 * layout. In edit mode the button runs onAuth, which checks both fields and calls
 * AccountApi.verifyIdentity. On success it returns RESULT_OK to the caller and closes.
 */
package com.zalderix.ipgclub.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.AccountApi;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.ixlavik.lingdo.api.IdsLingdo;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameAuthActivity extends BaseActivity {

    /**
     * Extra keys written by createIntent and read in handleChildLogic. A mismatch would make the
     * extras read as null and force edit mode.
     */
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_CARD_ID = "card_id";
    /**
     * Set only in showAuthEdit. onAuth can rely on them because it is reachable only from the
     * button wired there.
     */
    private EditText nameEdit;
    private EditText cardEdit;
    private View authButton;
    @BindView(R.id.layout_edit)
    View mEditLayout;
    @BindView(R.id.layout_show)
    View mShowLayout;

    public static void show(Activity activity, String name, String cardId, int requestCode) {
        activity.startActivityForResult(createIntent(activity, name, cardId), requestCode);
    }

    /**
     * The result goes to the fragment's onActivityResult with the given requestCode, not to its
     * host activity.
     */
    public static void show(Fragment fragment, String name, String cardId, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.getContext(), name, cardId), requestCode);
    }

    @NonNull
    private static Intent createIntent(Context context, String name, String cardId) {
        Intent intent = new Intent(context, RealNameAuthActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_CARD_ID, cardId);
        return intent;
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        getTitleBar().setTitle("实名认证");
        Intent intent = getIntent();
        String name = intent.getStringExtra(EXTRA_NAME);
        String cardId = intent.getStringExtra(EXTRA_CARD_ID);
        // Both extras must be non-empty to show the result view, so null or "" for either one
        // opens the entry form instead.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardId)) {
            showAuthEdit();
        } else {
            showAuthResult(name, cardId);
        }
    }

    /**
     * The input fields are looked up only here, so they stay null when the screen opens in result
     * mode.
     */
    private void showAuthEdit() {
        mShowLayout.setVisibility(View.GONE);
        mEditLayout.setVisibility(View.VISIBLE);
        nameEdit = mEditLayout.findViewById(R.id.et_name);
        cardEdit = mEditLayout.findViewById(R.id.et_card);
        authButton = mEditLayout.findViewById(R.id.tv_auth);
        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAuth();
            }
        });
    }

    /**
     * Validates in order: an empty name shows a prompt and returns before the card ID is read.
     * Whitespace-only input passes, since TextUtils.isEmpty checks only for null or zero length.
     */
    private void onAuth() {
        String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入真实姓名");
            return;
        }
        String cardId = cardEdit.getText().toString();
        if (TextUtils.isEmpty(cardId)) {
            ToastUtils.showShort("请输入身份证号");
            return;
        }
        AccountApi.verifyIdentity(this, name, cardId, new IdsLingdo.IdsLingdoCallBack() {
            @Override
            public void onFailed(String s) {
                // The failure payload is parsed as JSON with a desc field. When parsing fails or
                // desc is absent, the JSONException path shows the raw string instead.
                try {
                    String desc = new JSONObject(s).getString("desc");
                    ToastUtils.showShort(desc);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(s);
                }
            }

            @Override
            public void onSucceeded(String s) {
                // RESULT_OK is set before finish so the starting activity or fragment sees success
                // in its result callback.
                ToastUtils.showShort("实名认证成功");
                // 通知Activity认证成功
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Read-only mode hides the form and fills the two text views straight from the intent extras.
     */
    private void showAuthResult(String name, String cardId) {
        mShowLayout.setVisibility(View.VISIBLE);
        mEditLayout.setVisibility(View.GONE);
        TextView nameText = mShowLayout.findViewById(R.id.tv_name);
        TextView cardText = mShowLayout.findViewById(R.id.tv_card);
        nameText.setText(name);
        cardText.setText(cardId);
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_real_name_auth;
    }
}
