package com.talvetro.wandao.widget.emojiKeyboard.bean;

/** An emoji of the forum's emoji panel: the text it inserts, or the panel's delete key. */
public class Emoji {

    private final String value;
    private final boolean removable;

    public Emoji(String value, boolean removable) {
        this.value = value;
        this.removable = removable;
    }

    /** The text inserted into the input. */
    public String getValue() {
        return value;
    }

    /** The text shown on the panel. */
    public String getText() {
        return value;
    }

    public boolean isRemovable() {
        return removable;
    }
}
