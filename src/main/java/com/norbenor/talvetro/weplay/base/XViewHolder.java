package com.norbenor.talvetro.weplay.base;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.utils.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The app's list holder: BaseViewHolder plus images by URL.
 */
public class XViewHolder extends BaseViewHolder {

    private static final float DEFAULT_RADIUS_DP = 4;

    public XViewHolder(View view) {
        super(view);
    }

    public XViewHolder setImageUrl(int viewId, String url) {
        ImageLoader.getInstance().loadImage(url, (ImageView) getView(viewId));
        return this;
    }

    public XViewHolder setRoundImageUrl(int viewId, String url) {
        return setRoundImageUrl(viewId, url, DisplayUtils.dpToPx(DEFAULT_RADIUS_DP));
    }

    public XViewHolder setRoundImageUrl(int viewId, String url, int radiusPx) {
        ImageLoader.getInstance().display(url, (ImageView) getView(viewId), radiusPx, RoundedCornersTransformation.CornerType.ALL);
        return this;
    }

    /** The views whose clicks go to the adapter's OnItemChildClickListener. */
    public XViewHolder addOnItemChildClickListener(int... viewIds) {
        addOnClickListener(viewIds);
        return this;
    }
}
