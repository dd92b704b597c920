package com.miriren.android.frame.bean;

import java.util.ArrayList;

/** The gifts of an activity: until when they apply, whether one gift ends it, and the gift per product. */
public class Givens {
    public String id;
    public long expired;
    public int one_hit;
    public ArrayList<Given> list;

    /** The gift that buying a product brings. */
    public static class Given {
        public String product_identifier;
        public boolean purchased;
        public ArrayList<GivenItem> gift;

        /** One thing of a gift (handed on as the server sent it). */
        public static class GivenItem {
            public String id;
            public String name;
            public int count;
        }
    }
}
