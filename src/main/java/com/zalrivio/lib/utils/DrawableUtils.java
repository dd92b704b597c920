package com.zalrivio.lib.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/** Drawables of the SDK's code-built screens. */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** Shows pressed while the view is pressed, normal otherwise (a missing image is left out). */
    public static StateListDrawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable d = new StateListDrawable();
        if (pressed != null) d.addState(new int[] {android.R.attr.state_pressed}, pressed);
        if (normal != null) d.addState(new int[] {}, normal);
        return d;
    }
}
