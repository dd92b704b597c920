// Stand-in for the Tencent IM SDK (TIM), which no registry serves: own code written from the app's
// calls, not the real SDK. It keeps its users, messages and groups in memory (see ImServer).
package com.tencent;

import android.graphics.BitmapFactory;

import java.util.ArrayList;

/** An image, named by a local path until the send uploads it. */
public class TIMImageElem extends TIMElem {
    private String path;
    private int level;
    private final ArrayList<TIMImage> images = new ArrayList<>();

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** 0 sends the original, 1 a compressed copy (the stand-in keeps the original either way). */
    public void setLevel(int level) {
        this.level = level;
    }

    /** Empty until the message is sent. */
    public ArrayList<TIMImage> getImageList() {
        return images;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    @Override
    int upload() {
        if (!images.isEmpty()) {
            return 0;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        String url = ImServer.upload(path);
        if (url == null || bounds.outWidth <= 0) {
            return ImServer.ERR_FILE;
        }
        images.add(new TIMImage(TIMImageType.Original, url.substring(url.lastIndexOf('/') + 1), url,
                bounds.outWidth, bounds.outHeight));
        return 0;
    }
}
