// Stand-in for the media kit's plain rectangle model (com.renvozo.library.mtmediakit.model.RectF), kept apart
// from android.graphics.RectF so a saved model serializes as four numbers.
package com.renvozo.library.mtmediakit.model;

import java.io.Serializable;

public class RectF implements Serializable {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public RectF() {}

    public RectF(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
