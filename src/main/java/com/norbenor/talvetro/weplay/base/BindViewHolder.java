package com.norbenor.talvetro.weplay.base;

import android.databinding.ViewDataBinding;

import com.norbenor.talvetro.weplay.widget.image.HeadImageView;

/**
 * A holder over a data-binding item: bind is the item's binding.
 */
public class BindViewHolder<B extends ViewDataBinding> extends XViewHolder {

    public final B bind;

    public BindViewHolder(B binding) {
        super(binding.getRoot());
        this.bind = binding;
    }

    public BindViewHolder<B> setHeadImageUrl(int viewId, String url) {
        ((HeadImageView) getView(viewId)).setHeadImageUrl(url);
        return this;
    }
}
