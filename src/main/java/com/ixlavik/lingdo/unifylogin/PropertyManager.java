package com.ixlavik.lingdo.unifylogin;

/**
 * Display settings of the login panel: hideType other than 0 hides the QQ and WeChat buttons.
 */
public class PropertyManager {
    private static final PropertyManager INSTANCE = new PropertyManager();
    public int hideType;

    public static PropertyManager getInstance() {
        return INSTANCE;
    }
}
