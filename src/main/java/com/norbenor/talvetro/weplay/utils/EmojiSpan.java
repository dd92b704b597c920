/*
 * Draws one drawable resource in place of a run of text as a DynamicDrawableSpan. getDrawable
 * loads the resource on first use, scales its width to the requested height and sets bounds offset
 * by half the spare container height. draw then fetches it through a weak reference and translates
 * the canvas so the drawable is bottom-aligned, or centered in the line when the alignment is
 * ALIGN_BASELINE.
 */
package com.norbenor.talvetro.weplay.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

/**
 * Emoji Span which can be used by Text
 *
 */
class EmojiSpan extends DynamicDrawableSpan {
    private final Context context;
    private final int resourceId;
    private final int size;
    private final int containerHeight;
    private WeakReference<Drawable> drawableRef;
    private Drawable drawable;
    private int height;
    private int width;
    private int verticalPadding;

    public EmojiSpan(Context context, int resourceId, int interval, int verticalAlignment,
                     int maxHeight) {
        super(verticalAlignment);
        this.context = context;
        this.resourceId = resourceId;
        size = interval;
        width = height = interval;
        containerHeight = maxHeight;
    }

    /**
     * Loads the drawable once and centers it vertically within the container height.
     */
    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(resourceId);
                height = size;
                // Width keeps the aspect ratio by integer division: size 48 with intrinsic 72x64
                // gives 48*72/64 = 54.
                width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                // E.g. container 60 and height 48 give padding 6; a container smaller than size
                // gives a negative padding.
                verticalPadding = (containerHeight - height) / 2;
                drawable.setBounds(0, verticalPadding, width, verticalPadding + height);
            } catch (Exception e) {
            }
        }

        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
            // With top 0, bottom 60 and bounds 6..54, this is 30 - 24 - 6 = 0, so the bounds' own
            // offset of 6 places the drawable centered in the line.
            transY = top + (bottom - top) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2 - verticalPadding;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
