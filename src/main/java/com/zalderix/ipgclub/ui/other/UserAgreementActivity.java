package com.zalderix.ipgclub.ui.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.config.AppConfig;

/**
 * The club's user agreement, as the app's server publishes it, under a title bar.
 */
public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.user_agreement_webView)
    WebView webView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.user_agreement_title);
        webView.loadUrl(AppConfig.getInstance().getBaseUrl() + "v1/common/agreement");
    }
}
