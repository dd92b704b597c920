/*
 * Renders the welfare gift block (view type 3) from a GameNormalGift. One SpecialGiftView per
 * detail entry is built into a horizontal container, and then either the claim button or the
 * received label is shown according to the gift's received state.
 */
package com.zalderix.ipgclub.ui.home.adapter.provider;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.gift.model.GameNormalGift;
import com.zalderix.ipgclub.ui.gift.model.GiftInfoBean;
import com.zalderix.ipgclub.ui.home.SpecialGiftView;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;

public class SpecialGiftProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.item_home_gift_special;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindSpecialGift((XViewHolder) helper, (GameNormalGift) data, position);
    }

    /**
     * 福利礼包
     *
     * @param holder
     * @param gift
     * @param position
     */
    public void bindSpecialGift(XViewHolder holder, GameNormalGift gift, int position) {
        LinearLayout linearLayout = holder.getView(R.id.layout_gift);
        // Holders are reused across binds, so the old gift views must be cleared first; otherwise
        // each rebind would append another full set.
        linearLayout.removeAllViews();
        // getDetail must not be null here, or the loop throws; an empty list leaves the container
        // empty.
        for (GiftInfoBean giftInfoBean : gift.getDetail()) {
            SpecialGiftView specialGiftView = new SpecialGiftView(holder.itemView.getContext(), giftInfoBean);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(73.0f), DisplayUtils.dpToPx(99.0f));
            lp.leftMargin = DisplayUtils.dpToPx(5.5f);
            lp.rightMargin = DisplayUtils.dpToPx(5.5f);
            linearLayout.addView(specialGiftView.getView(), lp);
        }

        // Each branch sets both views to opposite states, so a recycled row never keeps the state
        // of an earlier gift.
        if (gift.isReceived()) { // 已领
            holder.setGone(R.id.tv_received_gift, true);
            holder.setGone(R.id.tv_get_gift, false);
        } else {
            holder.setGone(R.id.tv_get_gift, true);
            holder.setGone(R.id.tv_received_gift, false);
        }
        // Only the claim button is registered for clicks; the received label gets no listener.
        holder.addOnClickListener(R.id.tv_get_gift);
    }
}
