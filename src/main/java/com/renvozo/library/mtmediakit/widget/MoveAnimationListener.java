/*
 * On each frame of a move animation, reads the wrap view's current center and scale and turns the
 * center into a container translation relative to the config's pivot. It passes these to the wrap
 * view's transform listener, then tells the gesture callback that a move started.
 */
package com.renvozo.library.mtmediakit.widget;

import android.animation.ValueAnimator;

import com.renvozo.library.mtmediakit.widget.constants.GestureAction;

public final class MoveAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final RepairCompareWrapView view;
    public final RepairCompareWrapView.RepairConfig state;

    public MoveAnimationListener(RepairCompareWrapView view, RepairCompareWrapView.RepairConfig state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float[] translationXY = view.getCenterArray();
        // Subtracting the pivot's share of the view size turns the center into a translation: a
        // center x of 600, a pivot x of 0.5 and a width of 1000 give 100.
        float translationX = translationXY[0] - state.getPivot().x * (float)view.getWidth();
        float translationY = translationXY[1] - state.getPivot().y * (float)view.getHeight();
        // Entry 0 of the matrix array is used as the uniform scale.
        float scaleX = view.getMatrixArray()[0];
        RepairCompareWrapView.TransformListener viewListener = view.getListener();
        if (viewListener != null) {
            viewListener.onTransformChanged(GestureAction.MOVE, scaleX, translationX, translationY);
        }
        RepairCompareWrapView.GestureCallback callback = state.getCallback();
        if (callback != null) {
            callback.onGestureStart(GestureAction.MOVE);
        }
    }
}
