// Stand-in for Boxing (com.bilibili.boxing), which no registry serves: own code written from the
// app's calls (it keeps the short class names they use), not the real library.
package com.bilibili.boxing;

import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingMediaLoader;

/** The media loader that shows the picker's thumbnails: a() is the instance, a(loader) sets it. */
public final class d {

    private static final d INSTANCE = new d();
    private IBoxingMediaLoader loader;

    public static d a() {
        return INSTANCE;
    }

    public void a(IBoxingMediaLoader loader) {
        this.loader = loader;
    }

    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        if (loader != null) {
            loader.displayThumbnail(img, absPath, width, height);
        }
    }
}
