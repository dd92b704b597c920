/*
 * Confirmation screen shown after a report is posted. It keeps the bug_id extra it was started
 * with, and its preview button opens ReportProgressActivity carrying that same extra.
 */
package com.zalderix.ipgclub.ui.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.BaseActivity;

public class ReportResultActivity extends BaseActivity {

    /**
     * Same key string as ReportProgressActivity.EXTRA_BUG_ID, which lets clickPreview forward the
     * intent unchanged.
     */
    public static final String EXTRA_BUG_ID = "bug_id";

    public static void show(Activity context, String bugId) {
        Intent intent = new Intent(context, ReportResultActivity.class);
        intent.putExtra(EXTRA_BUG_ID, bugId);
        context.startActivity(intent);
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        setTitle("提交成功");
    }

    @OnClick(R.id.btn_preview)
    public void clickPreview() {
        Intent intent = getIntent();
        intent.setClass(this, ReportProgressActivity.class);
        startActivity(intent);
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_report_result;
    }
}
