/*
 * Applies each zoom or pan transform reported by the wrap view to the container, then re-fits the
 * compare view's split line and drag button to the image's new on-screen bounds. On a Begin or
 * null action it records the line's horizontal position and the button's vertical position as
 * fractions, stored on the edit object. Later calls convert those fractions back into view
 * coordinates, so a starting call must come first for the line and button to follow the image.
 */
package com.renvozo.library.mtmediakit.widget;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.mtmediakit.widget.constants.GestureAction;

import com.nordadex.beautyplusvideo.garsario.EditChangeCallback;
import kotlin.ranges.RangesKt;
import app.util2.CommonUtils2;

public final class GestureTransformListener implements RepairCompareWrapView.TransformListener {
    public final ViewGroup container;
    public final RepairCompareEdit compareEdit;
    public final EditChangeCallback changeCallback;

    @Override
    public final void onTransformChanged(GestureAction action, float scaleX, float translationX, float translationY) {
        // When no container was given, everything is skipped, including the change notification
        // and the layout request.
        View view = container;
        if (view != null) {
            RepairCompareEdit.onCompareChanged(compareEdit);
            view.setScaleX(scaleX);
            // The X scale is applied to both axes, so the container always scales uniformly.
            view.setScaleY(scaleX);
            view.setTranslationX(translationX);
            view.setTranslationY(translationY);
            RepairCompareEdit edit = compareEdit;
            RepairCompareWrapView wrapView = edit.wrapView;
            RepairCompareView compareView = edit.compareView;
            if (compareView != null) {
                RepairCompareView.CompareConfig compareConfig = compareView.getConfig();
                if (compareConfig != null && wrapView != null) {
                    Bitmap bitmap = compareConfig.getBitmap();
                    if (bitmap != null) {
                        int height = bitmap.getHeight();
                        int wrapViewWidth = wrapView.getWidth();
                        int wrapViewHeight = wrapView.getHeight();
                        int compareViewWidth = compareView.getWidth();
                        int compareViewHeight = compareView.getHeight();
                        // A zero size in either view skips the re-fit, but the container transform
                        // above and the layout request below still apply.
                        if (wrapViewWidth != 0 && wrapViewHeight != 0 && compareViewWidth != 0 && compareViewHeight != 0) {
                            PointF vectorLT = wrapView.getLeftTopAfterDeformation();
                            PointF vectorRT = wrapView.getRightTopAfterDeformation();
                            PointF vectorRB = wrapView.getRightBottomAfterDeformation();
                            PointF vectorLB = wrapView.getLeftBottomAfterDeformation();
                            float heightTmp = 0;
                            // Clamp the deformed image bounds to the visible area of the wrap view
                            float left = vectorLT.x <= heightTmp ? 0 : vectorLT.x;
                            float top = vectorLT.y <= heightTmp ? 0 : vectorLT.y;
                            float right = vectorRB.x >= wrapView.getWidth() ? wrapView.getWidth() : vectorRB.x;
                            float bottom = vectorRB.y >= wrapView.getHeight() ? wrapView.getHeight() : vectorRB.y;
                            compareConfig.getImageRect().set(left, top, right, bottom);
                            // The touch limit supplies the vertical range for the button: its top
                            // and bottom become startPX and endPX.
                            RectF linePoint = compareView.computeTouchLimit();
                            if (linePoint != null) {
                                float _left = left;
                                float _right = right;
                                float lineWidth = _right - _left;
                                float startPX = linePoint.top;
                                float endPX = linePoint.bottom;
                                // Remember the line and button positions relative to the image when a gesture begins
                                if (action == null || action == GestureAction.Begin) {
                                    // A value of -1 marks a fraction as unknown. It stays -1 when
                                    // the division below is not finite, for example with a zero
                                    // lineWidth or a zero limit height, and the steps below then
                                    // leave the line or button where it is.
                                    edit.lineXPercent = -1;
                                    edit.buttonYPercent = -1;
                                    // For example, with left 100, right 500 and the line at 300,
                                    // the fraction is (300 - 100) / 400 = 0.5. Positions outside
                                    // the image are coerced into the range 0 to 1.
                                    float percentWidthTmp = (compareView.getLineX$widget_release() - _left) / lineWidth;
                                    if (CommonUtils2.isFiniteFloat(percentWidthTmp)) {
                                        edit.lineXPercent = RangesKt.coerceIn(percentWidthTmp, 0f,1f);
                                    }
                                    float percentYTmp = (compareView.getButtonY$widget_release() - startPX) / linePoint.height();
                                    if (CommonUtils2.isFiniteFloat(percentYTmp)) {
                                        edit.buttonYPercent = RangesKt.coerceIn(percentYTmp, 0f,1f);
                                    }
                                }
                                // The line moves only when the touch limit is wider than the
                                // bitmap's pixel height and a fraction was recorded. Continuing
                                // the example above, zooming to left 50 and right 850 gives 0.5 *
                                // 800 + 50 = 450.
                                if (linePoint.width() > (float) height && edit.lineXPercent >= 0) {
                                    float realX = edit.lineXPercent * lineWidth + _left;
                                    compareView.setLineX$widget_release(realX);
                                    // The line position is also stored in the config as a fraction
                                    // of the compare view's width.
                                    compareConfig.setLineXRatio(realX / compareView.getWidth());
                                }
                                if (linePoint.height() > (float) height && edit.buttonYPercent >= 0) {
                                    float realY = linePoint.height() * edit.buttonYPercent + startPX;
                                    // Half the bitmap height is taken with integer division before
                                    // the cast, so a height of 201 gives 100.
                                    float maxHeight = (float)(height / 2);
                                    // Keeps the button half a bitmap height inside the range. With
                                    // startPX 200, endPX 800, a fraction of 0.1 over the 600 range
                                    // and a bitmap height of 200, realY is 260; 260 - 100 is below
                                    // 200, so realY becomes 300.
                                    if (realY - maxHeight <= startPX) {
                                        realY = startPX + maxHeight;
                                    }
                                    if (realY + maxHeight >= endPX) {
                                        realY = endPX - maxHeight;
                                    }
                                    compareView.setButtonY$widget_release(realY);
                                    compareConfig.setLineYRatio(realY / (float) compareView.getHeight());
                                }
                            }
                            // Redraws the compare view with the new image rect, line and button.
                            compareView.invalidate();
                        }
                    }
                }
            }
            // Runs after every transform, even when the re-fit was skipped.
            view.requestLayout();
        }
    }

    public GestureTransformListener(ViewGroup container, RepairCompareEdit compareEdit, EditChangeCallback changeCallback) {
        this.container = container;
        this.compareEdit = compareEdit;
        this.changeCallback = changeCallback;
    }
}
