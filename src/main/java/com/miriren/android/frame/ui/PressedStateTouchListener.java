/*
 * Touch listener that switches an image view between two drawables: the pressed one on touch down
 * and the released one on touch up. It also logs the view's drawable state on every event.
 */
package com.miriren.android.frame.ui;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalrivio.lib.utils.DebugLog;

final class PressedStateTouchListener
  implements View.OnTouchListener
{
  final ChargeCenterDialog owner;
  final ImageView imageView;
  final Drawable pressedDrawable;
  final Drawable releasedDrawable;

  PressedStateTouchListener(ChargeCenterDialog paramChargeCenterDialog, ImageView paramImageView, Drawable paramDrawable1, Drawable paramDrawable2)
  {
    this.owner = paramChargeCenterDialog;
    this.imageView = paramImageView;
    this.pressedDrawable = paramDrawable1;
    this.releasedDrawable = paramDrawable2;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    int[] arrayOfInt = this.imageView.getDrawableState();
    DebugLog.info("IxlavikDialog", "press =16842919enabled =16842910");
    StringBuilder localStringBuilder = new StringBuilder();
    int i = arrayOfInt.length;
    for (int j = 0; j < i; j++)
      localStringBuilder.append(arrayOfInt[j] + ",");
    DebugLog.info("IxlavikDialog", "sb = " + localStringBuilder.toString());
    // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Moves and cancelled gestures leave the current
    // drawable in place.
    if (paramMotionEvent.getAction() == 0)
      this.imageView.setImageDrawable(this.pressedDrawable);
    else if (paramMotionEvent.getAction() == 1)
      this.imageView.setImageDrawable(this.releasedDrawable);
    // Returning false leaves the event unconsumed, so the view's own click handling still runs.
    return false;
  }
}
