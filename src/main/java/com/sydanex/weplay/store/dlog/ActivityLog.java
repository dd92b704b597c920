/*
 * String constants: a page name and on/off values "1" and "0".
 */
package com.sydanex.weplay.store.dlog;

public interface ActivityLog {

    public static final String pageName = "activtiy";

    public static final String on = "1";
    public static final String off = "0";

}
