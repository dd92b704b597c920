package com.zalderix.ipgclub.ui.my.model;

/** A menu row of the "Me" page: an icon (drawable id) and a title. */
public class PersonItem {

    private final int icon;
    private final String title;

    public PersonItem(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
