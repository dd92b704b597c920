/*
 * Detects the soft keyboard being shown or hidden by tracking the height of the window's visible
 * frame on each global layout of the decor view. The first layout only records a baseline. After
 * that, a drop of more than 200 pixels reports shown and a rise of more than 200 reports hidden,
 * each with the size of the change. attach creates a watcher and sets its listener in one call.
 */
package com.zalderix.ipgclub.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher {

    private KeyboardHeightWatcher.KeyboardListener listener;
    private View decorView;
    int previousHeight;

    public KeyboardHeightWatcher(Activity activity){
        this.decorView = activity.getWindow().getDecorView();
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHight = rect.height();
                // previousHeight is 0 until the first layout, which only stores the baseline. For
                // example, a baseline of 1920 followed by 1100 gives a delta of 820, so
                // onKeyboardShown(820) fires and the baseline becomes 1100.
                if (previousHeight != 0) {
                    if (previousHeight != displayHight) {
                        int deltaHeight = previousHeight - displayHight;
                        if (deltaHeight > 200) {
                            if (listener != null) {
                                listener.onKeyboardShown(deltaHeight);
                            }
                            // Changes of 200 or less leave the baseline unchanged, so several
                            // small shifts add up against the old height until their total passes
                            // the threshold.
                            previousHeight = displayHight;
                        } else if (displayHight - previousHeight > 200) {
                            if (listener != null) {
                                listener.onKeyboardHidden(displayHight - previousHeight);
                            }
                            previousHeight = displayHight;
                        }
                    }
                } else {
                    previousHeight = displayHight;
                }
            }
        });
    }

    public static void attach(Activity activity, KeyboardListener listener){
        new KeyboardHeightWatcher(activity).setListener(listener);
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener{
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }
}
