/*
 * Paged list screen for the integral history. The adapter carries two header rows, the
 * total-and-actions header at position 0 and a hint at position 1. loadData fetches one page of
 * LIMIT items, hands the rows to the base list and writes the returned total into the first
 * header.
 */
package com.zalderix.ipgclub.ui.g;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.databinding.ItemHeadIntegralHistoryBinding;
import com.zalderix.ipgclub.net.api.IntegralApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.g.model.History;
import com.zalderix.ipgclub.ui.main.MainActivity;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.base.BaseListActivity;
import com.norbenor.talvetro.weplay.utils.ToastUtils;

import java.util.List;

public class IntegralHistoryActivity extends BaseListActivity<History.HistoryItem> {
    private static final String TAG = "IntegralHistoryActivity";

    /**
     * Page size sent to the server; a page that comes back exactly this full is taken to mean more
     * pages may follow.
     */
    public static final int LIMIT = 20;

    /**
     * Kept as a field so each loaded page can refresh the total shown in the header.
     */
    private ItemHeadIntegralHistoryBinding headBinding;
    private View hintView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_integral);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        HistoryAdapter adapter = new HistoryAdapter(this);

        initHeadView(adapter);

        // Keeps the headers and footer on screen even when the list is empty, so the total and the
        // task and exchange links still show with no history.
        adapter.setHeaderFooterEmpty(true, true);

        return adapter;
    }


    private void initHeadView(HistoryAdapter adapter) {
        headBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.item_head_integral_history, null, false);
        headBinding.tvIntegralTask.setOnClickListener(v -> TaskActivity.show(this));
        headBinding.tvIntegralExchange.setOnClickListener(v -> MainActivity.jumpTab(this, 1));

        adapter.setHeaderView(headBinding.getRoot(), 0);

        hintView = LayoutInflater.from(this).inflate(R.layout.item_head_history_hint, null, false);
        adapter.setHeaderView(hintView, 1);
    }

    @Override
    protected void loadData(int p) {
        IntegralApi.loadIntegralList(TAG, p, LIMIT, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String result) {
                History history = new Gson().fromJson(result, History.class);
                List<History.HistoryItem> list = history.getList();
                // For example, 20 rows returned means more may be loaded; 7 rows ends paging.
                setData(list, list.size() == LIMIT);

                headBinding.setText(String.valueOf(history.getTotal()));
                headBinding.executePendingBindings();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
                // On failure the error is shown and paging stops, so the list does not keep asking
                // for further pages.
                setNoMoreData();
            }
        });
    }
}
