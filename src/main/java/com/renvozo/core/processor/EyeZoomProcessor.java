/*
 * Wraps native eye-enlarging calls for Bitmap and NativeBitmap images. renderProc enlarges around
 * one given centre point. autoZoomEye and autoZoomEyeMultiple work from an InterPoint, with an
 * eyeMax, a degree and a waiwei value. The three-argument overloads supply these from the DEFAULT_
 * constants, and the MteDict overload reads them by key. Every public path returns false when the
 * image or the point source is null, and otherwise returns the native result.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class EyeZoomProcessor extends NativeBaseClass {
    /**
     * Defaults for the automatic overloads; they are passed in the order eyeMax, degree, waiwei.
     */
    public static final float DEFAULT_WAIWEI = 1.0f;
    public static final float DEFAULT_EYEMAX = 0.9f;
    public static final float DEFAULT_DEGREE = 0.2f;

    private static native boolean nativeZoomEye_bitmap(Bitmap bitmap, float left_eye_center_index_x, float left_eye_center_index_y, float degree, int a);

    private static native boolean nativeZoomEye(long bitmap, float left_eye_center_index_x, float left_eye_center_index_y, float degree, int a);

    /**
     * Null bitmap logs and returns false; a null center returns false with no log. Otherwise
     * center.x and center.y go to native code with degree and a.
     */
    public static boolean renderProc(Bitmap bitmap, PointF center, float degree, int a) {
        if(bitmap == null){
            NDebug.i(NDebug.TAG, "effectcore renderProc bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean result = false;
        if (center == null) {
            return result;
        }

        result = nativeZoomEye_bitmap(bitmap, center.x, center.y, degree, a);
        long end = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore ZoomEye("+ bitmap.getWidth()+"*"+bitmap.getHeight()+") use" + (end - start) + " ms");
        return result;
    }

    /**
     * NativeBitmap counterpart of renderProc, passing the native handle instead of the Bitmap.
     */
    public static boolean renderProc(NativeBitmap bitmap, PointF center, float degree, int a) {
        if(bitmap == null){
            NDebug.i(NDebug.TAG, "effectcore renderProc bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean result = false;
        if (center == null) {
            return result;
        }

        result = nativeZoomEye(bitmap.nativeInstance(), center.x, center.y, degree, a);
        long end = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore ZoomEye("+ bitmap.getWidth()+"*"+bitmap.getHeight()+") use" + (end - start) + " ms");
        return result;
    }

    private static native boolean nativeAutoZoomEye(long bitmap, long a, float alpha, int b, float eyemax, float c, float waiwei);

    private static native boolean nativeAutoZoomEyeMultiple(long bitmap, long a, float alpha, float eyemax, float c, float waiwei);

    private static native boolean nativeAutoZoomEye_bitmap(Bitmap bitmap, long a, float alpha, int b, float eyemax, float c, float waiwei);

    /**
     * Fills eyeMax, degree and waiwei from the DEFAULT_ constants.
     */
    public static boolean autoZoomEye(NativeBitmap bitmap, InterPoint point, float a) {
        return autoZoomEye(bitmap, point, a, DEFAULT_EYEMAX, DEFAULT_DEGREE, DEFAULT_WAIWEI);
    }

    /**
     * Reads "eyesMax", "fdegree" and "waiweicanshu" and logs them before delegating; a null
     * dictionary returns false, and the values are not replaced by defaults.
     */
    public static boolean autoZoomEye(NativeBitmap bitmap, InterPoint point, MteDict a, float alpha) {
        boolean result = false;

        if (a == null) {
            return result;
        }

        float eyesMax;
        float fdegree;
        float waiweicanshu;

        eyesMax = a.floatValueForKey("eyesMax");

        fdegree = a.floatValueForKey("fdegree");

        waiweicanshu = a.floatValueForKey("waiweicanshu");

        NDebug.i("info: autoZoomEye params: eyesMax = " + eyesMax + "; fdegree = " + fdegree + "; waiweicanshu = " + waiweicanshu);

        result = autoZoomEye(bitmap, point, alpha, eyesMax, fdegree, waiweicanshu);
        return result;
    }

    /**
     * Calls nativeAutoZoomEyeMultiple with the same arguments that autoZoomEyeMultiple uses; only
     * the log label differs between the two.
     */
    public static boolean autoZoomEye(NativeBitmap bitmap, InterPoint point, float alpha, float eyeMax, float degree, float waiwei) {
        if(bitmap == null){
            NDebug.i(NDebug.TAG, "effectcore autoZoomEye bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean result = false;
        // A null point skips both the native call and the timing log, leaving result false.
        if (point != null) {
            result = nativeAutoZoomEyeMultiple(bitmap.nativeInstance(), point.nativeInstance(), alpha,
                    eyeMax, degree, waiwei);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore autoZoomEye("+ bitmap.getWidth()+"*"+bitmap.getHeight()+") use" + (end - start) + " ms");
        }
        return result;
    }

    public static boolean autoZoomEyeMultiple(NativeBitmap bitmap, InterPoint point, float alpha) {
        return autoZoomEyeMultiple(bitmap, point, alpha, DEFAULT_EYEMAX, DEFAULT_DEGREE, DEFAULT_WAIWEI);
    }

    /**
     * Null bitmap returns false before timing starts; a null point returns false without logging.
     */
    public static boolean autoZoomEyeMultiple(NativeBitmap bitmap, InterPoint point, float alpha, float eyeMax, float degree, float waiwei) {
        if(bitmap == null){
            NDebug.i(NDebug.TAG, "effectcore autoZoomEyeMultiple bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean result = false;
        if (point != null) {
            result = nativeAutoZoomEyeMultiple(bitmap.nativeInstance(), point.nativeInstance(),
                    alpha, eyeMax, degree, waiwei);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore autoZoomEyeMultiple("+ bitmap.getWidth()+"*"+bitmap.getHeight()+") use" + (end - start) + " ms");
        }
        return result;
    }
}
