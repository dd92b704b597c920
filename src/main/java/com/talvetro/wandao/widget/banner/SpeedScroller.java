/*
 * Scroller that multiplies each startScroll duration by a settable factor, so a factor above 1
 * slows the scroll and one below 1 speeds it up.
 */
package com.talvetro.wandao.widget.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SpeedScroller extends Scroller
{

	private double durationFactor = 1.0;

	public SpeedScroller(Context context)
	{
		super(context);
	}

	public SpeedScroller(Context context, Interpolator interpolator)
	{
		super(context, interpolator);
	}

	public void setDurationFactor(double factor)
	{
		this.durationFactor = factor;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration)
	{
		// The cast truncates the result; e.g. 250 ms × 2.5 gives 625 ms.
		super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
	}

}
