/*
 * TextView that runs every non-empty text through EmojiHelper.addEmojis on a
 * SpannableStringBuilder copy before display, using the size, alignment, offset, limit and
 * system-default settings held in its fields. Views built in code size emoji to the text size,
 * while views inflated with attributes use a fixed 30 dp.
 */
package com.zalderix.ipgclub.ui.chat.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.utils.EmojiHelper;

public class EmojiconTextView extends TextView {
    private int emojiconSize;
    private int emojiconAlignment;
    private int emojiconOffset = 0;

    private int emojiconLimit = -1;

    private int originalTextSize;
    private boolean useSystemDefault = false;

    public EmojiconTextView(Context context) {
        super(context);
        this.initEmojicon(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initEmojicon(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initEmojicon(attrs);
    }

    private void initEmojicon(AttributeSet attrs) {
        this.originalTextSize = (int)this.getTextSize();
        if (attrs == null) {
            this.emojiconSize = (int)this.getTextSize();
        } else {
            this.emojiconSize = DisplayUtils.dpToPx(30.0F);
            this.emojiconAlignment = 1;
            this.emojiconOffset = 0;
            this.emojiconLimit = -1;
            this.useSystemDefault = false;
        }

        // Re-setting the current text applies these settings. Text set while the TextView
        // constructor ran saw this class's fields at their Java defaults, since initializers such
        // as emojiconLimit = -1 run only after super returns.
        this.setText(this.getText());
    }

    public void setText(CharSequence text, TextView.BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            EmojiHelper.addEmojis(this.getContext(), builder, this.emojiconSize, this.emojiconAlignment, this.originalTextSize, this.emojiconOffset, this.emojiconLimit, this.useSystemDefault);
            text = builder;
        }

        super.setText(text, type);
    }

    public void setEmojiconSize(int pixels) {
        this.emojiconSize = pixels;
        // super.setText(CharSequence) passes on to the two-argument setText overridden here, so
        // the text is rebuilt with the new size.
        super.setText(this.getText());
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        // Nothing is refreshed here; the flag takes effect on the next setText call.
        this.useSystemDefault = useSystemDefault;
    }
}
