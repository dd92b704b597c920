/*
 * Binds editable profile rows, each showing a title and its current content, with a trailing arrow
 * on items that can be edited.
 */
package com.zalderix.ipgclub.ui.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.my.model.ModifyItem;
import com.norbenor.talvetro.weplay.base.XViewHolder;

import java.util.List;

public class ModifyItemAdapter extends BaseQuickAdapter<ModifyItem, XViewHolder> {
    public ModifyItemAdapter(@Nullable List<ModifyItem> data) {
        super(R.layout.item_modify, data);
    }

    @Override
    protected void convert(XViewHolder helper, ModifyItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(XViewHolder helper, ModifyItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        // The arrow is set on every bind, in both directions, so a recycled row never keeps the
        // previous item's state.
        helper.setVisible(R.id.iv_arrow, !item.isCannotEdit());
    }
}
