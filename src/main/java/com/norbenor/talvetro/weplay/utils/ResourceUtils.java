package com.norbenor.talvetro.weplay.utils;

import android.content.Context;
import android.view.View;

/**
 * Resources looked up by name in the application's package.
 */
public class ResourceUtils {

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    /** The string of that name, or "" when there is none. */
    public static String getString(Context context, String name) {
        int id = getIdentifier(context, name, "string");
        return id == 0 ? "" : context.getString(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Context context, View root, String idName) {
        return (T) root.findViewById(getId(context, idName));
    }
}
