package com.norbenor.talvetro.weplay.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbenor.utils.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Paging of a list in a SmartRefreshLayout: pull to refresh asks for page 1, loading more asks
 * for the next page; setData puts a page in the adapter (page 1 replaces, later pages append)
 * and setNoMoreData ends the paging.
 */
public abstract class RefreshHelper {

    protected final SmartRefreshLayout refreshLayout;
    protected final BaseQuickAdapter adapter;
    protected final RecyclerView recyclerView;
    private final View emptyView;
    private int curPage = 1;

    public RefreshHelper(SmartRefreshLayout refreshLayout, BaseQuickAdapter adapter, RecyclerView recyclerView, View emptyView) {
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        if (useDefaultManager(recyclerView)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(adapter);
        if (emptyView != null) {
            adapter.setEmptyView(emptyView);
        }
        refreshLayout.setOnRefreshListener(layout -> beginLoadData());
        refreshLayout.setOnLoadMoreListener(layout -> {
            curPage++;
            onRequest(curPage);
        });
    }

    /** Asks for a page (from 1). */
    public abstract void onRequest(int page);

    /** Return false after setting a layout manager of your own; true gives a vertical list. */
    public boolean useDefaultManager(RecyclerView recyclerView) {
        return true;
    }

    /** A centred text for an empty list: the string textRes, or the default text for -1. */
    public static View generateCommentEmptyView(RecyclerView recyclerView, int textRes) {
        // no parent: the list may have no layout manager yet
        TextView view = (TextView) LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.norbenor_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (textRes != -1) {
            view.setText(textRes);
        }
        return view;
    }

    /** Loads page 1. */
    public void beginLoadData() {
        curPage = 1;
        refreshLayout.setNoMoreData(false);
        onRequest(curPage);
    }

    public void setEmptyText(@NonNull CharSequence text) {
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(text);
        }
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /** The page asked for last: page 1 replaces the list, a later page is appended. */
    @SuppressWarnings("unchecked")
    public void setData(List data, boolean hasMore) {
        if (curPage == 1) {
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        } else if (data != null) {
            adapter.addData(data);
        }
        if (hasMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /** No more pages: refreshing and loading stop, and loading more is off until the next refresh. */
    public void setNoMoreData() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMoreWithNoMoreData();
    }
}
