/*
 * Binds section title rows in the gift center. GiftCenterAdapter uses this type for GiftTitle
 * items and for any item of an unrecognised class.
 */
package com.zalderix.ipgclub.ui.gift.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.gift.adapter.GiftCenterAdapter;
import com.zalderix.ipgclub.ui.gift.model.GiftTitle;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class GiftTitleProvider extends BaseItemProvider {

    @Override
    public int viewType() {
        return GiftCenterAdapter.TYPE_TITLE;
    }

    @Override
    public int layout() {
        return R.layout.item_gift_center_title;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindTitle((XViewHolder) helper, (GiftTitle) data, position);
    }

    public void bindTitle(XViewHolder viewHolder, GiftTitle title, int position){
        viewHolder.setText(R.id.tv_gift_title, title.title);
        // Clicks on the rule link are reported through the adapter's child click listener, not
        // handled here.
        viewHolder.addOnClickListener(R.id.tv_gift_rule);
    }
}
