package com.norbenor.talvetro.weplay.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbenor.talvetro.weplay.utils.RefreshHelper;
import com.norbenor.utils.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A screen that is one paged list under a title bar: pull to refresh loads page 1, scrolling to
 * the end loads the next page; subclasses give the adapter and load a page.
 */
public abstract class BaseListActivity<T> extends BaseActivity {

    protected BaseQuickAdapter mAdapter;
    protected RefreshHelper refreshHelper;
    protected SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    protected abstract BaseQuickAdapter getAdapter();

    /** Loads page (from 1) and answers with setData or setNoMoreData. */
    protected abstract void loadData(int page);

    @Override
    public int getContentLayoutId() {
        return R.layout.norbenor_list;
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.norbenor_refresh_layout);
        recyclerView = findViewById(R.id.norbenor_recycler_view);
        handleIntentData(getIntent());
        mAdapter = getAdapter();
        refreshHelper = new RefreshHelper(refreshLayout, mAdapter, recyclerView,
                RefreshHelper.generateCommentEmptyView(recyclerView, -1)) {
            @Override
            public void onRequest(int page) {
                loadData(page);
            }

            @Override
            public boolean useDefaultManager(RecyclerView view) {
                return useDefaultLayoutManager(view);
            }
        };
        initEvent();
        onBeforeLoadData();
        if (loadRightNow()) {
            beginLoadData();
        }
    }

    protected void handleIntentData(Intent intent) {
    }

    protected void initEvent() {
    }

    /** Runs once, before the first load. */
    protected void onBeforeLoadData() {
    }

    protected boolean loadRightNow() {
        return true;
    }

    /** Return false after setting a layout manager of your own; true gives a vertical list. */
    protected boolean useDefaultLayoutManager(RecyclerView recyclerView) {
        return true;
    }

    /** Loads page 1 again. */
    public void beginLoadData() {
        refreshHelper.beginLoadData();
    }

    public void setData(List<T> data, boolean hasMore) {
        refreshHelper.setData(data, hasMore);
    }

    public void setNoMoreData() {
        refreshHelper.setNoMoreData();
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }
}
