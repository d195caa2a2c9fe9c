/*
 * Wraps a native landmark-interpolation object that works on face detection results. A caller
 * creates it, runs one of the run overloads with a FaceData whose native handle is passed along,
 * then reads landmarks per face in one of three point layouts with getLandmarks; reset passes the
 * face data to native code without image dimensions. The native object is freed in finalize.
 */
package com.renvozo.core.face;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;

public class InterPoint extends NativeBaseClass {

    /**
     * Public handle from nativeCreate, also returned by nativeInstance(); finalize frees it.
     */
    public long nativeInstance;

    /**
     * Point layouts for getLandmarks; nativeInt is the code handed to nativeGetPoints.
     */
    public enum PointType {
        TYPE_171(0x000000ab),
        TYPE_211(0x000000d3),
        TYPE_310(0x00000136);

        public final int nativeInt;

        PointType(int value) {
            this.nativeInt = value;
        }
    }

    private static native long nativeCreate();

    private static native boolean nativeRun(long obj, int imageWidth, int imageHeight, long faceData);

    private static native boolean nativeRunBitmap(long obj, Bitmap bitmp, long faceData);

    private static native boolean nativeReset(long obj, long faceData);

    private static native float[] nativeGetPoints(long obj, int face_id, int type);

    private static native void finalizer(long obj);

    @Override
    public void finalize() throws Throwable {
        try {
            NDebug.e(NDebug.TAG, "java finalize InterPoint obj address=" + nativeInstance);
            finalizer(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    public InterPoint() {
        trySyncRunNativeMethod(new Runnable() {
            @Override
            public void run() {
                nativeInstance = nativeCreate();
            }
        });
    }

    public boolean reset(FaceData faceData) {

        // faceData must be non-null, as its handle is read without a check.
        return nativeReset(this.nativeInstance, faceData.nativeInstance());
    }

    /**
     * @param width    图片的宽
     * @param height   图片的高
     * @param faceData 人脸数据
     * @return boolean
     */
    public boolean run(int width, int height, FaceData faceData) {
        long startTime = System.currentTimeMillis();
        boolean ret;
        // Non-positive dimensions skip native code, log an error and return false.
        if (width > 0 && height > 0) {
            ret = nativeRun(this.nativeInstance, width, height, faceData.nativeInstance());
            long stopTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore run 2 InterPoint(" + width + "*" + height + ") use" + (stopTime - startTime) + " ms");
        } else {
            ret = false;
            NDebug.e(NDebug.TAG, "effectcore InterPoint run imageWidth imageHeight fail");
        }
        return ret;
    }

    /**
     * @param nativeBitmap Bitmap
     * @return boolean
     */
    public boolean run(NativeBitmap nativeBitmap, FaceData faceData) {
        long startTime = System.currentTimeMillis();
        boolean ret;
        if (nativeBitmap != null) {
            // Only the bitmap's width and height reach native code, through the same call as
            // run(width, height, faceData).
            ret = nativeRun(this.nativeInstance, nativeBitmap.getWidth(), nativeBitmap.getHeight(), faceData.nativeInstance());
            long stopTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore InterPoint(" + nativeBitmap.getWidth() + "*" + nativeBitmap.getHeight() + ") use" + (stopTime - startTime) + " ms");
        } else {
            // A null bitmap returns false without logging.
            ret = false;
        }
        return ret;
    }

    public boolean run(Bitmap bitmap, FaceData faceData) {
        long startTime = System.currentTimeMillis();
        boolean ret;
        if (bitmap != null) {
            // Here the Bitmap object itself goes to native code.
            ret = nativeRunBitmap(this.nativeInstance, bitmap, faceData.nativeInstance());
            long stopTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore InterPoint(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (stopTime - startTime) + " ms");
        } else {
            ret = false;
        }
        return ret;
    }

    public boolean run(FaceData faceData) {
        long startTime = System.currentTimeMillis();
        // Dimensions come from the face data's detection size, so that size must be positive for
        // native code to run.
        int width = faceData.getDetectWidth();
        int height = faceData.getDetectHeight();
        boolean ret;
        if (width > 0 && height > 0) {
            ret = nativeRun(this.nativeInstance, width, height, faceData.nativeInstance());
            long stopTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore run 3 InterPoint(" + width + "*" + height + ") use" + (stopTime - startTime) + " ms");
        } else {
            ret = false;
            NDebug.e(NDebug.TAG, "effectcore InterPoint run with faceData fail");
        }
        return ret;
    }

    public ArrayList<PointF> getLandmarks(int faceId, PointType type) {
        float[] landMarkArray;
        // A null layout defaults to TYPE_171.
        if (type == null) {
            type = PointType.TYPE_171;
        }
        landMarkArray = nativeGetPoints(nativeInstance, faceId, type.nativeInt);
        // Null or empty native output yields null rather than an empty list.
        if (landMarkArray == null || landMarkArray.length <= 0) {
            return null;
        }

        ArrayList<PointF> landmarkArray = new ArrayList<>();

        // Flat x,y floats become one PointF per pair, so 6 floats give 3 points; an odd trailing
        // float is dropped.
        for (int i = 0; i < landMarkArray.length / 2; ++i) {
            landmarkArray.add(i, new PointF(landMarkArray[2 * i], landMarkArray[2 * i + 1]));
        }

        return landmarkArray;
    }

    /**
     * 返回native实例指针
     *
     * @return long
     */
    public long nativeInstance() {
        // The handle stays owned by this object and is freed when it is finalized, so callers must
        // not keep using it afterwards.
        return nativeInstance;
    }

}
