/*
 * Draws a source image onto a destination Android Bitmap at an offset, with separate x and y
 * scales and an alpha, through a native multiply routine.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

/**
 * The source may be a NativeBitmap or an Android Bitmap. The single-scale overloads delegate to
 * the two-scale ones with the same value for both axes. A null source or destination logs an error
 * and returns false. Otherwise the native call is timed and logged with the source size.
 */
public class MteDrawTextProcessor extends NativeBaseClass{

    /**
     * dstBmp is modified in place and the native result is returned. The offsets, scales and alpha
     * get no range check in Java.
     */
    public static boolean drawTextWithMultiply(NativeBitmap srcBmp, Bitmap dstBmp, int dx, int dy, float scaleX, float scaleY, float alpha){
        if(srcBmp == null || dstBmp == null){
            NDebug.e(NDebug.TAG, "ERROR: srcBmp or dstBmp == null");
            return false;
        }
        long start = System.currentTimeMillis();
        // The NativeBitmap source crosses to native code as its handle, while the destination is
        // passed as the Android Bitmap itself.
        boolean ret = nativeDrawTextWithMultiply(srcBmp.nativeInstance(), dstBmp, dx, dy, scaleX,scaleY, alpha);
        long ut = System.currentTimeMillis() - start;
        // The logged size is the source's, not the destination's.
        NDebug.i(NDebug.TAG, "effectcore drawTextWithMultiply(" + srcBmp.getWidth() + "*" + srcBmp.getHeight() +") use"
                + (ut) + " ms");
        return ret;
    }

    public static boolean drawTextWithMultiply(Bitmap srcBmp, Bitmap dstBmp, int dx, int dy, float scaleX, float scaleY, float alpha){
        if(srcBmp == null || dstBmp == null){
            NDebug.e(NDebug.TAG, "ERROR: srcBmp or dstBmp == null");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean ret = nativeDrawTextWithMultiply_bitmap(srcBmp, dstBmp, dx, dy, scaleX,scaleY,alpha);
        long ut = System.currentTimeMillis() - start;
        NDebug.i(NDebug.TAG, "effectcore drawTextWithMultiply(" + srcBmp.getWidth() + "*" + srcBmp.getHeight() +") use"
                + (ut) + " ms");
        return ret;
    }

    /**
     * A uniform scale is copied to both axes. For example, scale=0.5 calls the two-scale overload
     * with scaleX=0.5 and scaleY=0.5.
     */
    public static boolean drawTextWithMultiply(NativeBitmap text, Bitmap dstBmp, int offsetX, int offsetY, float scale, float alpha){
        return drawTextWithMultiply(text, dstBmp, offsetX,offsetY,scale,scale,alpha);
    }

    /**
     * Same uniform-scale delegation for an Android Bitmap source. Null checks happen in the
     * overload it calls.
     */
    public static boolean drawTextWithMultiply(Bitmap text, Bitmap dstBmp, int offsetX, int offsetY, float scale, float alpha){
        return drawTextWithMultiply(text, dstBmp, offsetX,offsetY,scale,scale,alpha);
    }

    private static native boolean nativeDrawTextWithMultiply(long text, Bitmap bitmap, int dx, int dy, float x_scale,float y_scale, float alpha);
    private static native boolean nativeDrawTextWithMultiply_bitmap(Bitmap text, Bitmap bitmap, int dx, int dy, float x_scale,float y_scale, float alpha);
}
