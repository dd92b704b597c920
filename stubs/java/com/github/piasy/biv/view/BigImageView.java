// Stand-in for BigImageViewer (com.github.piasy.biv), whose served builds need AndroidX: own code written
// from the app's calls (it keeps the short class names they use), not the real library.
package com.github.piasy.biv.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.ImageLoader;

import java.io.File;

/**
 * A FrameLayout that shows one image: {@link #showImage} fetches it with BigImageViewer's loader,
 * {@link #onCacheHit} shows a local file, in a view made by the image view factory.
 */
public class BigImageView extends FrameLayout implements ImageLoader.Callback {

    public static final int INIT_SCALE_TYPE_CENTER = 0;
    public static final int INIT_SCALE_TYPE_CENTER_CROP = 1;
    public static final int INIT_SCALE_TYPE_CENTER_INSIDE = 2;
    public static final int INIT_SCALE_TYPE_FIT_CENTER = 3;

    private ImageViewFactory factory = new ImageViewFactory();
    private View mainView;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private Uri requested;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showImage(Uri uri) {
        requested = uri;
        BigImageViewer.imageLoader().loadImage(uri, this);
    }

    /** Shows {@code image}, a local file; a later showImage replaces it. */
    @Override
    public void onCacheHit(int imageType, File image) {
        if (mainView == null) {
            mainView = factory.createMainView(getContext());
            applyScaleType();
            addView(mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        factory.loadImage(mainView, image);
    }

    @Override
    public void onFail(Exception error) {
        Log.w("BigImageView", "image not shown: " + requested, error);
    }

    /** The factory of the view made for the next image. */
    public void setImageViewFactory(ImageViewFactory factory) {
        this.factory = factory;
    }

    /** One of the INIT_SCALE_TYPE_ constants. */
    public void setInitScaleType(int initScaleType) {
        switch (initScaleType) {
            case INIT_SCALE_TYPE_CENTER:
                scaleType = ImageView.ScaleType.CENTER;
                break;
            case INIT_SCALE_TYPE_CENTER_CROP:
                scaleType = ImageView.ScaleType.CENTER_CROP;
                break;
            case INIT_SCALE_TYPE_CENTER_INSIDE:
                scaleType = ImageView.ScaleType.CENTER_INSIDE;
                break;
            default:
                scaleType = ImageView.ScaleType.FIT_CENTER;
                break;
        }
        applyScaleType();
    }

    private void applyScaleType() {
        if (mainView instanceof ImageView) {
            ((ImageView) mainView).setScaleType(scaleType);
        }
    }
}
