package com.norbenor.talvetro.weplay.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.d;

/**
 * A RefreshHelper that says whether pull to refresh and loading more are on.
 */
public abstract class ListHelper extends RefreshHelper {

    public ListHelper(SmartRefreshLayout refreshLayout, BaseQuickAdapter adapter, RecyclerView recyclerView, View emptyView,
                      boolean enableRefresh, boolean enableLoadMore) {
        super(refreshLayout, adapter, recyclerView, emptyView);
        if (!enableRefresh) {
            // without a refresh listener, pulling down does not refresh
            refreshLayout.a((d) null);
        }
        refreshLayout.a(enableLoadMore);
    }

    public static View generateDefaultEmptyView(RecyclerView recyclerView, int textRes) {
        return generateCommentEmptyView(recyclerView, textRes);
    }
}
