/*
 * Shows the points rules. handleChildLogic displays progress, requests the intro text, parses it
 * with Gson into a RichModel and renders it into the rich text view. Progress is dismissed on both
 * success and failure, and a failure shows the server message as a short toast.
 */
package com.zalderix.ipgclub.ui.g;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.model.RichModel;
import com.zalderix.ipgclub.net.api.IntegralApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.view.IPGRichTextView;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ToastUtils;

public class RegulationActivity extends BaseActivity {

    private static final String logTag = "RegulationActivity";
    @BindView(R.id.rich_text)
    IPGRichTextView mIPGRichTextView;

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.my_integral);
        showProcee();
        IntegralApi.loadIntegralIntro(logTag, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProcess();
                RichModel richModel = new Gson().fromJson(response, RichModel.class);
                // A null parse result skips rendering.
                if (richModel != null) {
                    mIPGRichTextView.render(richModel, mAcitivty);
                }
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

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_regulation;
    }

}
