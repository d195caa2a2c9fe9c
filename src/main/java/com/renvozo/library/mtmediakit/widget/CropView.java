/*
 * Keeps a rectangular crop area inside the view's padded content box, sizes it to a requested
 * width-to-height ratio and sorts each touch into a corner, an edge or the inside of that rect.
 * onLayout records the content size and replays a ratio that arrived before layout, and
 * setTargetAspectRatio centres the largest rect of that ratio in the content box. onTouchEvent
 * hit-tests against cornerPoints rather than cropRect, so updateCornerPoints has to run after a
 * change to cropRect for touches to see it.
 */
package com.renvozo.library.mtmediakit.widget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public final class CropView
  extends View
{
  /**
   * Size of the area inside the padding, set by onLayout; it stays 0 before the first layout,
   * which setTargetAspectRatio reads as not laid out yet.
   */
  public int contentHeight;
  public int contentWidth;
  /**
   * Crop area in view coordinates, so it includes the padding offset; it is empty from
   * construction until set, and onTouchEvent ignores touches while it is empty.
   */
  public RectF cropRect;
  /**
   * Four x,y pairs in the order top-left, top-right, bottom-right, bottom-left, so pair j/2
   * matches corner codes 0 to 3 of touchedArea.
   */
  public float[] cornerPoints;
  /**
   * Set when a ratio arrives before layout; onLayout clears it and applies targetAspectRatio.
   */
  public boolean pendingAspectRatio;
  /**
   * Scratch copy of cropRect on which a move is tried before it is accepted.
   */
  public RectF tempRect;
  public float targetAspectRatio;
  /**
   * Previous clamped pointer position during a drag; -1 means no reference is held.
   */
  public float lastTouchX;
  public float lastTouchY;
  // 0-3: corners, 4: inside the rect, 10-13: edges, -1: nothing
  public int touchedArea;
  
  public CropView(Context context)
  {
    super(context);
    this.cropRect = new RectF();
    this.tempRect = new RectF();
  }
  
  /**
   * Rebuilds cornerPoints from the current cropRect.
   */
  public final void updateCornerPoints()
  {
    float left = this.cropRect.left;
    float top = this.cropRect.top;
    float right = this.cropRect.right;
    float bottom = this.cropRect.bottom;
    this.cornerPoints = new float[] { left, top, right, top, right, bottom, left, bottom };
    this.cropRect.centerX();
    this.cropRect.centerY();
  }
  
  /**
   * Returns false while cropRect is empty, so the view does not claim gestures before a crop area
   * exists; otherwise it consumes the whole gesture.
   */
  public final boolean onTouchEvent(MotionEvent event)
  {
    if (this.cropRect.isEmpty()) {
      return false;
    }
    float x = event.getX();
    float y = event.getY();
    // Masked action 0 is ACTION_DOWN, where the touched area is chosen.
    if ((event.getAction() & 0xFF) == 0)
    {
      // A corner is hit within 24 dp, half of a 48 dp touch target.
      double minDistance = 24.0D * getResources().getDisplayMetrics().density;
      // Starts as 4 and becomes the nearest corner within the radius; a touch off every corner and
      // edge keeps 4, even outside the rect.
      int area = 4;
      for (int j = 0; j < 8; j += 2)
      {
        // Each hit lowers minDistance, so a later corner wins only when closer. Example: density 2
        // gives a 48 px radius; a touch 10 px from top-left and 30 px from top-right picks 0, as
        // 30 is not below 10.
        double distance = Math.sqrt(Math.pow(y - this.cornerPoints[(j + 1)], 2.0D) + Math.pow(x - this.cornerPoints[j], 2.0D));
        if (distance < minDistance)
        {
          area = j / 2;
          minDistance = distance;
        }
      }
      if (area == 4)
      {
        // No corner was hit, so minDistance is still the 24 dp radius: an edge is hit within it.
        if ((x > this.cornerPoints[0] + minDistance) && (x < this.cornerPoints[2] - minDistance) && (y > this.cornerPoints[1] - minDistance) && (y < this.cornerPoints[1] + minDistance)) {
          area = 10;
        }
        if ((x > this.cornerPoints[2] - minDistance) && (x < this.cornerPoints[2] + minDistance) && (y > this.cornerPoints[3] + minDistance) && (y < this.cornerPoints[5] - minDistance)) {
          area = 11;
        }
        if ((x > this.cornerPoints[6] + minDistance) && (x < this.cornerPoints[4] - minDistance) && (y > this.cornerPoints[5] - minDistance) && (y < this.cornerPoints[5] + minDistance)) {
          area = 12;
        }
        if ((x > this.cornerPoints[0] - minDistance) && (x < this.cornerPoints[0] + minDistance) && (y > this.cornerPoints[1] + minDistance) && (y < this.cornerPoints[7] - minDistance)) {
          area = 13;
        }
      }
      this.touchedArea = area;
      if (area == -1)
      {
        this.lastTouchX = -1.0F;
        this.lastTouchY = -1.0F;
      }
      else if (this.lastTouchX < 0.0F)
      {
        this.lastTouchX = x;
        this.lastTouchY = y;
      }
    }
    if (this.touchedArea == 4) {
      throw new NullPointerException();
    }
    // Masked action 2 is ACTION_MOVE; only single-finger drags with a touched area reach this
    // branch.
    if (((event.getAction() & 0xFF) == 2) && (this.touchedArea != 4) && (event.getPointerCount() == 1) && (this.touchedArea != -1))
    {
      // Pointer position pinned to the padded content box.
      float clampedX = Math.min(Math.max(x, getPaddingLeft()), getWidth() - getPaddingRight());
      float clampedY = Math.min(Math.max(y, getPaddingTop()), getHeight() - getPaddingBottom());
      this.tempRect.set(this.cropRect);
      int area = this.touchedArea;
      if (area == 0) {
        throw new NullPointerException();
      }
      if (area == 1) {
        throw new NullPointerException();
      }
      if (area == 2) {
        throw new NullPointerException();
      }
      if (area == 3) {
        throw new NullPointerException();
      }
      if (area != 4)
      {
        switch (area)
        {
        case 10: 
          throw new NullPointerException();
        case 11: 
          throw new NullPointerException();
        case 12: 
          throw new NullPointerException();
        case 13: 
          throw new NullPointerException();
        default: 
          // A negative width or height means the candidate is inverted; that axis then keeps
          // cropRect's current values instead of flipping.
          boolean heightValid = this.tempRect.height() >= 0.0F;
          boolean widthValid = this.tempRect.width() >= 0.0F;
          this.cropRect.set(widthValid ? this.tempRect.left : this.cropRect.left, heightValid ? this.tempRect.top : this.cropRect.top, widthValid ? this.tempRect.right : this.cropRect.right, heightValid ? this.tempRect.bottom : this.cropRect.bottom);
          // Clamps each side back into the content box after the update.
          if (this.cropRect.right > getWidth() - getPaddingRight()) {
            this.cropRect.right = (getWidth() - getPaddingRight());
          }
          if (this.cropRect.left < getPaddingLeft()) {
            this.cropRect.left = getPaddingLeft();
          }
          if (this.cropRect.top < getPaddingTop()) {
            this.cropRect.top = getPaddingTop();
          }
          if (this.cropRect.bottom > getHeight() - getPaddingBottom()) {
            this.cropRect.bottom = (getHeight() - getPaddingBottom());
          }
          if ((!heightValid) && (!widthValid)) {
            break;
          }
          updateCornerPoints();
          postInvalidate();
          break;
        }
      }
      else
      {
        // Moves the whole copy by the clamped pointer delta and accepts it only when it lies
        // strictly inside getLeft, getTop, getRight and getBottom, the view's position in its
        // parent.
        this.tempRect.offset(clampedX - this.lastTouchX, clampedY - this.lastTouchY);
        if ((this.tempRect.left > getLeft()) && (this.tempRect.top > getTop()) && (this.tempRect.right < getRight()) && (this.tempRect.bottom < getBottom()))
        {
          this.cropRect.set(this.tempRect);
          updateCornerPoints();
          postInvalidate();
        }
      }
      // The clamped position is the base for the next move's delta.
      this.lastTouchX = clampedX;
      this.lastTouchY = clampedY;
      throw new NullPointerException();
    }
    // Masked action 1 is ACTION_UP; clearing the reference and area lets the next gesture start
    // fresh.
    if ((event.getAction() & 0xFF) == 1)
    {
      this.lastTouchX = -1.0F;
      this.lastTouchY = -1.0F;
      this.touchedArea = -1;
    }
    return true;
  }
  
  /**
   * Fits the largest rect of width/height ratio aspectRatio into the content box and centres it on
   * the other axis. Example: content 1000x800 with ratio 1.0 gives fittedHeight 1000, too tall, so
   * width 800 with offset 100; ratio 2.0 gives height 500 with offset 150 from the top.
   */
  public void setTargetAspectRatio(float aspectRatio)
  {
    this.targetAspectRatio = aspectRatio;
    int width = this.contentWidth;
    if (width > 0)
    {
      int fittedHeight = (int)(width / aspectRatio);
      int height = this.contentHeight;
      if (fittedHeight > height)
      {
        int fittedWidth = (int)(height * aspectRatio);
        int offset = (width - fittedWidth) / 2;
        this.cropRect.set(getPaddingLeft() + offset, getPaddingTop(), getPaddingLeft() + fittedWidth + offset, getPaddingTop() + this.contentHeight);
      }
      else
      {
        int offset = (height - fittedHeight) / 2;
        this.cropRect.set(getPaddingLeft(), getPaddingTop() + offset, getPaddingLeft() + this.contentWidth, getPaddingTop() + fittedHeight + offset);
      }
      updateCornerPoints();
      postInvalidate();
    }
    else
    {
      // Applied again once the view has been laid out
      this.pendingAspectRatio = true;
    }
  }
  
  /**
   * Returns the live rect, not a copy, so a caller's change moves the crop area without updating
   * cornerPoints or redrawing.
   */
  public RectF getCropViewRect()
  {
    return this.cropRect;
  }
  
  /**
   * Recomputes the content size only when the bounds changed, then replays a ratio set before the
   * view had a width.
   */
  public final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    if (changed)
    {
      int paddingLeft = getPaddingLeft();
      int paddingTop = getPaddingTop();
      int contentRight = getWidth() - getPaddingRight();
      int contentBottom = getHeight() - getPaddingBottom();
      this.contentWidth = (contentRight - paddingLeft);
      this.contentHeight = (contentBottom - paddingTop);
      if (this.pendingAspectRatio)
      {
        this.pendingAspectRatio = false;
        setTargetAspectRatio(this.targetAspectRatio);
      }
    }
  }
  
  public void setDeformationMediaBounding(PointF[] points) {}
}
