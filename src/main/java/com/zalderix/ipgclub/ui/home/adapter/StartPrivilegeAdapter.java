/*
 * Adapter for privilege rows in a game introduction, all using one layout. Each item is cast to
 * GameIntroduction.PrivilegeItem. bindPrivilege puts its content into the imageview as an image
 * URL, its title into tv_title and its url into tv_desc.
 */
package com.zalderix.ipgclub.ui.home.adapter;

import android.view.View;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.home.model.GameIntroduction;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class StartPrivilegeAdapter extends BaseQuickAdapter  {

    /** Rows are bound through XViewHolder, so the holders are created as XViewHolder. */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new XViewHolder(view);
    }

    public StartPrivilegeAdapter() {
        super(R.layout.item_game_privilege);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item must be a GameIntroduction.PrivilegeItem, and the holder must be an
        // XViewHolder from createBaseViewHolder.
        bindPrivilege((XViewHolder) baseViewHolder, (GameIntroduction.PrivilegeItem) o);
    }

    protected void bindPrivilege(XViewHolder holder, GameIntroduction.PrivilegeItem item) {
        // The two-argument setRoundImageUrl is used here, unlike the three-argument call with 15
        // in GameImageAdapter.
        holder.setRoundImageUrl(R.id.imageview, item.getContent());
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_desc, item.getUrl());
    }

}
