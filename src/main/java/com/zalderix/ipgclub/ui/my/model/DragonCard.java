package com.zalderix.ipgclub.ui.my.model;

/** The VIP card that a privilege offers: the points it costs and the page where it is used. */
public class DragonCard {

    private String point;
    private String url;

    public String getPoint() {
        return point;
    }

    public String getUrl() {
        return url;
    }
}
