/*
 * Adapter for cover images. The constructor picks one of two row layouts. Each item is a URL
 * string, drawn into the row's imageview with a corner value of 15.
 */
package com.zalderix.ipgclub.ui.home.adapter;

import android.view.View;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class GameImageAdapter extends BaseQuickAdapter {

    /** Rows are bound through XViewHolder, so the holders are created as XViewHolder. */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new XViewHolder(view);
    }

    private String imageUrl;

    public GameImageAdapter(boolean show, String imageUrl) {
        // If show is true, rows use item_game_video_cover; if false, they use
        // item_game_video_cover2.
        super(show ? R.layout.item_game_video_cover : R.layout.item_game_video_cover2);
        this.imageUrl = imageUrl;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item must be a String, or this cast throws ClassCastException.
        setCoverImage((XViewHolder) baseViewHolder,(String)o);
    }

    protected  void setCoverImage(XViewHolder holder,String imageUrl){
        holder.setRoundImageUrl(R.id.imageview, imageUrl, 15);
    }

}
