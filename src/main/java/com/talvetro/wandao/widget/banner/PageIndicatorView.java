/*
 * Draws a horizontal row of filled circles centred in the view, one per page, and paints the
 * current page's circle darker than the rest. Call setTotalPage before setCurrentPage, because
 * setCurrentPage ignores any index outside 0 to totalPage-1. setTotalPage clamps currentPage down
 * but does not redraw. Sizes are given in dp and stored in pixels.
 */
package com.talvetro.wandao.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norbenor.talvetro.weplay.utils.DisplayUtils;

/**
 * 用于轮播页面的圆点指示器
 */
public class PageIndicatorView extends View
{
	private String TAG = "PageIndicatorView";

	private Paint dotPaint;
	private Paint currentPaint;
	private int iconWidth;
	private int spacing;
	
	private Context context;

	/**
	 * -1 means no dot is highlighted until a valid index is set.
	 */
	private int currentPage = -1;
	private int totalPage = 0;
	private Rect drawingRect = null;

	public PageIndicatorView(Context context)
	{
		this(context, null);
	}

	public PageIndicatorView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	/**
	 * Initialize internal data.
	 */
	private void init(Context context)
	{
		if (isInEditMode())
		{
			return;
		}
		iconWidth = DisplayUtils.dpToPx(6.0F);
		spacing = DisplayUtils.dpToPx(4.0F);
		this.context = context;
		dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setColor(0xffbebebe);
		currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		currentPaint.setStyle(Paint.Style.FILL);
		currentPaint.setColor(0xff333333);
	}

	/**
	 * The width is in dp. Nothing is invalidated here, so the new size shows on the next draw.
	 */
	public void setIconWidth(int width)
	{
		iconWidth = DisplayUtils.dpToPx(width);
	}

	public void setSpace(int space)
	{
		spacing = DisplayUtils.dpToPx(space);
	}

	/**
	 * Set the number of icons to draw.
	 */
	public void setTotalPage(int pageCount)
	{
		this.totalPage = pageCount;
		// Keeps the highlight in range when the page count shrinks; a count of 0 sets it back to
		// -1.
		if (currentPage >= totalPage)
		{
			currentPage = totalPage - 1;
		}
	}

	/**
	 * Get the number of the current page
	 */
	public int getCurrentPage()
	{
		return currentPage;
	}

	/**
	 * Set the selected item.
	 */
	public void setCurrentPage(int currentPage)
	{
		// Out-of-range indexes are dropped silently rather than clamped.
		if (currentPage < 0 || currentPage >= totalPage)
		{
			return;
		}
		if (this.currentPage != currentPage)
		{
			this.currentPage = currentPage;
			invalidate();
		}
	}

	/**
	 * Draw the view
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		drawingRect = new Rect();
		getDrawingRect(drawingRect);
		int cx = iconWidth;
		int radius = iconWidth / 2;
		//居中显示
		int startX = radius + (drawingRect.width() - (iconWidth * (totalPage) + spacing * (totalPage - 1))) / 2;
		// This works out to about half the height, which centres the dots vertically.
		int cy = radius + (drawingRect.height() - cx) / 2;
		int left = startX;
		for (int i = 0; i < this.totalPage; i++)
		{
			if (i == currentPage)
			{
				canvas.drawCircle(left, cy, iconWidth / 2, currentPaint);
			} else
			{
				canvas.drawCircle(left, cy, iconWidth / 2, dotPaint);
			}
			// Steps one diameter plus the gap to reach the next centre.
			left += iconWidth + spacing;
		}
	}
}
