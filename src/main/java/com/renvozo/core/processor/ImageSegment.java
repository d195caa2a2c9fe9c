/*
 * Wraps a native segmentation object whose handle is made in the constructor and freed in
 * finalize. It is driven through image setup, stroke points, undo/redo, reset and brush radius.
 * Every instance method passes the same nativeImageSegment, so all calls on one instance act on
 * one shared native object. The static helpers work on a single mask or bitmap and need no
 * instance.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;

public class ImageSegment extends NativeBaseClass {
    /**
     * Native handle. It stays 0 until the constructor's runnable stores the result of
     * nativeCreate, and it is handed to finalizer when the object is collected.
     */
    public long nativeImageSegment;

    private static native boolean nativeRedo(long segment, Bitmap maskBmp, int maskColor);

    private static native boolean nativeUndo(long segment, Bitmap maskBmp, int maskColor);

    private static native void nativeReset(long segment);

    private static native boolean nativeAddPoints(long segment, float[] brightPoints, boolean isPixelScale, boolean isReset, Bitmap updateBitmap, Bitmap maskBmp);

    private static native double nativeInitWithImage(long segment, long inbmp, long faceData, long interPoint, int sourceType, int order, int maskWidth, int maskHeight, int nMaxGPUSize, boolean faceIsDetected, boolean headIsDetected);

    private static native void nativeGetMaskWithFocus(long inbmp, float x, float y);

    private static native void nativeProcessMaskToAlpha(Bitmap maskBmp);

    private static native void nativeProcessMaskToAlphaByColor(Bitmap maskBmp, int maskColor);

    private static native long nativeCreate();

    private static native void finalizer(long segment);

    private static native void nativeSetBrushRadius(long segment, int radius);

    public ImageSegment() {
        NativeBaseClass.trySyncRunNativeMethod(new Runnable() {
            @Override
            public void run() {
                nativeImageSegment = nativeCreate();
            }
        });
    }

    public static void processMaskToAlpha(Bitmap maskBmp) {
        nativeProcessMaskToAlpha(maskBmp);
    }

    public static void processMaskToAlphaByColor(Bitmap maskBmp, int maskColor) {
        nativeProcessMaskToAlphaByColor(maskBmp, maskColor);
    }

    public static void getMaskWithFocus(NativeBitmap inbmp, float x, float y) {
        if (inbmp != null) {
            nativeGetMaskWithFocus(inbmp.nativeInstance(), x, y);
        }
    }

    /**
     * Returns 0 without calling native code when inbmp is null. A null faceData or interPoint is
     * sent as handle 0; otherwise the result of nativeInitWithImage is returned.
     */
    public double setImage(NativeBitmap inbmp, FaceData faceData, InterPoint interPoint, int sourceType, int order, int maskWidth, int maskHeight, int nMaxGPUSize, boolean faceIsDetected, boolean headIsDetected) {
        if (inbmp != null) {
            return nativeInitWithImage(nativeImageSegment, inbmp.nativeInstance(), (faceData == null) ? 0 : faceData.nativeInstance(), (interPoint == null) ? 0 : interPoint.nativeInstance(), sourceType, order, maskWidth, maskHeight, nMaxGPUSize, faceIsDetected, headIsDetected);
        }
        return 0;
    }

    /**
     * Flattens points into an x,y float array. For example [(1,2), null, (3,4)] becomes
     * [1,2,1,2,3,4], and a leading null gives (0,0) because point starts at the origin. A null
     * list returns false with no native call, while an empty list sends an empty array.
     */
    public boolean addPoints(ArrayList<PointF> points, boolean isPixelScale, boolean isReset, Bitmap updateBitmap, Bitmap maskBmp) {
        boolean ret = false;
        PointF point = new PointF(0, 0);
        if (null != points) {
            float[] tmpPoint = new float[2 * points.size()];
            for (int i = 0; i < points.size(); ++i) {
                PointF p = points.get(i);
                // A null entry repeats the previous point
                if (null != p) {
                    point = p;
                }
                tmpPoint[2 * i] = point.x;
                tmpPoint[2 * i + 1] = point.y;
            }
            ret = nativeAddPoints(nativeImageSegment, tmpPoint, isPixelScale, isReset, updateBitmap, maskBmp);
        }
        return ret;
    }

    public void reset() {
        nativeReset(nativeImageSegment);
    }

    /**
     * A null outBmp returns false without calling native code; redo below follows the same rule.
     */
    public boolean undo(Bitmap outBmp, int maskColor) {
        boolean ret = false;
        if (outBmp != null) {
            ret = nativeUndo(nativeImageSegment, outBmp, maskColor);
        }
        return ret;
    }

    public boolean redo(Bitmap outBmp, int maskColor) {
        boolean ret = false;
        if (outBmp != null) {
            ret = nativeRedo(nativeImageSegment, outBmp, maskColor);
        }
        return ret;
    }

    public void setBrushRadius(int radius) {
        nativeSetBrushRadius(nativeImageSegment, radius);
    }

    /**
     * Frees the native handle on collection. super.finalize sits in finally, so it still runs if
     * finalizer throws.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            finalizer(nativeImageSegment);
        } finally {
            super.finalize();
        }
    }
}
