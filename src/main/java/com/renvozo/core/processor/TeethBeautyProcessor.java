/*
 * Runs a native teeth routine driven by landmark points, or renders the "style/whiteLut" lookup
 * table over a whole image at full strength. The landmark routine can first check the faces'
 * landmark ratios and skips the native work, returning false, if any checked point falls outside
 * the image. Both operations exist for an Android Bitmap and for a NativeBitmap and log their
 * elapsed time through NDebug.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;

public class TeethBeautyProcessor extends NativeBaseClass {
    /**
     * Holds the same path that both whiteProc overloads pass as a literal.
     */
    private static final String lut_teeth = "style/whiteLut";

    private static native boolean nativeAutoTeethBeautyOptim(long bitmapInstance, long interPointInstance, float alpha);

    private static native boolean nativeAutoTeethBeautyOptim_bitmap(Bitmap bitmap, long interPointInstance, float alpha);

    /**
     * Returns false for a null bitmap or a failed landmark check, and otherwise the native call's
     * result. A null interPoint goes to native code as a 0 handle.
     */
    public static boolean autoTeethBeautyOptim(Bitmap bitmap, InterPoint interPoint, FaceData faceData, float alpha, boolean checkLandmarks) {
        boolean result = false;
        if (bitmap != null) {
            long startTime = System.currentTimeMillis();
            int inRange = 1;
            // Skip processing if any landmark from index 84 on lies outside the image
            if (checkLandmarks && faceData != null && faceData.getFaceCount() > 0) {
                int faceCount = faceData.getFaceCount();
                int faceIndex = 0;
                while (faceIndex < faceCount) {
                    // The coordinates are ratios, so the check treats 0..1 on each axis as inside
                    // the image. Example: a point at (1.05, 0.40) has x > 1 and sets inRange to 0.
                    // A list with 84 points or fewer checks nothing.
                    ArrayList<PointF> landmarks = faceData.getFaceLandmarkRatio(faceIndex, 2);
                    // Scanning continues after a point fails, and inRange never returns to 1, so
                    // one bad point in any face blocks the call.
                    for (int pointIndex = 84; pointIndex < landmarks.size(); pointIndex++) {
                        PointF point = landmarks.get(pointIndex);
                        if (point.x < 0.0D || point.y < 0.0D || point.x > 1.0D || point.y > 1.0D)
                            inRange = 0;
                    }
                    faceIndex++;
                }
            }
            // The timing is logged even when the check skipped the native call.
            if (inRange != 0)
                result = nativeAutoTeethBeautyOptim_bitmap(bitmap, (interPoint == null) ? 0L : interPoint.nativeInstance(), alpha);
            long endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore autoTeethBeautyOptim(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        } else {
            NDebug.i(NDebug.TAG, "effectcore autoTeethBeautyOptim bitmap is null.");
        }
        return result;
    }

    public static boolean autoTeethBeautyOptim(NativeBitmap bitmap, InterPoint interPoint, FaceData faceData, float alpha, boolean checkLandmarks) {
        boolean result = false;
        if (bitmap != null) {
            long startTime = System.currentTimeMillis();
            int inRange = 1;
            // Skip processing if any landmark from index 84 on lies outside the image
            if (checkLandmarks && faceData != null && faceData.getFaceCount() > 0) {
                int faceCount = faceData.getFaceCount();
                int faceIndex = 0;
                while (faceIndex < faceCount) {
                    // Same landmark check as the Bitmap overload; only the native call below
                    // differs, taking the NativeBitmap handle.
                    ArrayList<PointF> landmarks = faceData.getFaceLandmarkRatio(faceIndex, 2);
                    for (int pointIndex = 84; pointIndex < landmarks.size(); pointIndex++) {
                        PointF point = landmarks.get(pointIndex);
                        if (point.x < 0.0D || point.y < 0.0D || point.x > 1.0D || point.y > 1.0D)
                            inRange = 0;
                    }
                    faceIndex++;
                }
            }
            if (inRange != 0)
                result = nativeAutoTeethBeautyOptim(bitmap.nativeInstance(), (interPoint == null) ? 0L : interPoint.nativeInstance(), alpha);
            long endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore autoTeethBeautyOptim(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        } else {
            NDebug.i(NDebug.TAG, "effectcore autoTeethBeautyOptim bitmap is null.");
        }
        return result;
    }

    /**
     * Renders the lookup table at strength 1.0. The start time is taken before the null check, and
     * a null bitmap logs an error and returns false.
     */
    public static boolean whiteProc(Bitmap bitmap) {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        if (bitmap != null) {
            result = FilterProcessor.renderLutProc(bitmap, "style/whiteLut", 1.0F);
            long endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore TeethBeautyProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        } else {
            NDebug.e(NDebug.TAG, "ERROR:TeethBeautyProc whiteProc,input image is null");
        }
        return result;
    }

    public static boolean whiteProc(NativeBitmap bitmap) {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        if (bitmap != null) {
            // Same as the Bitmap overload, with FilterProcessor receiving the NativeBitmap.
            result = FilterProcessor.renderLutProc(bitmap, "style/whiteLut", 1.0F);
            long endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore TeethBeautyProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        } else {
            NDebug.e(NDebug.TAG, "ERROR:TeethBeautyProc whiteProc,input image is null");
        }
        return result;
    }
}
