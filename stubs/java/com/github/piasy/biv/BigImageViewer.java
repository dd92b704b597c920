// Stand-in for BigImageViewer (com.github.piasy.biv), whose served builds need AndroidX: own code written
// from the app's calls (it keeps the short class names they use), not the real library.
package com.github.piasy.biv;

import com.github.piasy.biv.loader.ImageLoader;

/** Holds the image loader that every BigImageView uses. */
public final class BigImageViewer {

    private static volatile ImageLoader imageLoader;

    private BigImageViewer() {
    }

    public static void initialize(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader imageLoader() {
        if (imageLoader == null) {
            throw new IllegalStateException("BigImageViewer.initialize(...) has not been called");
        }
        return imageLoader;
    }
}
