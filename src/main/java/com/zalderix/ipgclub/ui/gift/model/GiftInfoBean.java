package com.zalderix.ipgclub.ui.gift.model;

/** One item of a gift pack: its picture, name and how many. */
public class GiftInfoBean {

    private String id;
    private String img;
    private String name;
    private String count;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}
