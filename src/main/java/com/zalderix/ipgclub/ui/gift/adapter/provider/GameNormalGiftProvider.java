/*
 * Binds a normal game gift row in the gift center: a horizontal strip of gift tiles, the gift
 * title, and a claim or claimed label. GiftCenterAdapter routes GameNormalGift items here through
 * the shared TYPE_GIFT. Clicks on the claim label are reported through the adapter's child click
 * listener.
 */
package com.zalderix.ipgclub.ui.gift.adapter.provider;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.gift.adapter.GiftCenterAdapter;
import com.zalderix.ipgclub.ui.gift.model.GameNormalGift;
import com.zalderix.ipgclub.ui.gift.model.GiftInfoBean;
import com.zalderix.ipgclub.ui.home.SpecialGiftView;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;

public class GameNormalGiftProvider extends BaseItemProvider {

    @Override
    public int viewType() {
        return GiftCenterAdapter.TYPE_GIFT;
    }

    @Override
    public int layout() {
        return R.layout.item_gift_center_normal;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindGiftRow((XViewHolder) helper, (GameNormalGift) data, position);
    }

    public void bindGiftRow(XViewHolder viewHolder, GameNormalGift item, int position){
        LinearLayout layout = (LinearLayout) viewHolder.getView(R.id.layout_gift);
        // Rows are recycled, so the previous item's tiles are removed before one tile is added per
        // detail entry. Without this, tiles would pile up on each rebind.
        layout.removeAllViews();
        for (GiftInfoBean giftInfoBean : item.getDetail()){
            SpecialGiftView itemView = new SpecialGiftView(viewHolder.itemView.getContext(), giftInfoBean);
            // Each tile is 73 by 99 dp with 5.5 dp on both sides, so neighbouring tiles sit 11 dp
            // apart.
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(73.0f), DisplayUtils.dpToPx(99.0f));
            margin.leftMargin = DisplayUtils.dpToPx(5.5f);
            margin.rightMargin = DisplayUtils.dpToPx(5.5f);
            layout.addView(itemView.getView(), margin);
        }
        viewHolder.setText(R.id.tv_title, item.getTitle());
        viewHolder.addOnClickListener(R.id.tv_get_gift);
        // setGone's boolean means visible. A received gift shows the claimed label and hides the
        // claim button, and an unclaimed gift does the reverse.
        if (item.isReceived()){
            viewHolder.setGone(R.id.tv_received_gift, true);
            viewHolder.setGone(R.id.tv_get_gift, false);
        }else{
            viewHolder.setGone(R.id.tv_get_gift, true);
            viewHolder.setGone(R.id.tv_received_gift, false);
        }
    }
}
