/*
 * Swaps an ImageView between a pressed and a normal drawable. ACTION_DOWN (0) shows the pressed
 * one and ACTION_UP (1) restores the normal one; every other action leaves the image unchanged.
 */
package com.miriren.android.frame.ui.exitdialog;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class TouchFeedbackListener implements View.OnTouchListener {
    final HelpDialog helpDialog;
    final ImageView imageView;
    final Drawable pressedDrawable;
    final Drawable normalDrawable;

    TouchFeedbackListener(HelpDialog paramHelpDialog, ImageView paramImageView,
                          Drawable paramDrawable1, Drawable paramDrawable2) {
        helpDialog = paramHelpDialog;
        imageView = paramImageView;
        pressedDrawable = paramDrawable1;
        normalDrawable = paramDrawable2;
    }

    public final boolean onTouch(View view, MotionEvent paramMotionEvent) {
        int[] arrayOfInt = imageView.getDrawableState();
        StringBuilder strBuilder = new StringBuilder();
        int len = arrayOfInt.length;
        for (int i = 0; i < len; i++)
            strBuilder.append(arrayOfInt[i] + ",");
        if (paramMotionEvent.getAction() == 0) {
            imageView.setImageDrawable(pressedDrawable);
        } else if (paramMotionEvent.getAction() == 1) {
            imageView.setImageDrawable(normalDrawable);
        }
        // Returning false leaves the event unconsumed, so the view's own handling runs and its
        // click listener still fires after the swap.
        return false;
    }
}
