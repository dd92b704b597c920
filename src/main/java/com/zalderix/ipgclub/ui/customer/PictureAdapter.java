/*
 * Shows a list of image URLs, each loaded into the iv_pic view of an item_single_pic row.
 */
package com.zalderix.ipgclub.ui.customer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class PictureAdapter extends BaseQuickAdapter<String, XViewHolder> {
    public PictureAdapter() {
        super(R.layout.item_single_pic);
    }

    @Override
    protected void convert(XViewHolder helper, String item) {
        bindPicture(helper, item);
    }

    /**
     * Because it is protected, it can be overridden to change how one URL is shown without
     * touching convert.
     */
    protected void bindPicture(XViewHolder helper, String url) {
        helper.setImageUrl(R.id.iv_pic, url);
    }
}
