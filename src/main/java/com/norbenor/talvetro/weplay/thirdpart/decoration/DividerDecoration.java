package com.norbenor.talvetro.weplay.thirdpart.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norbenor.utils.R;

/**
 * A 1px line after each item of a linear list (vertical, or horizontal), inset by margins in dp.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final boolean horizontal;
    private final Paint paint = new Paint();
    private boolean showLast = true;
    private float marginStart;
    private float marginEnd;

    public DividerDecoration(Context context, boolean horizontal) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.horizontal = horizontal;
        paint.setColor(ContextCompat.getColor(context, R.color.norbenor_divider));
    }

    public void setShowLast(boolean showLast) {
        this.showLast = showLast;
    }

    public void setMarginStart(float dp) {
        this.marginStart = dp;
    }

    public void setMarginEnd(float dp) {
        this.marginEnd = dp;
    }

    private boolean hasDivider(View view, RecyclerView parent, int count) {
        return showLast || parent.getChildAdapterPosition(view) < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = hasDivider(view, parent, state.getItemCount()) ? 1 : 0;
        outRect.set(0, 0, horizontal ? size : 0, horizontal ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int start = Math.round(marginStart * density);
        int end = Math.round(marginEnd * density);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state.getItemCount())) {
                continue;
            }
            if (horizontal) {
                c.drawRect(child.getRight(), child.getTop() + start, child.getRight() + 1, child.getBottom() - end, paint);
            } else {
                c.drawRect(child.getLeft() + start, child.getBottom(), child.getRight() - end, child.getBottom() + 1, paint);
            }
        }
    }
}
