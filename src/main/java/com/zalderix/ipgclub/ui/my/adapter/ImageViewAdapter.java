/*
 * Binds album entries to zoomable big-image pages. Each page loads from the entry's image URL when
 * present and otherwise from its local file.
 */
package com.zalderix.ipgclub.ui.my.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.my.model.Album;
import com.github.piasy.biv.view.BigImageView;
import com.github.piasy.biv.view.ImageViewFactory;
import com.github.piasy.biv.view.a;
import com.norbenor.talvetro.weplay.base.XViewHolder;

import java.io.File;
import java.util.List;

public class ImageViewAdapter extends BaseQuickAdapter<Album, XViewHolder> {
    private ImageViewFactory imageViewFactory;

    public ImageViewAdapter(@Nullable List<Album> data) {
        super(R.layout.item_image_view, data);
        // One factory instance is created per adapter and handed to every bound view.
        imageViewFactory = new a();
    }

    @Override
    protected void convert(XViewHolder helper, Album item) {
        bindImage(helper, item);
    }

    protected void bindImage(XViewHolder helper, Album item) {
        BigImageView iv = helper.getView(R.id.itemImage);

        // An empty URL switches to the local path, which is passed straight to the view as an
        // already-cached file instead of being downloaded.
        if (TextUtils.isEmpty(item.getImgurl())) {
            iv.onCacheHit(0, new File(item.getLocalPath()));   //显示加载的本地文件
        }else {
            iv.showImage(Uri.parse(item.getImgurl()));
        }
        iv.setImageViewFactory(imageViewFactory);

        iv.setInitScaleType(1);
    }
}
