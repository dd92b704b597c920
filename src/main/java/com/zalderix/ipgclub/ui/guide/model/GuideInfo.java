/*
 * Holds one guide page's pair of drawable resource ids: a picture image and a text image.
 */
package com.zalderix.ipgclub.ui.guide.model;

import com.zalderix.ipgclub.model.BaseModel;

public class GuideInfo extends BaseModel {
    public int imgDrawable;
    public int txtDrawable;

    public GuideInfo(int imgDrawable, int txtDrawable) {
        this.imgDrawable = imgDrawable;
        this.txtDrawable = txtDrawable;
    }
}
