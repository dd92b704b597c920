package com.norbenor.talvetro.weplay.utils;

import android.content.Context;
import android.widget.ImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The app's image loading; the work is done by the {@link Strategy} that the app hands to
 * {@link #init}. Until then nothing is loaded.
 */
public class ImageLoader {

    /** How images are loaded (the app's implementation, on Glide). */
    public interface Strategy {
        /** Loads url into view at the view's size, with a placeholder. */
        void display(String url, ImageView view);

        /** Same, with the given corners rounded by radiusPx. */
        void display(String url, ImageView view, int radiusPx, RoundedCornersTransformation.CornerType cornerType);

        /** Loads url at sizePx x sizePx. */
        void displaySized(String url, ImageView view, int sizePx);

        /** Loads the image at its original size, without a transformation. */
        void displayOriginal(String url, ImageView view);

        void clear(Context context);
    }

    private static final ImageLoader INSTANCE = new ImageLoader();
    private Strategy strategy;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(Strategy strategy) {
        this.strategy = strategy;
    }

    public void display(String url, ImageView view) {
        if (strategy != null && view != null) {
            strategy.display(url, view);
        }
    }

    public void display(String url, ImageView view, int radiusPx, RoundedCornersTransformation.CornerType cornerType) {
        if (strategy != null && view != null) {
            strategy.display(url, view, radiusPx, cornerType);
        }
    }

    public void load(String url, ImageView view) {
        display(url, view);
    }

    public void load(String url, ImageView view, int radiusPx, RoundedCornersTransformation.CornerType cornerType) {
        display(url, view, radiusPx, cornerType);
    }

    public void loadImage(String url, ImageView view) {
        display(url, view);
    }

    public void loadIcon(String url, ImageView view) {
        display(url, view);
    }

    public void displaySized(String url, ImageView view, int sizePx) {
        if (strategy != null && view != null) {
            strategy.displaySized(url, view, sizePx);
        }
    }

    public void loadOriginalImage(String url, ImageView view) {
        if (strategy != null && view != null) {
            strategy.displayOriginal(url, view);
        }
    }

    public void clear(Context context) {
        if (strategy != null) {
            strategy.clear(context);
        }
    }
}
