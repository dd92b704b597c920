/*
 * Shows IntegralGoods items in item_commodity rows, each with a name, the integral price text and
 * a logo loaded from a URL through XViewHolder. Holders are created as XViewHolder so that convert
 * can cast them.
 */
package com.zalderix.ipgclub.ui.g;

import android.view.View;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.g.model.IntegralGoods;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class CommodityAdapter extends BaseQuickAdapter<IntegralGoods, BaseViewHolder> {

    /** Rows are bound through XViewHolder, so the holders are created as XViewHolder. */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new XViewHolder(view);
    }

    public CommodityAdapter() {
        super(R.layout.item_commodity);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralGoods item) {
        bindGoods((XViewHolder) helper, item);
    }

    @Override
    public int getItemCount() {
        // Returns the base adapter's count unchanged.
        return super.getItemCount();
    }

    protected void bindGoods(XViewHolder holder, IntegralGoods goods) {
        holder.setText(R.id.tv_commodity_name, goods.getGoodsName());
        // The price goes straight to setText without formatting.
        holder.setText(R.id.tv_commodity_prices, goods.getIntegralPrice());
        holder.setImageUrl(R.id.iv_commodity_pic, goods.getLogoImg());
    }
}
