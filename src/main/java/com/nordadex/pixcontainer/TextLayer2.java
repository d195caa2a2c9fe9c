/*
 * PixLayer subtype that takes a rotation focus point through onRotate.
 */
package com.nordadex.pixcontainer;

public final class TextLayer2 extends PixLayer {
    public void onRotate(android.graphics.PointF focus) {
    }
}
