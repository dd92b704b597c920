package com.zalderix.ipgclub.session;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalderix.ipgclub.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/** The app's image loading on Glide, handed to the base layer's ImageLoader. */
public class ImageLoader implements com.norbenor.talvetro.weplay.utils.ImageLoader.Strategy {

    private static RequestOptions placeholder() {
        return new RequestOptions().placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder);
    }

    @Override
    public void display(String url, ImageView view) {
        Glide.with(view).load(url).apply(placeholder()).into(view);
    }

    @Override
    public void display(String url, ImageView view, int radiusPx, RoundedCornersTransformation.CornerType cornerType) {
        Glide.with(view).load(url)
                .apply(placeholder().transforms(new CenterCrop(), new RoundedCornersTransformation(radiusPx, 0, cornerType)))
                .into(view);
    }

    @Override
    public void displaySized(String url, ImageView view, int sizePx) {
        Glide.with(view).load(url).apply(placeholder().override(sizePx, sizePx)).into(view);
    }

    @Override
    public void displayOriginal(String url, ImageView view) {
        Glide.with(view).load(url).apply(new RequestOptions().dontTransform()).into(view);
    }

    @Override
    public void clear(Context context) {
        Glide.get(context).clearMemory();
    }
}
