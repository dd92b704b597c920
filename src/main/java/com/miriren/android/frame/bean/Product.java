package com.miriren.android.frame.bean;

/** A product of the game's catalogue. */
public class Product {
    public String id;
    public String identifier;
    public String name;
    public String description;
    public String icon;
    public int type;
    public float price;
}
