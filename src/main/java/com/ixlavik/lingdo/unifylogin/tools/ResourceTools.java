package com.ixlavik.lingdo.unifylogin.tools;

import android.content.Context;

/**
 * The SDK's resources, found by name in the application's package.
 */
public class ResourceTools {
    private final Context context;

    private ResourceTools(Context context) {
        this.context = context;
    }

    public static ResourceTools getInstances(Context context) {
        return new ResourceTools(context);
    }

    public String getString(String name) {
        return context.getString(id(name, "string"));
    }

    public int getLayout(String name) {
        return id(name, "layout");
    }

    public int getId(String name) {
        return id(name, "id");
    }

    private int id(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
