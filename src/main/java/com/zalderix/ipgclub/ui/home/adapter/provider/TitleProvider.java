/*
 * Renders a section title row (view type 1) whose data is a plain String, such as the headings
 * that getShowList inserts before each block.
 */
package com.zalderix.ipgclub.ui.home.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class TitleProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_home_title;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // Relies on every view type 1 item being a String; any other object fails this cast.
        bindTitle((XViewHolder) helper, (String) data, position);
    }

    /**
     * 区块标题
     *
     * @param holder
     * @param title
     * @param position
     */
    public void bindTitle(XViewHolder holder, String title, int position) {
        holder.setText(R.id.tv_title, title);
    }
}
