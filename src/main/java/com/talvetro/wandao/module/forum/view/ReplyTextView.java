/*
 * Renders one reply inside a floor as a single text. setReply builds the string from the author,
 * an optional floor-owner label, an optional reply target and the content, and makes the author
 * part a clickable UserSpan. The LinkMovementMethod set in init lets that span receive taps. The
 * inner ReplyTagSpan draws its text at 12dp inside a rounded rectangle, either filled or outlined;
 * it computes its width in getSize and reuses that width in draw.
 */
package com.talvetro.wandao.module.forum.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.utils.ResourceUtils;
import com.talvetro.wandao.module.forum.data.TopicReplyReply;
import com.talvetro.wandao.module.forum.span.UserSpan;

public class ReplyTextView extends AppCompatTextView {
    private Context context;
    private float defaultTextSize;
    /**
     * Values compared against ReplyTagSpan.style to choose filled or outlined drawing.
     */
    public static int STYLE_FILLED = 0;
    public static int STYLE_OUTLINE = 0x01;

    public ReplyTextView(Context context) {
        this(context, null);
    }

    public ReplyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        defaultTextSize = getTextSize();
        // Without a movement method, clickable spans such as UserSpan would not react to touches.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setReply(TopicReplyReply reply, boolean isFloorOwner) {
        String replyStr = reply.author_data.nick_name;
        if (isFloorOwner) {
            replyStr += ResourceUtils.getString(context, "wpk_floor_owner");
        }
        replyStr += "：";
        if (reply.to_user_data != null) {
            replyStr += "回复@" + reply.to_user_data.nick_name;
        }
        replyStr += " " + reply.content;
        // The span ends at the first full-width colon, so it covers the author name and any
        // floor-owner label. For nick "Ann", no label, target "Bob" and content "hi", the text is
        // "Ann：回复@Bob hi" and the span covers indices 0 to 3, "Ann". A nick that itself contains
        // "：" ends the span early.
        int start = replyStr.indexOf("：");
        SpannableString spannable = new SpannableString(replyStr);
        spannable.setSpan(new UserSpan(context, reply.author_data), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }

    /**
     * applyDimension returns a float, and the cast truncates it toward zero. At a density of 2.0,
     * 12dp gives 24px.
     */
    private int dpToPx(float dp) {
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
        return pixel;
    }

    /**
     * 圆角标签样式的文字 span。
     */
    private class ReplyTagSpan extends ReplacementSpan {
        private int backgroundColor;
        private int textColor;
        private int cornerRadius;
        private int style;
        private int width, textWidth;
        private int originalTextSize;
        private int horizontalPadding;

        public ReplyTagSpan(int backgroundColor, int textColor, int cornerRadius, int style, int horizontalPadding) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.cornerRadius = cornerRadius;
            this.style = style;
            this.horizontalPadding = horizontalPadding;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // getSize must run before draw. It stores width, which draw uses for the rectangle,
            // and originalTextSize, the TextView's size, which both methods restore on the shared
            // paint. With a 40px text width, cornerRadius 8 and horizontalPadding 4, width is 56
            // and the span takes 60px.
            originalTextSize = (int) getTextSize();

            paint.setTextSize(dpToPx(12));
            textWidth = (int) paint.measureText(text, start, end);
            width = (int) (paint.measureText(text, start, end) + cornerRadius * 2);
            paint.setTextSize(originalTextSize);
            return width + horizontalPadding;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            paint.setColor(backgroundColor);
            paint.setAntiAlias(true);
            paint.setTextSize(dpToPx(12));

            float left = x + dpToPx(1);
            float baseY = y;
            // The rectangle starts 1dp right of x and spans the 12dp text's ascent and descent
            // around the baseline, shifted up by fixed pixel offsets.
            RectF rectF = new RectF(left, baseY + paint.ascent() - 5,
                    left + width, baseY + paint.descent() - 6);

            if (style == STYLE_FILLED) {
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
                paint.setColor(textColor);
                // The baseline is raised by half the gap between the TextView's size and the 12dp
                // tag size, and the text starts cornerRadius in from the left edge.
                canvas.drawText(text, start, end, left + cornerRadius, y - (originalTextSize - dpToPx(12)) / 2, paint);
            } else if (style == STYLE_OUTLINE) {
                // The text is drawn first, in backgroundColor, and only then does the paint switch
                // to a 1dp stroke for the border.
                canvas.drawText(text, start, end, left + cornerRadius, y - (originalTextSize - dpToPx(12)) / 2, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(DisplayUtils.dpToPx(1));
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            }

            paint.setTextSize(originalTextSize);
        }
    }
}
