/*
 * Renders the closing footer row of the home list (view type 6). It carries no data of its own, so
 * binding only registers the jump area as a clickable child.
 */
package com.zalderix.ipgclub.ui.home.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.home.model.PlaceholderModel;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class FooterProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public int layout() {
        return R.layout.item_home_footer;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindFooter((XViewHolder) helper, (PlaceholderModel) data, position);
    }

    /**
     * 区块脚
     *
     * @param holder
     * @param model
     * @param position
     */
    public void bindFooter(XViewHolder holder, PlaceholderModel model, int position) {
        // Registers the id with the adapter so taps on this area reach its item-child click
        // listener; the model itself is never read.
        holder.addOnClickListener(R.id.layout_gfen_jump);
    }
}
