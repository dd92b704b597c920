// Stand-in for Boxing (com.bilibili.boxing), which no registry serves: own code written from the
// app's calls (it keeps the short class names they use), not the real library.
package com.bilibili.boxing;

import com.bilibili.boxing.loader.IBoxingCrop;

/** The crop handler of the picker: a() is the instance, a(crop) sets it. */
public final class c {

    private static final c INSTANCE = new c();
    private IBoxingCrop crop;

    public static c a() {
        return INSTANCE;
    }

    public void a(IBoxingCrop crop) {
        this.crop = crop;
    }

    /** The crop handler, or null when none was set. */
    public IBoxingCrop getCrop() {
        return crop;
    }
}
