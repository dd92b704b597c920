/*
 * Draws a horizontal row of equal dots centred in the view, one per page, with the current page
 * filled in the active colour and the others in the inactive colour. Size and spacing are given in
 * dp and stored as pixels; the page count and current page decide which dots appear.
 */
package com.zalderix.ipgclub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norbenor.talvetro.weplay.utils.DisplayUtils;

public class PageIndicatorView extends View {

    private String tag = "PageIndicatorView";

    private Paint inactivePaint;
    private Paint activePaint;

    /**
     * -1 means no dot is highlighted until setCurrentPage is called with a valid page.
     */
    private int currentPage = -1; //当前页码，从0开始
    private int totalPage = 0; //总页码

    private Rect drawingRect = null;
    private Context context;

    private int iconWidth;
    private int space;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor the paints and sizes are left unset.
        if (isInEditMode()) return;
        iconWidth = DisplayUtils.dpToPx(7);
        space = DisplayUtils.dpToPx(9);

        this.context = context;
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0xFF7C7B7B);

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(0xFFFFBB36);

    }

    /**
     * The new size applies from the next draw; no redraw is requested here.
     */
    public void setIconWidth(int dp) {
        iconWidth = DisplayUtils.dpToPx(dp);
    }

    public void setSpace(int dp) {
        space = DisplayUtils.dpToPx(dp);
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        // Keeps the current page inside the new range; shrinking the count to 0 sets it back to
        // -1.
        if (currentPage >= this.totalPage) {
            currentPage = this.totalPage - 1;
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        // Out-of-range pages are ignored, and a redraw is requested only when the page actually
        // changes.
        if (page < 0 || page >= totalPage) {
            return;
        }
        if (currentPage != page) {
            currentPage = page;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawingRect = new Rect();
        getDrawingRect(drawingRect);

        int px = iconWidth;
        int py = iconWidth;

        int start = px / 2;
        int sy = py / 2;
        // Centres the whole row: for a 200 px width, 21 px dots, 27 px space and 3 pages the row
        // is 117 px wide, so the first centre is 10 + 41 = 51, then 99 and 147.
        start += (drawingRect.width() - (px * totalPage + space * (totalPage - 1))) / 2;
        // Centres the dots vertically by offsetting half the leftover height past the radius.
        sy += (drawingRect.height() - (py)) / 2;
        for (int i = 0; i < totalPage; i++) {
            if (i == currentPage) {
                canvas.drawCircle(start, sy, px / 2, activePaint);
            } else {
                canvas.drawCircle(start, sy, px / 2, inactivePaint);
            }
            start += (px + space);
        }
    }
}
