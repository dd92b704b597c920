package com.norbenor.talvetro.weplay.widget;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One icon of a forum thread (its value as the server sends it: a URL or a JSON object).
 */
public class ThreadIcon implements Serializable {

    public final String value;

    public ThreadIcon(String value) {
        this.value = value;
    }

    /** The icons of the array; an empty list for null. */
    public static List<ThreadIcon> parseList(JSONArray array) {
        List<ThreadIcon> icons = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                icons.add(new ThreadIcon(array.optString(i)));
            }
        }
        return icons;
    }
}
