/*
 * Shows a list of images in BigImageView rows. Each String item is parsed with Uri.parse and
 * loaded into the view with id itemImage. One imageViewFactory object is created with the adapter
 * and set on every view it binds.
 */
package com.zalderix.ipgclub.ui.home.adapter;

import android.view.View;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalderix.ipgclub.R;
import com.github.piasy.biv.view.BigImageView;
import com.github.piasy.biv.view.a;
import com.github.piasy.biv.view.c;
import com.norbenor.talvetro.weplay.base.XViewHolder;

import java.util.List;

public class ImageListAdapter extends BaseQuickAdapter {

    /** Rows are bound through XViewHolder, so the holders are created as XViewHolder. */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new XViewHolder(view);
    }
    /**
     * Created once per adapter and shared by every row it binds.
     */
    private c imageViewFactory=new a();
    public ImageListAdapter(@Nullable List data) {
        super(R.layout.item_image_view,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Items must be Strings; Uri.parse throws NullPointerException on a null item.
        showImage((XViewHolder) baseViewHolder,(String)o);
    }


    protected void showImage(XViewHolder baseViewHolder, String imageUrl){
        BigImageView view= (BigImageView) baseViewHolder.getView(R.id.itemImage);
        view.showImage(Uri.parse(imageUrl));
        view.setImageViewFactory(imageViewFactory);
    }

}
