package com.miriren.android.frame.bean;

import java.util.HashMap;

/** A product as the pay SDK sells it: the product, its per-method pay settings, whether it is owned. */
public class Item {
    public Product product;
    public HashMap<String, HashMap<String, Object>> payConfig;
    public boolean isOwned;
    public boolean allowPayList;

    /** The same item: the same product identifier. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Item) || product == null || ((Item) o).product == null) return this == o;
        return String.valueOf(product.identifier).equals(String.valueOf(((Item) o).product.identifier));
    }

    @Override
    public int hashCode() {
        return product == null ? 0 : String.valueOf(product.identifier).hashCode();
    }
}
