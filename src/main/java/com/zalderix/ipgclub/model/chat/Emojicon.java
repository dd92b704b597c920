package com.zalderix.ipgclub.model.chat;

/** An emoji of the chat panel: its text, or the panel's delete key. */
public class Emojicon {

    private final String value;
    private final boolean delete;

    public Emojicon(String value) {
        this(value, false);
    }

    Emojicon(String value, boolean delete) {
        this.value = value;
        this.delete = delete;
    }

    public String getValue() {
        return value;
    }

    boolean isDelete() {
        return delete;
    }
}
