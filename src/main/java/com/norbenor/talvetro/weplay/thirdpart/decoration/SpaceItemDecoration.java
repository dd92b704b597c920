package com.norbenor.talvetro.weplay.thirdpart.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Empty space between the items of a linear list (vertical, or horizontal), with optional space
 * before the first and after the last item, and at both sides. Sizes are in dp.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final boolean horizontal;
    private float space = 10;
    private float leftSpace;
    private float rightSpace;
    private boolean includeEdge = true;
    private boolean firstSpaceEnabled = true;
    private boolean lastSpaceEnabled = true;
    private boolean drawLastItem = true;

    public SpaceItemDecoration(Context context, boolean horizontal) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.horizontal = horizontal;
    }

    public void setSpace(float dp) {
        this.space = dp;
    }

    public void setLeftSpace(float dp) {
        this.leftSpace = dp;
    }

    public void setRightSpace(float dp) {
        this.rightSpace = dp;
    }

    /** Space before the first and after the last item. */
    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    public void setFirstSpaceEnabled(boolean enabled) {
        this.firstSpaceEnabled = enabled;
    }

    public void setLastSpaceEnabled(boolean enabled) {
        this.lastSpaceEnabled = enabled;
    }

    /** Space after the last item. */
    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int gap = Math.round(space * density);
        int before = position == 0 ? (includeEdge && firstSpaceEnabled ? gap : 0) : gap;
        int after = position == count - 1 && includeEdge && lastSpaceEnabled && drawLastItem ? gap : 0;
        int start = Math.round(leftSpace * density);
        int end = Math.round(rightSpace * density);
        if (horizontal) {
            outRect.set(before, start, after, end);
        } else {
            outRect.set(start, before, end, after);
        }
    }
}
