/*
 * List adapter that shows each gift of a cumulative reward as an image loaded from its URL, above
 * its name and count.
 */
package com.zalderix.ipgclub.ui.gift.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.gift.model.GiftInfoBean;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class CumulativeDetailAdapter extends BaseQuickAdapter<GiftInfoBean, XViewHolder> {

    public CumulativeDetailAdapter() {
        super(R.layout.item_cumulative_detail);
    }

    @Override
    protected void convert(XViewHolder helper, GiftInfoBean item) {
        helper.setImageUrl(R.id.iv_gift, item.getImg());
        // For example, name Coin and count 5 give "Coin" on one line and "*5" on the next.
        helper.setText(R.id.tv_gift_name, String.format("%s\n*%s", item.getName(), item.getCount()));
    }
}
