package com.norbenor.talvetro.weplay.widget.edit;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The chat input. Emoji in it are plain Unicode text.
 */
public class EmojIconEditText extends AppCompatEditText {

    public EmojIconEditText(Context context) {
        super(context);
    }

    public EmojIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
