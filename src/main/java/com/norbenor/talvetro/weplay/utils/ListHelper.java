package com.norbenor.talvetro.weplay.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A RefreshHelper that says whether pull to refresh and loading more are on.
 */
public abstract class ListHelper extends RefreshHelper {

    public ListHelper(SmartRefreshLayout refreshLayout, BaseQuickAdapter adapter, RecyclerView recyclerView, View emptyView,
                      boolean enableRefresh, boolean enableLoadMore) {
        super(refreshLayout, adapter, recyclerView, emptyView);
        refreshLayout.setEnableRefresh(enableRefresh);
        refreshLayout.setEnableLoadMore(enableLoadMore);
    }

    public static View generateDefaultEmptyView(RecyclerView recyclerView, int textRes) {
        return generateCommentEmptyView(recyclerView, textRes);
    }
}
