package com.norbenor.talvetro.weplay.base;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbenor.talvetro.weplay.utils.RefreshHelper;
import com.norbenor.utils.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A fragment that is one paged list (see BaseListActivity).
 */
public abstract class BaseListFragment<T> extends BaseFragment {

    protected BaseQuickAdapter mAdapter;
    protected RefreshHelper refreshHelper;
    protected SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract void loadData(int page);

    @Override
    protected int getLayoutName() {
        return R.layout.norbenor_list;
    }

    @Override
    protected void doInit() {
        refreshLayout = findViewById(R.id.norbenor_refresh_layout);
        recyclerView = findViewById(R.id.norbenor_recycler_view);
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
        onBeforeLoadData();
    }

    @Override
    protected void doLoadData() {
        refreshHelper.beginLoadData();
    }

    /** Runs once, before the first load. */
    protected void onBeforeLoadData() {
    }

    protected boolean useDefaultLayoutManager(RecyclerView recyclerView) {
        return true;
    }

    public void setData(List<T> data, boolean hasMore) {
        refreshHelper.setData(data, hasMore);
    }

    public void setNoMoreData() {
        refreshHelper.setNoMoreData();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
