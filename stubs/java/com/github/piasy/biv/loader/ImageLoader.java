// Stand-in for BigImageViewer (com.github.piasy.biv), whose served builds need AndroidX: own code written
// from the app's calls (it keeps the short class names they use), not the real library.
package com.github.piasy.biv.loader;

import android.net.Uri;

import java.io.File;

/** Fetches an image into a local file. */
public interface ImageLoader {

    void loadImage(Uri uri, Callback callback);

    interface Callback {
        void onCacheHit(int imageType, File image);

        void onFail(Exception error);
    }
}
