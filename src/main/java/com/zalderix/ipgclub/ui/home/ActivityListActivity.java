/*
 * Lists activities in a BaseListActivity screen whose overridden hooks supply an adapter, a title
 * and the data for each page. Each page is fetched from ActivityApi and parsed into ActvityBean
 * items. Tapping a row passes this activity to the tapped bean's own jump method.
 */
package com.zalderix.ipgclub.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.net.api.ActivityApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.home.adapter.ActivityAdapter;
import com.zalderix.ipgclub.ui.home.model.ActvityBean;
import com.norbenor.talvetro.weplay.base.BaseListActivity;
import com.norbenor.talvetro.weplay.utils.JsonUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;

public class ActivityListActivity extends BaseListActivity {
    ActivityAdapter adapter;

    /**
     * Starts this screen from the given activity, with no extras.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ActivityListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Kept in a field because the click listener reads items from it; the listener's own
        // adapter parameter shadows that field, so the outer instance is reached through
        // ActivityListActivity.this.
        adapter = new ActivityAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActvityBean bean = (ActvityBean) ActivityListActivity.this.adapter.getItem(position);
                // Rows whose item comes back null are ignored.
                if (bean != null) {
                    bean.jump(ActivityListActivity.this);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void initTitleBar(@Nullable NearTitleBar titleBar) {
        titleBar.setTitle("活动");
    }

    @Override
    protected void loadData(int page) {
        showProcee();
        ActivityApi.getActivityList(this, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String data) {
                dismissProcess();
                // The response body is parsed as a JSON list of ActvityBean before it is handed to
                // setData.
                setData(JsonUtils.fromJsonList(ActvityBean.class, data), true);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissProcess();
                // On failure the list is marked as having no more data, and the server message is
                // shown as a toast.
                setNoMoreData();
                ToastUtils.showShort(msg);
            }
        }, page);
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }
}
