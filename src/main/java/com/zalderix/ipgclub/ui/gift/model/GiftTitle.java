/*
 * Pairs a display title with a type string, both set through the constructor.
 */
package com.zalderix.ipgclub.ui.gift.model;

import com.zalderix.ipgclub.model.BaseModel;

public class GiftTitle extends BaseModel {

    public String title;
    public String type;

    public GiftTitle(String title, String type) {
        this.title = title;
        this.type = type;
    }
}
