/*
 * Binds album entries to grid cells, showing one of three things: an add placeholder, a remote or
 * local image with 10 dp rounded corners, or a default picture when the entry has neither.
 */
package com.zalderix.ipgclub.ui.my.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.my.model.Album;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;

import java.util.List;

public class AlbumAdapter extends BaseQuickAdapter<Album, XViewHolder> {
    public AlbumAdapter(List<Album> data) {
        super(R.layout.item_album, data);
    }

    @Override
    protected void convert(XViewHolder helper, Album item) {
        bindAlbum(helper, item);
    }

    protected void bindAlbum(XViewHolder helper, Album item) {
        // The add flag wins, then a non-empty image URL, then a non-empty local path. An entry
        // with both a URL and a path shows the URL.
        if (item.isAdd()) {
            helper.setImageResource(R.id.iv_album, R.drawable.img_album_add);
        } else {
            if (!TextUtils.isEmpty(item.getImgurl())) {
                helper.setRoundImageUrl(R.id.iv_album, item.getImgurl(), DisplayUtils.dpToPx(10.0F));
            } else if (!TextUtils.isEmpty(item.getLocalPath())) {
                helper.setRoundImageUrl(R.id.iv_album, item.getLocalPath(), DisplayUtils.dpToPx(10.0F));
            }else {
                helper.setImageResource(R.id.iv_album, R.drawable.wpk_default_head_bg);
            }
        }
    }
}
