/*
 * Contract for anything that draws itself onto a given Android Canvas.
 */
package com.nordadex.pixcontainer.sublayer;

import android.graphics.Canvas;

public interface SubLayer {

    void draw(Canvas canvas);
}
