package com.zalderix.ipgclub.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * A blurred picture of a dialog or a screen, for the background of a dialog shown over it: the
 * window's view is drawn at 1/8 of its size, box-blurred, and scaled back up when shown.
 */
public class BlurUtils {

    private static final int SCALE = 8;
    private static final int RADIUS = 2;

    /** null when the dialog shows no window. */
    public static Bitmap blurDialog(DialogFragment dialogFragment) {
        Dialog dialog = dialogFragment == null ? null : dialogFragment.getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return null;
        }
        return blur(dialog.getWindow().getDecorView());
    }

    /** null without an activity. */
    public static Bitmap blurActivity(Activity activity) {
        if (activity == null) {
            return null;
        }
        return blur(activity.getWindow().getDecorView());
    }

    private static Bitmap blur(View view) {
        int width = Math.max(1, view.getWidth() / SCALE);
        int height = Math.max(1, view.getHeight() / SCALE);
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / SCALE, 1f / SCALE);
        view.draw(canvas);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int sx = x + dx, sy = y + dy;
                        if (sx < 0 || sy < 0 || sx >= width || sy >= height) {
                            continue;
                        }
                        int p = pixels[sy * width + sx];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                out[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        small.setPixels(out, 0, width, 0, 0, width, height);
        return small;
    }
}
