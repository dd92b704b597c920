package com.miriren.android.frame.bean;

import java.util.ArrayList;

/** The product table: {result:[item, ...]}. */
public class ItemsWrapper {
    public ArrayList<Item> result;
}
