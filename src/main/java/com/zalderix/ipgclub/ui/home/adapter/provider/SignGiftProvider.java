/*
 * Renders the sign-in gift block (view type 2). The gift's detail list goes to a HomeSignGiftView,
 * and the view and claim buttons are registered for clicks, with their visibility swapped
 * according to whether the gift was already received.
 */
package com.zalderix.ipgclub.ui.home.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.home.HomeSignGiftView;
import com.zalderix.ipgclub.ui.home.model.GameSignGift;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class SignGiftProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_home_gift_sign;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindSignGift((XViewHolder) helper, (GameSignGift) data, position);
    }

    /**
     * 签到礼包
     *
     * @param holder
     * @param gift
     * @param position
     */
    public void bindSignGift(XViewHolder holder, GameSignGift gift, int position) {
        HomeSignGiftView view = holder.getView(R.id.layout_sign_gift);
        // Passes the detail list on unchanged; the block's gift content is drawn entirely by
        // HomeSignGiftView.
        view.setData(gift.getDetail());
        holder.addOnClickListener(R.id.tv_show_gift);
        holder.addOnClickListener(R.id.tv_get_gift);
        // Both branches set both buttons, with opposite flags, so a recycled holder never keeps
        // the button state of an earlier row.
        if (gift.isReceived()) { // 已领
            holder.setGone(R.id.tv_show_gift, true);
            holder.setGone(R.id.tv_get_gift, false);
        } else {
            holder.setGone(R.id.tv_get_gift, true);
            holder.setGone(R.id.tv_show_gift, false);
        }
    }
}
