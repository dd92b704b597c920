/*
 * Paged list of past gift claims. Each page is fetched by number from GiftApi and parsed into a
 * GiftLogResponse. The response's open URL is given to the adapter before that page's rows are
 * appended, and a missing list or a failed request ends paging.
 */
package com.zalderix.ipgclub.ui.gift;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.net.api.GiftApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.gift.adapter.GiftReceiveLogAdapter;
import com.zalderix.ipgclub.ui.gift.model.GiftLogResponse;
import com.zalderix.ipgclub.ui.gift.model.GiftReceiveLog;
import com.norbenor.talvetro.weplay.base.BaseListActivity;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;

import java.util.List;

public class GiftLogActivity extends BaseListActivity {
    private GiftReceiveLogAdapter adapter;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, GiftLogActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        adapter = new GiftReceiveLogAdapter();
        return adapter;
    }

    /**
     * Sets up a plain vertical list and returns false to the base class after configuring the
     * layout manager itself.
     */
    @Override
    protected boolean useDefaultLayoutManager(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return false;
    }

    @Override
    protected void loadData(int page) {
        // Unlike GiftCenterActivity, the page number is sent to the server, so each
        // scroll-triggered load fetches the next page.
        GiftApi.getGiftLogList(this, page, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                GiftLogResponse response = GiftLogResponse.parse(jsonStr);
                List<GiftReceiveLog> list = response.logList;
                // The URL is updated on every page, so the newest response decides what the
                // adapter opens.
                adapter.setOpenUrl(response.getOpenUrl());
                // A null list means the server sent no entries field, which is treated as the end
                // of the data; a non-null list is appended with true as the second argument.
                if (list != null) {
                    setData(list, true);
                } else {
                    setNoMoreData();
                }
            }

            // Shows the server message and ends paging, so a failed page is not retried
            // automatically.
            @Override
            public void onFailure(int statusCode, String failMsg) {
                ToastUtils.showShort(failMsg);
                setNoMoreData();
            }
        });
    }

    @Override
    protected void initTitleBar(@Nullable NearTitleBar titleBar) {
        setTitle("礼包领取记录");
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

}
