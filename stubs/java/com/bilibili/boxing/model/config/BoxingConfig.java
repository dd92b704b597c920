// Stand-in for Boxing (com.bilibili.boxing), which no registry serves: own code written from the
// app's calls (it keeps the short class names they use), not the real library.
package com.bilibili.boxing.model.config;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

/** What the picker does: pick one image or several (up to the max count), crop, offer the camera. */
public class BoxingConfig implements Serializable {

    public enum Mode {
        SINGLE_IMG, MULTI_IMG
    }

    private final Mode mode;
    private int maxCount = 9;
    private BoxingCropOption cropOption;
    private int cameraRes;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public BoxingConfig withMaxCount(int count) {
        this.maxCount = count;
        return this;
    }

    public BoxingConfig withCropOption(BoxingCropOption option) {
        this.cropOption = option;
        return this;
    }

    /** Offers a camera tile, drawn with {@code cameraRes}, that takes the picked photo. */
    public BoxingConfig needCamera(@DrawableRes int cameraRes) {
        this.cameraRes = cameraRes;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }

    /** The camera tile's drawable, 0 for no camera tile. */
    public int getCameraRes() {
        return cameraRes;
    }
}
