package com.zalderix.ipgclub.util;

import android.content.Context;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/** Shrinks a picture before upload (Luban); listener hears the smaller file. */
public class ImageCompressor {

    public static void compressImage(Context context, String path, OnCompressListener listener) {
        Luban.with(context).load(path).setCompressListener(listener).launch();
    }
}
