/*
 * Blends a material into a bitmap, either a NativeBitmap by handle or an Android Bitmap directly,
 * using one of the blend-mode constants declared here. Both blendDraw overloads reject a null
 * bitmap or material with an error log and false. Otherwise they time the native call and log the
 * duration with the image size.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

/**
 * 图层混合处理类
 */
public class MteBlendProcessor extends NativeBaseClass {

    /**滤色 
     * */
    public static final int SCREEN = 0;

    /**柔光 
     * */
    public static final int SOFTLIGHT = 1;

    /**正片叠底 
     * */
    public static final int MULTIPLY = 2;

    /** 正常 
     * */
    public static final int NORMAL = 3;

    /**叠加 
     * */
    public static final int OVERLAY = 4;

    /**颜色加深
     * */
    public static final int COLORBURN = 5;

    /**颜色减淡 
     * */
    public static final int COLORDODGE = 6;

    /**排除 */
    public static final int EXCLUSION = 7;

    /**变暗
     * */
    public static final int DARKEN = 8;

    /**变亮
     * */
    public static final int LIGHTEN = 9;

    /**点光 */
    public static final int PINLIGHT = 10;

    /**线性烧灼 
     * */
    public static final int LINEARBURN = 11;

    /**线性减淡*/
    public static final int LINEARDODGE = 12;

    /**线性光*/
    public static final int LINEARLIGHT = 13;

    /**亮光*/
    public static final int VIVIDLIGHT = 14; 

    /**强光 
     * */
    public static final int HARDLIGHT = 15;

    /**
     * type is not checked against the declared constants before it reaches native code.
     */
    public static boolean blendDraw(NativeBitmap bitmap, String material, int type ) {
        if (bitmap == null || material == null) {
            NDebug.e(NDebug.TAG, "ERROR: bitmap or material == null");
            return false;
        }
        long start = System.currentTimeMillis();
        // Only the native handle crosses to native code, so the NativeBitmap must still be live
        // during the call.
        boolean success = nativeBlendDraw(bitmap.nativeInstance(), material, type);
        long ut = System.currentTimeMillis() - start;
        NDebug.i(NDebug.TAG, "effectcore blendDraw(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use"
                + (ut) + " ms");
        return success;
    }

    /**
     * Same checks and timing as the NativeBitmap overload, passing the Android Bitmap itself to a
     * separate native entry point.
     */
    public static boolean blendDraw(Bitmap bitmap, String material, int type ) {
        if (bitmap == null || material == null) {
            NDebug.e(NDebug.TAG, "ERROR: bitmap or material == null");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean success = nativeBlendDrawBitmap(bitmap, material, type);
        long ut = System.currentTimeMillis() - start;
        NDebug.i(NDebug.TAG, "effectcore blendDraw(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use"
                + (ut) + " ms");
        return success;
    }

    private static native boolean nativeBlendDraw(long bitmap_instance, String material, int type);

    private static native boolean nativeBlendDrawBitmap(Bitmap bitmap, String material, int type);
}
