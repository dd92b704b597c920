/*
 * Relative layout that infers the soft keyboard state from changes in its bottom edge and reports
 * them to one KeyboardStateListener.
 */
package com.zalderix.ipgclub.ui.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardLayout extends RelativeLayout {
    public static final byte STATE_SHOWN = -3;
    public static final byte STATE_HIDDEN = -2;
    public static final byte STATE_INIT = -1;
    private boolean keyboardWasShown;

    private int fullHeight;//获取键盘弹出前的窗口高度

    private KeyboardLayout.KeyboardStateListener stateListener;

    private boolean initialized;

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context) {
        super(context);
    }

    public void setOnkbdStateListener(KeyboardLayout.KeyboardStateListener listener) {
        this.stateListener = listener;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first layout pass stores the bottom as the baseline and reports STATE_INIT (-1).
        // Later passes only raise the baseline, so it tracks the largest bottom seen.
        if (!this.initialized) {
            this.initialized = true;
            this.fullHeight = b;
            if (this.stateListener != null) {
                this.stateListener.onKeyboardStateChanged(-1);
            }
        } else {
            this.fullHeight = this.fullHeight < b ? b : this.fullHeight;
        }

        // Example: with a baseline of 1800, a keyboard that pushes the bottom to 1100 makes this
        // report STATE_SHOWN (-3), again on every pass while the layout stays shrunk.
        if (this.initialized && this.fullHeight > b) {
            this.keyboardWasShown = true;
            if (this.stateListener != null) {
                this.stateListener.onKeyboardStateChanged(-3);
            }
        }

        // A return to the baseline after a shown state reports STATE_HIDDEN (-2) once, then the
        // flag is cleared.
        if (this.initialized && this.keyboardWasShown && this.fullHeight == b) {
            this.keyboardWasShown = false;
            if (this.stateListener != null) {
                this.stateListener.onKeyboardStateChanged(-2);
            }
        }

    }

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(int state);
    }
}
