package com.zalderix.ipgclub.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.AppUtil;

/**
 * About screen from the settings: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.my_about_us);
        TextView version = findViewById(R.id.tv_version);
        version.setText(getString(R.string.my_version, AppUtil.getVersionName(this)));
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_about_us;
    }
}
