/*
 * List adapter for activity entries, all using one row layout. Each item is cast to ActvityBean,
 * and bindActivity fills the cover image from its URL, then the title, subtitle and display time.
 */
package com.zalderix.ipgclub.ui.home.adapter;

import android.view.View;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.home.model.ActvityBean;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class ActivityAdapter extends BaseQuickAdapter {

    /** Rows are bound through XViewHolder, so the holders are created as XViewHolder. */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new XViewHolder(view);
    }

    public ActivityAdapter() {
        super(R.layout.item_home_activity);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        // Both casts require that every item is an ActvityBean and that the holder came from
        // createBaseViewHolder.
        bindActivity((XViewHolder) baseViewHolder, (ActvityBean) o);
    }

    public void bindActivity(XViewHolder holder, ActvityBean item) {
        holder.setImageUrl(R.id.iv_cover, item.getImage_url());
        holder.setText(R.id.tv_activity_title, item.getTitle());
        holder.setText(R.id.tv_activity_sub_title, item.getSub_title());
        holder.setText(R.id.tv_activity_time, item.getShowTime());
    }
}
