/*
 * Adapter for the integral history list: the base adapter hands each row to convert, which casts
 * the holder and item and passes them to bindItem, while onCreateDefViewHolder inflates one
 * ItemIntegralHistoryBinding per row and wraps it in a BindViewHolder.
 */
package com.zalderix.ipgclub.ui.g;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalderix.ipgclub.databinding.ItemIntegralHistoryBinding;
import com.zalderix.ipgclub.ui.g.model.History;
import com.norbenor.talvetro.weplay.base.BindQuickAdapter;
import com.norbenor.talvetro.weplay.base.BindViewHolder;

public class HistoryAdapter extends BindQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(((BindViewHolder) helper), (History.HistoryItem) item);
    }

    public HistoryAdapter(Context context) {
        super(context);
    }

    protected void bindItem(BindViewHolder<ItemIntegralHistoryBinding> holder, History.HistoryItem item) {
        holder.bind.setHistory(item);
        // Flushes the binding at once so the row shows this item before it is measured or
        // recycled.
        holder.bind.executePendingBindings();
    }

    @Override
    protected BindViewHolder<ItemIntegralHistoryBinding> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ItemIntegralHistoryBinding bind = ItemIntegralHistoryBinding.inflate(LayoutInflater.from(context), parent, false);
        return new BindViewHolder<>(bind);
    }
}
