/*
 * EditText that reports itself as not editable by default, leaving its text selectable and drawing
 * no background.
 */
package com.zalderix.ipgclub.ui.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatTextView extends EditText {

    public ChatTextView(Context context) {
        this(context, null);
    }

    public ChatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean getDefaultEditable() {
        // These side effects run each time the framework queries this method, not just once.
        setBackground(null);
        setTextIsSelectable(true);
        return false;
    }
}
