/*
 * Runs native lip smoothing on either a NativeBitmap handle or an Android Bitmap, together with
 * optional FaceData and InterPoint handles. All four overloads have the same shape. A null image
 * logs and returns false, null face data or points become handle 0, and the native call is timed
 * and logged. The four-argument versions fix the teeth strength at 0, while the five-argument
 * versions forward both strengths.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class LipSmoothProcessor extends NativeBaseClass {
    /**
     * Native argument order is mouth then teeth, the reverse of the public five-argument
     * overloads.
     */
    private static native boolean nativeLipSmooth(long img, long faceData, long interPoint, float progressMouth, float progressTeeth);

    private static native boolean nativeLipSmooth_bitmap(Bitmap img, long faceData, long interPoint, float progressMouth, float progressTeeth);

    /**
     * Mouth-only variant: progressTeeth is sent as 0.0f.
     */
    public static boolean lipSmooth(NativeBitmap img, FaceData faceData, InterPoint interPoint, float progressMouth) {
        boolean result = false;

        if (img != null) {
            long start = System.currentTimeMillis();
            result = nativeLipSmooth(img.nativeInstance(), (faceData == null) ? 0 : faceData.nativeInstance(), (interPoint == null) ? 0 : interPoint.nativeInstance(), progressMouth, 0.0f);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore lipSmooth(" + img.getWidth() + "*" + img.getHeight() + ") use" + (end - start) + " ms");
        } else {
            NDebug.i(NDebug.TAG, "effectcore lipSmooth bitmap is null.");
        }
        return result;
    }

    /**
     * Callers give teeth before mouth, and the call reorders them to the native mouth-then-teeth
     * order. Swapping the two arguments here therefore swaps their effect.
     */
    public static boolean lipSmooth(NativeBitmap img, FaceData faceData, InterPoint interPoint, float progressTeeth, float progressMouth) {
        boolean result = false;

        if (img != null) {
            long start = System.currentTimeMillis();
            result = nativeLipSmooth(img.nativeInstance(), (faceData == null) ? 0 : faceData.nativeInstance(), (interPoint == null) ? 0 : interPoint.nativeInstance(), progressMouth, progressTeeth);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore lipSmooth(" + img.getWidth() + "*" + img.getHeight() + ") use" + (end - start) + " ms");
        } else {
            NDebug.i(NDebug.TAG, "effectcore lipSmooth bitmap is null.");
        }
        return result;
    }

    /**
     * Same as the NativeBitmap mouth-only overload, but the Android Bitmap goes straight to
     * nativeLipSmooth_bitmap with no native handle.
     */
    public static boolean lipSmooth(Bitmap img, FaceData faceData, InterPoint interPoint, float progressMouth) {
        boolean result = false;

        if (img != null) {
            long start = System.currentTimeMillis();
            result = nativeLipSmooth_bitmap(img, (faceData == null) ? 0 : faceData.nativeInstance(), (interPoint == null) ? 0 : interPoint.nativeInstance(), progressMouth, 0.0f);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore lipSmooth(" + img.getWidth() + "*" + img.getHeight() + ") use" + (end - start) + " ms");
        } else {
            NDebug.i(NDebug.TAG, "effectcore lipSmooth bitmap is null.");
        }
        return result;
    }

    /**
     * Bitmap counterpart of the five-argument NativeBitmap overload, with the same teeth-first
     * parameter order.
     */
    public static boolean lipSmooth(Bitmap img, FaceData faceData, InterPoint interPoint, float progressTeeth, float progressMouth) {
        boolean result = false;

        if (img != null) {
            long start = System.currentTimeMillis();
            result = nativeLipSmooth_bitmap(img, (faceData == null) ? 0 : faceData.nativeInstance(), (interPoint == null) ? 0 : interPoint.nativeInstance(), progressMouth, progressTeeth);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore lipSmooth(" + img.getWidth() + "*" + img.getHeight() + ") use" + (end - start) + " ms");
        } else {
            NDebug.i(NDebug.TAG, "effectcore lipSmooth bitmap is null.");
        }
        return result;
    }
}
