/*
 * Mutable holder for the title, text, image (URL, file path or bitmap), link and description of
 * one share, accessed directly through its public fields.
 */
package com.talvetro.sharesdk;

import android.graphics.Bitmap;

public class ShareContent {

    public String shareTitle;
    public String shareContent;
    public String imageUrl;
    public String imagePath;
    public String shareLink;
    public String description;
    public Bitmap thumbnail;
    /**
     * Protected, so only subclasses and classes in this package can set the target platform and
     * title URL.
     */
    protected String platformToShare;
    protected String titleUrl;

    @Override
    public String toString() {
        return "ShareContent{" +
                "shareTitle='" + shareTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", platformToShare='" + platformToShare + '\'' +
                ", titleUrl='" + titleUrl + '\'' +
                '}';
    }
}
