/*
 * Shows the claim rules for one gift type. The type arrives in the launching intent, the rule text
 * is fetched from GiftApi, and the result is rendered as HTML in tv_rule. A progress indicator
 * stays up while the request runs.
 */
package com.zalderix.ipgclub.ui.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.GiftApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftRuleActivity extends BaseActivity {
    @BindView(R.id.tv_rule)
    TextView mTextView;

    /**
     * Intent key shared by showGiftRule and handleChildLogic; both must use the same string.
     */
    private static final String EXTRA_GIFT_TYPE = "gift_type";

    private String giftType;


    public static void showGiftRule(Activity activity, String type) {
        Intent intent = new Intent(activity, GiftRuleActivity.class);
        intent.putExtra(EXTRA_GIFT_TYPE, type);
        activity.startActivity(intent);
    }

    /**
     * Reads the gift type and starts the fetch. A null intent returns before any request, leaving
     * the title and text unset.
     */
    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        giftType = intent.getStringExtra(EXTRA_GIFT_TYPE);
        getGiftRule();
    }


    /**
     * Sets the title and shows progress before sending the request. Both callbacks close the
     * progress indicator.
     */
    private void getGiftRule() {
        mTitleBar.setTitle("领取规则");
        showProcee();
        GiftApi.getGiftRule(this, giftType, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                // Progress is closed before parsing, so it also goes away when the JSON is
                // malformed. optString yields an empty string when "rule" is absent, which clears
                // the text.
                dismissProcess();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String rule = jsonObject.optString("rule");
                    // Html.fromHtml turns the rule's markup into styled text instead of showing
                    // raw tags.
                    mTextView.setText(Html.fromHtml(rule));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String failMsg) {
                ToastUtils.showShort(failMsg);
                dismissProcess();
            }
        });
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_gift_rule;
    }
}
