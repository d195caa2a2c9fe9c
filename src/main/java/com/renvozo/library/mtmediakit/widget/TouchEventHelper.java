/*
 * Holds a GestureDetector and a pinch detector for a GestureCallback set through the public
 * listener field. Pinch begin, update and end reach listener.onGesture as Begin, MOVE and END with
 * the detector's focus point and scale factor, and are dropped while listener is null.
 * GestureListener receives taps and long presses.
 */
package com.renvozo.library.mtmediakit.widget;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

public final class TouchEventHelper
{
  public static int touchSlop;
  public PointF currentPoint = new PointF();
  public TouchEventHelper.GestureCallback listener;
  public GestureDetector mGestureDetector;
  public boolean moveActive = false;
  public PointF downPoint = new PointF();
  public int primaryPointerId = -1;
  public boolean dragActive = false;
  public TOUCH_EVENT_DETECT_MODE touchMode = TOUCH_EVENT_DETECT_MODE.NONE;
  public int secondaryPointerId = -1;
  public MinSpanScaleDetector mScaleDetector;
  public PointF startFirstPoint = new PointF();
  public PointF startSecondPoint = new PointF();
  public PointF firstPoint = new PointF();
  public PointF secondPoint = new PointF();
  
  public TouchEventHelper(Context context)
  {
    new Handler(Looper.getMainLooper());
    ViewConfiguration.getLongPressTimeout();
    // touchSlop is static, so each new instance overwrites the value shared by all.
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    ViewConfiguration.getLongPressTimeout();
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    this.mGestureDetector = new GestureDetector(context, new GestureListener());
    this.mScaleDetector = new MinSpanScaleDetector(context, new ScaleGestureDetector.OnScaleGestureListener()
    {
      public final boolean onScale(ScaleGestureDetector detector)
      {
        if (TouchEventHelper.this.listener != null) {
          TouchEventHelper.this.listener.onGesture(TouchEventHelper.GestureAction.MOVE, detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor());
        }
        return true;
      }
      
      public final boolean onScaleBegin(ScaleGestureDetector detector)
      {
        if (TouchEventHelper.this.listener != null) {
          TouchEventHelper.this.listener.onGesture(TouchEventHelper.GestureAction.Begin, detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor());
        }
        return true;
      }
      
      public final void onScaleEnd(ScaleGestureDetector detector)
      {
        if (TouchEventHelper.this.listener != null) {
          TouchEventHelper.this.listener.onGesture(TouchEventHelper.GestureAction.END, detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor());
        }
      }
    });
  }
  
  /**
   * Sets both flags directly, with no long-press timer behind them.
   */
  public final void setTouchState(boolean drag, boolean move)
  {
    if (drag) {
      this.dragActive = true;
    } else {
      this.dragActive = false;
    }
    if (move) {
      this.moveActive = true;
    } else {
      this.moveActive = false;
    }
  }
  
  /**
   * Inner, not static, so each detector keeps a reference to its TouchEventHelper.
   */
  public final class MinSpanScaleDetector
    extends ScaleGestureDetector
  {
    public MinSpanScaleDetector(Context context, ScaleGestureDetector.OnScaleGestureListener listener)
    {
      super(context, listener);
      // Lower the minimum span so that pinches with close fingers are detected
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
        try
        {
          // Sets the private minimum span to 1 through reflection; on failure the stack trace is
          // printed and the default stays.
          Field minSpanField = ScaleGestureDetector.class.getDeclaredField("mMinSpan");
          minSpanField.setAccessible(true);
          minSpanField.set(this, Integer.valueOf(1));
          return;
        }
        catch (NoSuchFieldException e)
        {
          e.printStackTrace();
          return;
        }
        catch (IllegalAccessException e)
        {
          e.printStackTrace();
          return;
        }
      }
    }
  }
  
  /**
   * Receiver for gestures; within this class only onGesture is called, from the pinch detector.
   */
  public static abstract interface GestureCallback
  {
    public abstract void onDoubleTap();
    
    public abstract void onGesture(TouchEventHelper.GestureAction action, float focusX, float focusY, float scaleFactor);
    
    public abstract void onLongPress();
    
    public abstract void onMotion(MotionEvent event, TouchEventHelper.GestureAction action, float x, float y);
    
    public abstract void onSingleTap();
  }
  
  /**
   * Pinch phase: Begin from onScaleBegin, MOVE from onScale, END from onScaleEnd.
   */
  public enum GestureAction
  {
    Begin,
    MOVE,
    END
  }
  
  /**
   * Modes for touchMode, which starts at NONE.
   */
  public enum TOUCH_EVENT_DETECT_MODE
  {
    NONE,
    SINGLE,
    MULTIPLE
  }
}
