/*
 * Mutable holder for a bitmap, the canvas that draws into it, and their width and height; all four
 * fields are public and start unset, so callers assign them.
 */
package com.nordadex.pixcontainer.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 保存bitmap和canvas
 */
public final class BitmapCanvasHolder {
    public Bitmap bitmap;
    public Canvas canvas;
    public int width;
    public int height;

    public BitmapCanvasHolder() {
        new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

}
