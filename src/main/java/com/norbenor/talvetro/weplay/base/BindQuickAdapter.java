package com.norbenor.talvetro.weplay.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * An adapter whose holders are created by the subclass (onCreateDefViewHolder), as for
 * data-binding items.
 */
public abstract class BindQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected Context context;

    public BindQuickAdapter(Context context) {
        this(null, context);
    }

    public BindQuickAdapter(List<T> data, Context context) {
        super(0, data);
        this.context = context;
    }
}
