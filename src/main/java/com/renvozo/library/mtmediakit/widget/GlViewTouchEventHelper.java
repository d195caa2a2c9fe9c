/*
 * Turns a GL view's touch stream into gesture calls on renderHost, then forwards the raw pointer
 * events too. Double tap and long press come from a GestureDetector, pinch from a scale detector
 * fed only with two or three fingers, and tap, single-finger pan and two-finger rotation from a
 * state machine in onTouch driven by touchMode, the tracked pointer ids and longPressPending. A
 * delayed LongPressRunnable clears longPressPending, so a lift counts as a tap and movement starts
 * a pan only before the long-press timeout. Gesture calls pass 1 at a start, 2 per update and 3 at
 * an end or for one-shot events.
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
import android.view.View;
import android.view.ViewConfiguration;

import com.renvozo.mtmvcore.backend.android.AbstractTouchHelper;
import transform.QuadTransformHelper;

import java.lang.reflect.Field;

public final class GlViewTouchEventHelper
  extends AbstractTouchHelper
{
  /**
   * Static, so every new helper overwrites these values for all instances.
   */
  public static int longPressTimeout;
  public static int touchSlop;
  public GestureDetector gestureDetector;
  /**
   * True from a down until the long-press timeout, movement past the slop, a second finger or the
   * end of the gesture.
   */
  public boolean longPressPending = false;
  /**
   * Main-looper handler, so the long-press check runs on the UI thread.
   */
  public Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Position at the previous move, the base for per-move pan deltas; downPoint is the base for the
   * slop test and the tap position.
   */
  public PointF lastPoint = new PointF();
  public int primaryPointerId = -1;
  public PointF downPoint = new PointF();
  public TOUCH_EVENT_DETECT_MODE touchMode = TOUCH_EVENT_DETECT_MODE.NONE;
  public int secondaryPointerId = -1;
  public MinSpanScaleDetector scaleDetector;
  public PointF startFirstPoint = new PointF();
  public PointF startSecondPoint = new PointF();
  /**
   * Angle reported at the previous move; reset to 0 when a two-finger gesture starts, so the first
   * delta equals the first angle.
   */
  public float previousAngle;
  public PointF currentFirstPoint = new PointF();
  public PointF currentSecondPoint = new PointF();
  /**
   * True while a single-finger pan runs, so moves send updates and the lift sends its end.
   */
  public boolean panActive = false;
  public LongPressRunnable longPressChecker = new LongPressRunnable();
  
  public GlViewTouchEventHelper(Context context)
  {
    longPressTimeout = ViewConfiguration.getLongPressTimeout();
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    // Double tap and long press go straight to renderHost; with no host the double tap is reported
    // as unhandled.
    this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
    {
      public final boolean onDoubleTap(MotionEvent event)
      {
        if (GlViewTouchEventHelper.this.renderHost != null)
        {
          GlViewTouchEventHelper.this.renderHost.handleDoubleTap(3, event.getX(), event.getY());
          return true;
        }
        return false;
      }
      
      public final void onLongPress(MotionEvent event)
      {
        if (GlViewTouchEventHelper.this.renderHost != null) {
          GlViewTouchEventHelper.this.renderHost.handleLongPress(3, event.getX(), event.getY());
        }
      }
    });
    // Begin, update and end of a pinch each pass the detector's current scale factor.
    this.scaleDetector = new MinSpanScaleDetector(context, new ScaleGestureDetector.OnScaleGestureListener()
    {
      public final boolean onScale(ScaleGestureDetector detector)
      {
        float scaleFactor = detector.getScaleFactor();
        if (GlViewTouchEventHelper.this.renderHost != null) {
          GlViewTouchEventHelper.this.renderHost.handlePinch(2, scaleFactor);
        }
        return true;
      }
      
      public final boolean onScaleBegin(ScaleGestureDetector detector)
      {
        float scaleFactor = detector.getScaleFactor();
        if (GlViewTouchEventHelper.this.renderHost != null) {
          GlViewTouchEventHelper.this.renderHost.handlePinch(1, scaleFactor);
        }
        return true;
      }
      
      public final void onScaleEnd(ScaleGestureDetector detector)
      {
        float scaleFactor = detector.getScaleFactor();
        if (GlViewTouchEventHelper.this.renderHost != null) {
          GlViewTouchEventHelper.this.renderHost.handlePinch(3, scaleFactor);
        }
      }
    });
  }
  
  /**
   * Starting a long press posts the timeout check; otherwise a pending check is removed. The pan
   * flag is always overwritten, so callers pass its current value to keep it.
   */
  public final void setTouchState(boolean startLongPress, boolean pan)
  {
    if (startLongPress)
    {
      this.longPressPending = true;
      this.handler.postDelayed(this.longPressChecker, longPressTimeout);
    }
    else if (this.longPressPending)
    {
      this.longPressPending = false;
      this.handler.removeCallbacks(this.longPressChecker);
    }
    this.panActive = pan;
  }
  
  /**
   * Returns false when the helper is disabled; otherwise it consumes every event.
   */
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (!this.enabled) {
      return false;
    }
    int i;
    // Single touches and four or more fingers never reach the scale detector.
    if ((event.getPointerCount() > 1) && (event.getPointerCount() <= 3)) {
      i = 1;
    } else {
      i = 0;
    }
    if (i != 0) {
      this.scaleDetector.onTouchEvent(event);
    }
    // The gesture detector is not fed during a pinch, so taps and long presses are not raised
    // mid-pinch.
    if (!this.scaleDetector.isInProgress()) {
      this.gestureDetector.onTouchEvent(event);
    }
    int action = event.getAction() & MotionEvent.ACTION_MASK;
    if (action != MotionEvent.ACTION_DOWN)
    {
      if (action != MotionEvent.ACTION_UP)
      {
        if (action == MotionEvent.ACTION_MOVE)
        {
          if (this.touchMode == TOUCH_EVENT_DETECT_MODE.MULTIPLE)
          {
            if ((this.primaryPointerId != -1) && (this.secondaryPointerId != -1))
            {
              // Points are looked up by pointer id each move because indexes shift when other
              // fingers lift.
              this.currentFirstPoint.set(event.getX(event.findPointerIndex(this.primaryPointerId)), event.getY(event.findPointerIndex(this.primaryPointerId)));
              this.currentSecondPoint.set(event.getX(event.findPointerIndex(this.secondaryPointerId)), event.getY(event.findPointerIndex(this.secondaryPointerId)));
              // The angle is measured from the start pair to the current pair, so it is a total
              // since the two-finger start; only the change since the last move is sent, negated.
              float angle = QuadTransformHelper.calculateRotationAngle(this.startFirstPoint.x, this.startFirstPoint.y, this.startSecondPoint.x, this.startSecondPoint.y, this.currentFirstPoint.x, this.currentFirstPoint.y, this.currentSecondPoint.x, this.currentSecondPoint.y);
              float angleDelta = angle - this.previousAngle;
              if (this.renderHost != null) {
                this.renderHost.handleRotation(2, -angleDelta);
              }
              this.previousAngle = angle;
            }
          }
          else if (this.touchMode == TOUCH_EVENT_DETECT_MODE.SINGLE)
          {
            if (this.primaryPointerId != -1)
            {
              float dx = event.getX(event.findPointerIndex(this.primaryPointerId)) - this.lastPoint.x;
              float dy = event.getY(event.findPointerIndex(this.primaryPointerId)) - this.lastPoint.y;
              float totalDx = event.getX(event.findPointerIndex(this.primaryPointerId)) - this.downPoint.x;
              float totalDy = event.getY(event.findPointerIndex(this.primaryPointerId)) - this.downPoint.y;
              // Slop is tested per axis on the total movement since down. Example: with touchSlop
              // 16, a move of 10 px in x and 20 px in y passes on y.
              if ((Math.abs(totalDx) >= touchSlop) || (Math.abs(totalDy) >= touchSlop)) {
                i = 1;
              } else {
                i = 0;
              }
              // Only a finger still waiting for the long-press timeout can start a pan; the start
              // cancels the long-press check, and the update below is sent in the same event.
              if ((i != 0) && (this.longPressPending))
              {
                setTouchState(false, true);
                if (this.renderHost != null) {
                  this.renderHost.handlePan(1, event.getX(event.findPointerIndex(this.primaryPointerId)), event.getY(event.findPointerIndex(this.primaryPointerId)), dx, dy);
                }
              }
              if ((this.panActive) && (this.renderHost != null)) {
                this.renderHost.handlePan(2, event.getX(event.findPointerIndex(this.primaryPointerId)), event.getY(event.findPointerIndex(this.primaryPointerId)), dx, dy);
              }
              // lastPoint moves on every event, so the next dx and dy are per move, not per
              // gesture.
              this.lastPoint.set(event.getX(event.findPointerIndex(this.primaryPointerId)), event.getY(event.findPointerIndex(this.primaryPointerId)));
            }
          }
        }
        else if (action != MotionEvent.ACTION_CANCEL)
        {
          if (action == MotionEvent.ACTION_POINTER_DOWN)
          {
            // Each extra finger restarts the rotation from the pointers at indexes 0 and 1, not
            // the finger that just landed, and sends a fresh start.
            if (event.getPointerCount() >= 2)
            {
              setTouchState(false, false);
              this.primaryPointerId = event.getPointerId(0);
              this.secondaryPointerId = event.getPointerId(1);
              this.previousAngle = 0.0F;
              this.startFirstPoint.set(event.getX(event.findPointerIndex(this.primaryPointerId)), event.getY(event.findPointerIndex(this.primaryPointerId)));
              this.startSecondPoint.set(event.getX(event.findPointerIndex(this.secondaryPointerId)), event.getY(event.findPointerIndex(this.secondaryPointerId)));
              this.touchMode = TOUCH_EVENT_DETECT_MODE.MULTIPLE;
              if (this.renderHost != null) {
                this.renderHost.handleRotation(1, 0.0F);
              }
            }
          }
          else if (action == MotionEvent.ACTION_POINTER_UP)
          {
            // Any finger lifting ends the two-finger mode and returns to NONE, so the remaining
            // finger neither rotates nor pans until a new down.
            setTouchState(false, false);
            this.startFirstPoint.set(0.0F, 0.0F);
            this.currentFirstPoint.set(0.0F, 0.0F);
            this.startSecondPoint.set(0.0F, 0.0F);
            this.currentSecondPoint.set(0.0F, 0.0F);
            this.previousAngle = 0.0F;
            if (this.touchMode == TOUCH_EVENT_DETECT_MODE.MULTIPLE)
            {
              if (this.renderHost != null) {
                this.renderHost.handleRotation(3, 0.0F);
              }
            }
            this.touchMode = TOUCH_EVENT_DETECT_MODE.NONE;
          }
        }
        else
        {
          // Cancel ends a rotation or pan in progress and resets every field.
          if ((this.touchMode == TOUCH_EVENT_DETECT_MODE.MULTIPLE) && (this.renderHost != null)) {
            this.renderHost.handleRotation(3, 0.0F);
          }
          if ((this.panActive) && (this.renderHost != null)) {
            this.renderHost.handlePan(3, this.lastPoint.x, this.lastPoint.y, 0.0F, 0.0F);
          }
          this.downPoint.set(0.0F, 0.0F);
          setTouchState(false, false);
          this.primaryPointerId = -1;
          this.secondaryPointerId = -1;
          this.startFirstPoint.set(0.0F, 0.0F);
          this.startSecondPoint.set(0.0F, 0.0F);
          this.currentFirstPoint.set(0.0F, 0.0F);
          this.currentSecondPoint.set(0.0F, 0.0F);
          this.previousAngle = 0.0F;
          this.touchMode = TOUCH_EVENT_DETECT_MODE.NONE;
        }
      }
      else
      {
        // A lift before the timeout with no pan counts as a tap at the down point; an active pan
        // ends at the lift position.
        if (this.touchMode == TOUCH_EVENT_DETECT_MODE.SINGLE)
        {
          if ((this.longPressPending) && (this.renderHost != null)) {
            this.renderHost.handleSingleTap(3, this.downPoint.x, this.downPoint.y);
          }
          if ((this.panActive) && (this.renderHost != null)) {
            this.renderHost.handlePan(3, event.getX(event.findPointerIndex(this.primaryPointerId)), event.getY(event.findPointerIndex(this.primaryPointerId)), 0.0F, 0.0F);
          }
        }
        this.downPoint.set(0.0F, 0.0F);
        setTouchState(false, false);
        this.primaryPointerId = -1;
        this.secondaryPointerId = -1;
        this.startFirstPoint.set(0.0F, 0.0F);
        this.currentFirstPoint.set(0.0F, 0.0F);
        this.startSecondPoint.set(0.0F, 0.0F);
        this.currentSecondPoint.set(0.0F, 0.0F);
        this.touchMode = TOUCH_EVENT_DETECT_MODE.NONE;
      }
    }
    else
    {
      // A first finger starts a pending long press and single-finger mode.
      this.lastPoint.set(event.getX(), event.getY());
      this.downPoint.set(event.getX(), event.getY());
      this.primaryPointerId = event.getPointerId(event.getActionIndex());
      setTouchState(true, false);
      this.touchMode = TOUCH_EVENT_DETECT_MODE.SINGLE;
    }
    // Forward the raw pointer data as well
    int pointerCount = event.getPointerCount();
    int[] pointerIds = new int[pointerCount];
    float[] xs = new float[pointerCount];
    float[] ys = new float[pointerCount];
    int k = 0;
    while (k < pointerCount)
    {
      pointerIds[k] = event.getPointerId(k);
      xs[k] = event.getX(k);
      ys[k] = event.getY(k);
      k++;
    }
    // Second pass, forwarding the raw event: move and cancel send every pointer, the other actions
    // one pointer.
    action = event.getAction() & MotionEvent.ACTION_MASK;
    if (action != MotionEvent.ACTION_DOWN)
    {
      if (action != MotionEvent.ACTION_UP)
      {
        if (action != MotionEvent.ACTION_MOVE)
        {
          if (action != MotionEvent.ACTION_CANCEL)
          {
            if (action != MotionEvent.ACTION_POINTER_DOWN)
            {
              if (action == MotionEvent.ACTION_POINTER_UP)
              {
                // Shifting by ACTION_POINTER_INDEX_SHIFT drops the masked action bits and yields
                // the index of the pointer that went up.
                int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);
                if (this.renderHost != null) {
                  this.renderHost.touchUp(pointerId, x, y);
                }
              }
            }
            else
            {
              int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
              int pointerId = event.getPointerId(pointerIndex);
              float x = event.getX(pointerIndex);
              float y = event.getY(pointerIndex);
              if (this.renderHost != null) {
                this.renderHost.touchDown(pointerId, x, y);
              }
            }
          }
          else if (this.renderHost != null) {
            this.renderHost.touchCancel(pointerIds, xs, ys);
          }
        }
        else if (this.renderHost != null) {
          this.renderHost.touchMove(pointerIds, xs, ys);
        }
      }
      else
      {
        // ACTION_UP is sent for the last pointer, so index 0 is the one lifting.
        int pointerId = event.getPointerId(0);
        float x = xs[0];
        float y = ys[0];
        if (this.renderHost != null) {
          this.renderHost.touchUp(pointerId, x, y);
        }
      }
    }
    else
    {
      int pointerId = event.getPointerId(0);
      float x = xs[0];
      float y = ys[0];
      if (this.renderHost != null) {
        this.renderHost.touchDown(pointerId, x, y);
      }
    }
    return true;
  }
  
  // Runs once the long-press timeout has passed; a later lift is then no tap
  final class LongPressRunnable
    implements Runnable
  {
    LongPressRunnable() {}
    
    public final void run()
    {
      // Clears only the pending state; an active pan is passed back unchanged.
      GlViewTouchEventHelper.this.setTouchState(false, GlViewTouchEventHelper.this.panActive);
    }
  }
  
  /**
   * Static nested, so it keeps no reference to the helper.
   */
  public static final class MinSpanScaleDetector
    extends ScaleGestureDetector
  {
    public MinSpanScaleDetector(Context context, ScaleGestureDetector.OnScaleGestureListener listener)
    {
      super(context, listener);
      // Lower the minimum span so that pinches with close fingers are detected
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
        try
        {
          // Sets the private minimum span to 1 through reflection; if the field is missing or
          // inaccessible the stack trace is printed and the platform default stays.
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
   * NONE between gestures, SINGLE after the first down, MULTIPLE after a second finger lands.
   */
  public enum TOUCH_EVENT_DETECT_MODE
  {
    NONE,
    SINGLE,
    MULTIPLE
  }
}
