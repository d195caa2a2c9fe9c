/*
 * Wraps native face-effect routines so Java callers can apply 3D facial feature shading, nose
 * adjustment and face highlighting to an image. Each public method checks that the image is
 * non-null, turns the optional FaceData and InterPoint objects into native handles (0 when null),
 * calls one static native function, logs the width, height and elapsed milliseconds, and returns
 * the native boolean. A null image short-circuits to false with a log line and no native call. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class FacialFeature3DProcessor extends NativeBaseClass {

    /**
     * Each native routine has a handle form taking a NativeBitmap's nativeInstance() and a _bitmap
     * form taking an android Bitmap directly; the public overloads choose between them by argument
     * type.
     */
    private static native boolean nativeFacialFeature3DDeprecated(long bmpInstance, long faceInstance, long pointInstance, float strength);

    private static native boolean nativeFacialFeature3DDeprecated_bitmap(Bitmap bmp, long faceInstance, long pointInstance, float strength);

    private static native boolean nativeFacialFeature3D(long bmpInstance, long faceInstance, long pointInstance, float strength);

    private static native boolean nativeFacialFeature3D_bitmap(Bitmap bmp, long faceInstance, long pointInstance, float strength);

    private static native boolean nativeNoseRover(long bmpInstance, long faceInstance, long pointInstance, int noseRover, int noseShadow);

    private static native boolean nativeHighLightFace3D(long nativeInstance, Bitmap bmp, long faceInstance, long pointInstance, int highlightType, float highlightAlpha);

    public static final int DEFAULT_NOSE_HIGHLIGHT = 15;
    public static final int DEFAULT_NOSE_SADOW = -10;

    /**
     * 高亮face3d部分光效
     */
    public static boolean highLightFace3D(NativeBitmap bmpData, Bitmap mask, FaceData faceInstance, InterPoint points3D,
                                          int effectType, float alpha ) {
        long startTime;
        if (bmpData != null) {
            startTime = System.currentTimeMillis();
            // Only bmpData is checked; the mask Bitmap goes to native as given, and effectType and
            // alpha arrive as the native highlightType and highlightAlpha. The first native
            // argument is the image handle, not a handle owned by this class.
            boolean ret = nativeHighLightFace3D(bmpData.nativeInstance(), mask, (faceInstance == null) ? 0 : faceInstance.nativeInstance(), (points3D == null) ? 0 : points3D.nativeInstance(),effectType,alpha);
            long endTime = System.currentTimeMillis();
            // Elapsed time comes from two wall-clock reads around the native call, e.g. start 1000
            // and end 1042 logs "use42 ms" (no space after "use").
            NDebug.i(NDebug.TAG, "effectcore highLightFace3D(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            // A missing image is logged at error level here and in noseRover, while the
            // facialFeature3D variants log it at info level.
            NDebug.e(NDebug.TAG, "effectcore highLightFace3D bitmap is null.");
            return false;
        }
    }

    public static boolean noseRover(NativeBitmap bmpData, FaceData faceInstance, InterPoint points3D,
                                    int risingPeak, int ridgePeak) {
        long startTime;
        if (bmpData != null) {
            startTime = System.currentTimeMillis();
            // risingPeak and ridgePeak arrive in native as noseRover and noseShadow, in that
            // order; swapping the arguments changes which native parameter each value feeds.
            boolean ret = nativeNoseRover(bmpData.nativeInstance(), (faceInstance == null) ? 0 : faceInstance.nativeInstance(), (points3D == null) ? 0 : points3D.nativeInstance(),risingPeak,ridgePeak);
            long endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore noseRover(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            NDebug.e(NDebug.TAG, "effectcore noseRover bitmap is null.");
            return false;
        }
    }
    public static boolean facialFeature3DDeprecated(NativeBitmap bmpData, FaceData faceInstance, InterPoint points3D, float strength) {
        long startTime, endTime;
        if (bmpData != null) {
            startTime = System.currentTimeMillis();
            // The Deprecated native routine is a separate entry point from nativeFacialFeature3D
            // with the same argument list, and the log text does not say which one ran.
            boolean ret = nativeFacialFeature3DDeprecated(bmpData.nativeInstance(), (faceInstance == null) ? 0 : faceInstance.nativeInstance(), (points3D == null) ? 0 : points3D.nativeInstance(), strength);
            endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore facialFeature3D(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            NDebug.i(NDebug.TAG, "effectcore facialFeature3D bitmap is null.");
            return false;
        }
    }

    public static boolean facialFeature3DDeprecated(Bitmap bmpData, FaceData faceInstance, InterPoint points3D, float strength) {
        long startTime, endTime;
        if (bmpData != null) {
            startTime = System.currentTimeMillis();
            // Takes an android Bitmap, so the _bitmap native variant is used and no NativeBitmap
            // handle is involved.
            boolean ret = nativeFacialFeature3DDeprecated_bitmap(bmpData, (faceInstance == null) ? 0 : faceInstance.nativeInstance(), (points3D == null) ? 0 : points3D.nativeInstance(), strength);
            endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore facialFeature3D(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            NDebug.i(NDebug.TAG, "effectcore facialFeature3D bitmap is null.");
            return false;
        }
    }

    public static boolean facialFeature3D(NativeBitmap bmpData, FaceData faceInstance, InterPoint points3D, float strength) {
        long startTime, endTime;
        if (bmpData != null) {
            startTime = System.currentTimeMillis();
            // A null FaceData or InterPoint becomes handle 0 rather than an exception, leaving it
            // to native code to decide what 0 means.
            boolean ret = nativeFacialFeature3D(bmpData.nativeInstance(), (faceInstance == null) ? 0 : faceInstance.nativeInstance(), (points3D == null) ? 0 : points3D.nativeInstance(), strength);
            endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore facialFeature3D(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            NDebug.i(NDebug.TAG, "effectcore facialFeature3D bitmap is null.");
            return false;
        }
    }

    public static boolean facialFeature3D(Bitmap bmpData, FaceData faceInstance, InterPoint points3D, float strength) {
        long startTime, endTime;
        if (bmpData != null) {
            startTime = System.currentTimeMillis();
            // Same flow as the NativeBitmap overload above, but the Bitmap object itself crosses
            // into native.
            boolean ret = nativeFacialFeature3D_bitmap(bmpData, (faceInstance == null) ? 0 : faceInstance.nativeInstance(), (points3D == null) ? 0 : points3D.nativeInstance(), strength);
            endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore facialFeature3D(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            NDebug.i(NDebug.TAG, "effectcore facialFeature3D bitmap is null.");
            return false;
        }
    }
}
