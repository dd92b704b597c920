/*
 * Renders one G-score mall product (view type 5) from a GameHomeData.IntegralMallItem, setting its
 * logo, name and price text.
 */
package com.zalderix.ipgclub.ui.home.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.home.model.GameHomeData;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class GfenExchangeProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.item_home_gfen_exchange;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // These items come from the integral_hot_mallList entries of getShowList, which follow the
        // G分兑换 title row.
        bindProduct((XViewHolder) helper, (GameHomeData.IntegralMallItem) data, position);
    }

    /**
     * G分兑换
     *
     * @param holder
     * @param model
     * @param position
     */
    public void bindProduct(XViewHolder holder, GameHomeData.IntegralMallItem model, int position) {
        holder.setImageUrl(R.id.iv_logo, model.getLogo());
        holder.setText(R.id.tv_product_name, model.getName());
        // Price is a String in the model and is shown as it arrives, with no number formatting
        // here.
        holder.setText(R.id.tv_product_price, model.getPrice());
    }
}
