/*
 * Renders the game header card at view type 0 from a GameInfo: name, banner, round icon, a start
 * button and a gift red dot. When the view sits in an Activity, the card height is rescaled from
 * the screen width. Six child views are registered so the adapter's child click listener can tell
 * which header action was tapped.
 */
package com.zalderix.ipgclub.ui.home.adapter.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;

public class HeaderProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_home_header;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindGameHeader((XViewHolder) helper, (GameInfo) data, position);
    }

    public void bindGameHeader(XViewHolder holder, GameInfo model, int position) {
        holder.setText(R.id.tv_game_name, model.getName());
        holder.setImageUrl(R.id.iv_game_cover, model.getIntroduction_banner());
        holder.setRoundImageUrl(R.id.iv_game_icon, model.getLogo());
        // The start button's visibility depends on whether the game has a package name;
        // TextUtils.isEmpty treats null and "" alike as no package.
        holder.setGone(R.id.tv_game_start, !TextUtils.isEmpty(model.getPackageX()));
        // The red dot follows hasGift, the flag for unclaimed gifts.
        holder.setVisible(R.id.view_red, model.isHasGift());
        View cover = holder.getView(R.id.layout_game);
        // Resizing runs only when the view's context is an Activity; otherwise the height from the
        // layout stays.
        if (cover.getContext() instanceof Activity) {
            ViewGroup.LayoutParams params = cover.getLayoutParams();
            int width = DisplayUtils.getScreenWidth();
            // Keeps a 355:210 ratio against the full screen width. For example, a width of 1080
            // gives 1080 / 355 * 210 = 638.87, which is truncated to 638 px.
            params.height = (int) (width / 355.0 * 210.0);
            // Reassigning the mutated params requests a new layout so the new height takes effect.
            cover.setLayoutParams(params);
        }

        holder.addOnClickListener(R.id.tv_game_start);
        holder.addOnClickListener(R.id.tv_activity);
        holder.addOnClickListener(R.id.tv_gift);
        holder.addOnClickListener(R.id.tv_vip);
        holder.addOnClickListener(R.id.tv_integral);
        holder.addOnClickListener(R.id.layout_game);
    }
}
