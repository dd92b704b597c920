package com.zalderix.ipgclub.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.net.api.IntegralApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.g.IntegralOrderActivity;
import com.zalderix.ipgclub.ui.my.adapter.ExchangeRecordAdapter;
import com.zalderix.ipgclub.ui.my.model.ExchangeRecord;
import com.norbenor.talvetro.weplay.base.BaseListActivity;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;

import java.util.List;

/**
 * Paged list of the player's points exchanges; a tap opens the order's details.
 */
public class ExchangeRecordActivity extends BaseListActivity {
    private ExchangeRecordAdapter adapter;

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, ExchangeRecordActivity.class));
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        adapter = new ExchangeRecordAdapter();
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                IntegralOrderActivity.show(this, adapter.getItem(position)));
        return adapter;
    }

    /**
     * An empty page ends paging.
     */
    @Override
    protected void loadData(int page) {
        IntegralApi.loadExchangeRecordList(TAG, page, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                List<ExchangeRecord> list = ExchangeRecord.arrayExchangeRecordFromJson(json);
                setData(list, list != null && !list.isEmpty());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(msg);
                setNoMoreData();
            }
        });
    }

    @Override
    protected void initTitleBar(@Nullable NearTitleBar titleBar) {
        setTitle("兑换记录");
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }
}
