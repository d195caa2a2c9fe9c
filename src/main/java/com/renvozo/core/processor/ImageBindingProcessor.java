/*
 * Binds an overlay Bitmap onto a NativeBitmap in native code, mapping points from baseArray to
 * targetArray. Both public methods share the name bindingBitmapSvg; the overload taking
 * bindingCornerCount calls the Svg native routine, and the one without it calls the Scale routine.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class ImageBindingProcessor extends NativeBaseClass {
    private static native boolean nativeBindingBitmapScale(long bmpInstance, Bitmap bindingBmp, float[] baseArray, float[] targetArray, int screenCount);

    private static native boolean nativeBindingBitmapSvg(long bmpInstance, Bitmap bindingBmp, float[] baseArray, float[] targetArray, int screenCount, int bindingCornerCount);

    public static boolean bindingBitmapSvg(NativeBitmap srcBitensorData, Bitmap maskData, float[] baseArray, float[] targetArray, int screenCount, int bindingCornerCount) {
        // Timing starts before the null checks, but a null source or mask returns false with no
        // log line and no native call.
        long startTime = System.currentTimeMillis();
        if (srcBitensorData == null) {
            return false;
        }

        if (maskData == null) {
            return false;
        }

        // The float arrays and both counts are passed through without checks.
        boolean ret = nativeBindingBitmapSvg(srcBitensorData.nativeInstance(), maskData, baseArray, targetArray, screenCount, bindingCornerCount);
        long endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "ImageBindingProcessor bindingBitmapSvg(" + srcBitensorData.getWidth() + "*" + srcBitensorData.getHeight() + ") use" + (endTime - startTime) + " ms");
        return ret;
    }

    public static boolean bindingBitmapSvg(NativeBitmap srcBitensorData, Bitmap maskData, float[] baseArray, float[] targetArray, int screenCount) {
        long startTime = System.currentTimeMillis();
        if (srcBitensorData == null) {
            return false;
        }

        if (maskData == null) {
            return false;
        }
        // Despite the method name, this overload runs the Scale native routine and logs it as
        // bindingBitmapScale.
        boolean ret = nativeBindingBitmapScale(srcBitensorData.nativeInstance(), maskData, baseArray, targetArray, screenCount);
        long endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "ImageBindingProcessor bindingBitmapScale(" + srcBitensorData.getWidth() + "*" + srcBitensorData.getHeight() + ") use" + (endTime - startTime) + " ms");
        return ret;
    }
}
