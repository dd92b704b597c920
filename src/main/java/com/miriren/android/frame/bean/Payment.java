package com.miriren.android.frame.bean;

import java.util.HashMap;
import java.util.Map;

/** An order that the server created (payments/create). */
public class Payment {
    public String id;
    public float price;
    public int cb;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("price", price);
        map.put("cb", cb);
        return map;
    }
}
