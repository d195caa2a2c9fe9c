/*
 * Gesture listener that leaves double taps to the default handling and ignores long presses.
 */
package com.renvozo.library.mtmediakit.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  public final boolean onDoubleTap(MotionEvent event)
  {
    return super.onDoubleTap(event);
  }
  
  public final void onLongPress(MotionEvent event) {}
}
