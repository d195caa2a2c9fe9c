/*
 * Mutable transform record: translate and anchor start at (0.5, 0.5), with zero rotation and a
 * ratio and scale of 1. Both points are final fields, so they are changed in place, never
 * replaced.
 */
package com.nordadex.pixcontainer.utils;

import android.graphics.PointF;

public final class PEPosition {
    public final PointF translate = new PointF(0.5f, 0.5f);
    public final PointF anchor = new PointF(0.5f, 0.5f);
    public float rotate = 0.0f;
    public float ratio = 1.0f;
    public float scale = 1.0f;

    @Override
    public String toString() {
        return "PEPosition(translate=" + translate +
                ", anchor=" + anchor +
                ", rotate=" + rotate +
                ", ratio=" + ratio +
                ", scale=" + scale +
                ')';
    }
}
