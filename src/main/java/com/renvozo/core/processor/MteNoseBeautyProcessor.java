/*
 * Hands an image, its interpolated face points, face data and a delta value to a native
 * zoomWingOfNose routine. One overload passes a NativeBitmap by handle and the other passes an
 * Android Bitmap itself. Both check only the image and interPoint, time the native call, log size
 * and elapsed milliseconds at debug level under the tag "devuser", and return the native result.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class MteNoseBeautyProcessor extends NativeBaseClass {
    /**
     * faceData is not tested and its handle is read directly, so callers supply a non-null one. A
     * null image or interPoint logs an error and returns false without any native call.
     */
    public static boolean zoomWingOfNose(NativeBitmap image, InterPoint interPoint, FaceData faceData, float delta) {
        boolean result = false;
        if (!(image == null || interPoint == null)) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean nativeZoomWingOfNose = nativeZoomWingOfNose(image.nativeInstance(), interPoint.nativeInstance(), faceData.nativeInstance(), delta);
            StringBuilder message = new StringBuilder("MteNoseBeautyProcessor zoomWingOfNose (");
            message.append(image.getWidth());
            message.append(",");
            message.append(image.getHeight());
            message.append(") use ");
            message.append(System.currentTimeMillis() - currentTimeMillis);
            message.append("ms");
            NDebug.d("devuser", message.toString());
            return nativeZoomWingOfNose;
        }
        NDebug.e("ERROR:MteNoseBeautyProcessor zoomWingOfNose bitmap  is null or no face point");
        return result;
    }

    /**
     * Follows the same flow as the NativeBitmap overload, but passes the Bitmap object to native
     * code instead of a handle.
     */
    public static boolean zoomWingOfNose(Bitmap image, InterPoint interPoint, FaceData faceData, float delta) {
        boolean result = false;
        if (!(image == null || interPoint == null)) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean nativeZoomWingOfNose_bitmap = nativeZoomWingOfNose_bitmap(image, interPoint.nativeInstance(), faceData.nativeInstance(), delta);
            StringBuilder message = new StringBuilder("MteNoseBeautyProcessor zoomWingOfNose (");
            message.append(image.getWidth());
            message.append(",");
            message.append(image.getHeight());
            message.append(") use ");
            message.append(System.currentTimeMillis() - currentTimeMillis);
            message.append("ms");
            NDebug.d("devuser", message.toString());
            return nativeZoomWingOfNose_bitmap;
        }
        NDebug.e("ERROR:MteNoseBeautyProcessor zoomWingOfNose bitmap  is null or no face point");
        return result;
    }

    private static native boolean nativeZoomWingOfNose(long image, long interPoint, long faceData, float delta);

    private static native boolean nativeZoomWingOfNose_bitmap(Bitmap image, long interPoint, long faceData, float delta);
}
