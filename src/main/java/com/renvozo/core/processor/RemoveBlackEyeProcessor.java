/*
 * Wraps three native black-eye removal routines: one takes a NativeBitmap and a Bitmap, one takes
 * two Bitmaps, and an automatic form takes face data, interpolated points and a ratio. Each
 * requires only the main image and starts its timer before the null check. Each logs size and
 * elapsed milliseconds and returns the native result, or logs an error and returns false when the
 * image is null.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;


import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class RemoveBlackEyeProcessor extends NativeBaseClass {
    /**
     * faceRect is handed to native code as is and is not checked for null.
     */
    public static boolean removeBlackEye(NativeBitmap image, Bitmap faceRect) {
        boolean result = false;
        long currentTimeMillis = System.currentTimeMillis();
        if (image != null) {
            result = nativeRemoveBlackEye(image.nativeInstance(), faceRect);
            long endTimeMillis = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, new StringBuilder("effectcore removeBlackEye(").append(image.getWidth()).append("*").append(image.getHeight()).append(") use").append(endTimeMillis - currentTimeMillis).append(" ms").toString());
        } else {
            NDebug.e(NDebug.TAG, "ERROR:BlackEyeCleanProcessor removeBlackEye,input bitmap is null");
        }
        return result;
    }

    /**
     * Only inSrc is checked; dst goes to native code as given.
     */
    public static boolean removeBlackEye(Bitmap inSrc, Bitmap dst) {
        boolean result = false;
        long currentTimeMillis = System.currentTimeMillis();
        if (inSrc != null) {
            result = nativeRemoveBlackEye_bitmap(inSrc, dst);
            long endTimeMillis = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, new StringBuilder("effectcore removeBlackEye(").append(inSrc.getWidth()).append("*").append(inSrc.getHeight()).append(") use").append(endTimeMillis - currentTimeMillis).append(" ms").toString());
        } else {
            NDebug.e(NDebug.TAG, "ERROR:BlackEyeCleanProcessor removeBlackEye,input bitmap is null");
        }
        return result;
    }

    /**
     * Face data and points are optional; each one that is null goes to native code as a handle of
     * 0. ratio passes through unchanged.
     */
    public static boolean autoRemoveBlackEye(NativeBitmap image, FaceData faceData, InterPoint interPoint, float ratio) {
        boolean result = false;
        long currentTimeMillis = System.currentTimeMillis();
        if (image != null) {
            // Starts at 0, so a missing interPoint reaches native code as a zero handle.
            long pointInstance = 0;
            long faceInstance = faceData == null ? 0 : faceData.nativeInstance();
            if (interPoint != null) {
                pointInstance = interPoint.nativeInstance();
            }
            result = nativeAutoRemoveBlackEyeNew(image.nativeInstance(), faceInstance, pointInstance, ratio);
            long endTimeMillis = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, new StringBuilder("effectcore autoRemoveBlackEye(").append(image.getWidth()).append("*").append(image.getHeight()).append(") use").append(endTimeMillis - currentTimeMillis).append(" ms").toString());
        } else {
            NDebug.e(NDebug.TAG, "ERROR:BlackEyeCleanProcessor autoRemoveBlackEye,input bitmap is null");
        }
        return result;
    }

    private static native boolean nativeAutoRemoveBlackEyeNew(long image, long faceData, long interPoint, float ratio);

    private static native boolean nativeRemoveBlackEye(long image, Bitmap faceRect);

    private static native boolean nativeRemoveBlackEye_bitmap(Bitmap inSrc, Bitmap dst);
}
