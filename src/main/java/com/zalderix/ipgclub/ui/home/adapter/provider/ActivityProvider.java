/*
 * Renders one activity entry of the home list. For view type 4 the adapter inflates
 * item_home_activity, and convert passes the holder and the ActvityBean to bindActivity, which
 * fills the cover image, title, subtitle and time.
 */
package com.zalderix.ipgclub.ui.home.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.home.model.ActvityBean;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class ActivityProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        // Must differ from the view types of the other home providers, which use 0 through 6 from
        // header to footer, so the adapter can pick this layout.
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.item_home_activity;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The cast assumes only ActvityBean items are routed to view type 4; any other data type
        // throws ClassCastException here.
        bindActivity((XViewHolder) helper, (ActvityBean) data, position);
    }

    /**
     * 活动中心
     *
     * @param holder
     * @param model
     * @param position
     */
    public void bindActivity(XViewHolder holder, ActvityBean model, int position) {
        holder.setImageUrl(R.id.iv_cover, model.getImage_url());
        holder.setText(R.id.tv_activity_title, model.getTitle());
        holder.setText(R.id.tv_activity_sub_title, model.getSub_title());
        holder.setText(R.id.tv_activity_time, model.getShowTime());
    }
}
