/*
 * Deforms a face image in two ways through native calls. The renderProc overloads apply a manual
 * push from a start point toward a clamped end point. The autoSlimFace overloads work from an
 * InterPoint with three power values and four point weights. The three-argument overloads supply
 * those seven values from the DEFAULT_ constants, and the MteDict overloads read them by key. A
 * null image or point source gives false without a native call.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

/**
 * 瘦脸
 * 自动和手动美型参数调节
 */
public class FaceSlimProcessor extends NativeBaseClass {

    /**
     * Defaults for the automatic path; note that the native call takes them as pouter, pmiddle,
     * pinner, f6886, f7084, f7381, f77, not in the order declared here.
     */
    public static final float DEFAULT_POINT_7381 = 0.3f;
    public static final float DEFAULT_POINT_6886 = 0.2f;
    public static final float DEFAULT_POINT_77 = 0.01f;
    public static final float DEFAULT_POINT_7084 = 0.4f;
    public static final float DEFAULT_POWER_OUTER = 1.0f;
    public static final float DEFAULT_POWER_MIDDLE = 0.9f;
    public static final float DEFAULT_POWER_INNER = 0.6f;

    /**
     * Manual slimming from (x0, y0) to (x1, y1); the two trailing floats are filled by renderProc
     * with screen height and width.
     */
    private static native boolean nativeSlimFace_bitmap(Bitmap bitmap, float x0, float y0, float x1, float y1, float alpha, float degree);

    private static native boolean nativeSlimFace(long bitmap, float x0, float y0, float x1, float y1, float alpha, float degree);

    private static native boolean nativeAutoSlimFace_bitmap(Bitmap bitmap, long a, float alpha, float pouter, float pmiddle, float pinner, float f6886, float f7084, float f7381, float f77);

    private static native boolean nativeAutoSlimFace_bitmap(Bitmap bitmap, int a, float alpha, float pouter, float pmiddle, float pinner, float f6886, float f7084, float f7381, float f77);

    private static native boolean nativeAutoSlimFace(long bitmap, long a, float alpha, float pouter, float pmiddle, float pinner, float f6886, float f7084, float f7381, float f77);

    /**
     * dre_point_0 is where the drag starts and dre_point_1 where it ends. A null bitmap logs and
     * returns false; a null point returns false with no log.
     */
    public static boolean renderProc(Bitmap bitmap, PointF dre_point_0, PointF dre_point_1, float dre_screen_height, float dre_screen_width) {
        if(bitmap == null){
            NDebug.i(NDebug.TAG, "effectcore renderProc bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean result = false;
        if (dre_point_0 == null || dre_point_1 == null) {
            return result;
        }

        // Shorten the drag so that its larger axis moves by at most 0.1.
        float _x = (dre_point_1.x - dre_point_0.x);
        float _y = (dre_point_1.y - dre_point_0.y);
        // The nested ternaries give max(|_x|, |_y|), the drag's larger axis length.
        float actualDegree = (_x > 0 ? _x : -_x) > (_y > 0 ? _y : -_y) ? (_x > 0 ? _x : -_x) : (_y > 0 ? _y : -_y);
        float limit = 0.1f;
        // Example: a drag of (0.2, 0.05) gives actualDegree 0.2 and degree 0.5, so the target
        // moves (0.1, 0.025). A drag of 0.1 or less, including zero, keeps degree 1, so no
        // division by zero occurs.
        float degree = (actualDegree > 0.1f ? limit / actualDegree : 1.0f);

        // Scaling both components by one factor shortens the drag but keeps its direction.
        float targetX = _x * degree + dre_point_0.x;
        float targetY = _y * degree + dre_point_0.y;
        // Screen height and width are passed in the native slots named alpha and degree, in that
        // order.
        result = nativeSlimFace_bitmap(bitmap, dre_point_0.x, dre_point_0.y, targetX, targetY, dre_screen_height, dre_screen_width);
        long end = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore FaceSlim("+ bitmap.getWidth()+"*"+bitmap.getHeight()+") use" + (end - start) + " ms");
        return result;
    }

    /**
     * NativeBitmap counterpart of renderProc, with the same clamping and the native handle in
     * place of the Bitmap.
     */
    public static boolean renderProc(NativeBitmap bitmap, PointF dre_point_0, PointF dre_point_1, float dre_screen_height, float dre_screen_width) {
        if(bitmap == null){
            NDebug.i(NDebug.TAG, "effectcore renderProc bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean result = false;
        if (dre_point_0 == null || dre_point_1 == null) {
            return result;
        }

        // Shorten the drag so that its larger axis moves by at most 0.1.
        float _x = (dre_point_1.x - dre_point_0.x);
        float _y = (dre_point_1.y - dre_point_0.y);
        float actualDegree = (_x > 0 ? _x : -_x) > (_y > 0 ? _y : -_y) ? (_x > 0 ? _x : -_x) : (_y > 0 ? _y : -_y);
        float limit = 0.1f;
        float degree = (actualDegree > 0.1f ? limit / actualDegree : 1.0f);

        float targetX = _x * degree + dre_point_0.x;
        float targetY = _y * degree + dre_point_0.y;
        result = nativeSlimFace(bitmap.nativeInstance(), dre_point_0.x, dre_point_0.y, targetX, targetY, dre_screen_height, dre_screen_width);
        long end = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore FaceSlim("+ bitmap.getWidth()+"*"+bitmap.getHeight()+") use" + (end - start) + " ms");
        return result;
    }

    /**
     * Fills the three powers and four point weights from the DEFAULT_ constants.
     */
    public static boolean autoSlimFace(NativeBitmap bitmap, InterPoint pick, float a) {
        return autoSlimFace(bitmap, pick, a, DEFAULT_POWER_OUTER, DEFAULT_POWER_MIDDLE, DEFAULT_POWER_INNER, DEFAULT_POINT_6886, DEFAULT_POINT_7084, DEFAULT_POINT_7381, DEFAULT_POINT_77);
    }

    /**
     * Reads "powerOut", "powerMiddle", "powerInner", "f6886", "f7084", "f7381" and "f77"; a null
     * dictionary returns false, and absent keys are not replaced by defaults.
     */
    public static boolean autoSlimFace(NativeBitmap bitmap, InterPoint pick, MteDict a, float alpha) {
        boolean result = false;

        if (a == null) {
            return result;
        }

        float pouter;
        float pmiddle;
        float pinner;
        float f6886;
        float f7084;
        float f7381;
        float f77;

        pouter = a.floatValueForKey("powerOut");

        pmiddle = a.floatValueForKey("powerMiddle");

        pinner = a.floatValueForKey("powerInner");

        f6886 = a.floatValueForKey("f6886");

        f7084 = a.floatValueForKey("f7084");

        f7381 = a.floatValueForKey("f7381");

        f77 = a.floatValueForKey("f77");

        result = autoSlimFace(bitmap, pick, alpha, pouter, pmiddle, pinner, f6886, f7084, f7381, f77);

        return result;
    }

    /**
     * Unlike the eye-zoom wrappers, this logs the elapsed time even when the InterPoint is null
     * and nothing is processed.
     */
    public static boolean autoSlimFace(NativeBitmap bitmap, InterPoint a, float alpha, float pouter, float pmiddle, float pinner, float f6886, float f7084, float f7381, float f77) {
        if(bitmap == null){
            NDebug.i(NDebug.TAG, "effectcore autoSlimFace bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean result = false;
        if (a != null) {
            // The seven tuning values must follow the native parameter order, which differs from
            // the order of the DEFAULT_ field declarations.
            result = nativeAutoSlimFace(bitmap.nativeInstance(), a.nativeInstance(), alpha, pouter,
                    pmiddle, pinner, f6886, f7084, f7381, f77);
        }
        long end = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore autoSlimFace("+ bitmap.getWidth()+"*"+bitmap.getHeight()+") use" + (end - start) + " ms");
        return result;
    }


    /**
     * Bitmap counterpart of the default-filling overload.
     */
    public static boolean autoSlimFace(Bitmap bitmap, InterPoint pick, float a) {
        return autoSlimFace(bitmap, pick, a, DEFAULT_POWER_OUTER, DEFAULT_POWER_MIDDLE, DEFAULT_POWER_INNER, DEFAULT_POINT_6886, DEFAULT_POINT_7084, DEFAULT_POINT_7381, DEFAULT_POINT_77);
    }

    /**
     * Bitmap counterpart of the dictionary overload, reading the same seven keys.
     */
    public static boolean autoSlimFace(Bitmap bitmap, InterPoint pick, MteDict a, float alpha) {
        boolean result = false;

        if (a == null) {
            return result;
        }

        float pouter;
        float pmiddle;
        float pinner;
        float f6886;
        float f7084;
        float f7381;
        float f77;

        pouter = a.floatValueForKey("powerOut");

        pmiddle = a.floatValueForKey("powerMiddle");

        pinner = a.floatValueForKey("powerInner");

        f6886 = a.floatValueForKey("f6886");

        f7084 = a.floatValueForKey("f7084");

        f7381 = a.floatValueForKey("f7381");

        f77 = a.floatValueForKey("f77");

        result = autoSlimFace(bitmap, pick, alpha, pouter, pmiddle, pinner, f6886, f7084, f7381, f77);

        return result;
    }

    /**
     * Same flow as the NativeBitmap version, but it passes the Java Bitmap object to
     * nativeAutoSlimFace_bitmap.
     */
    public static boolean autoSlimFace(Bitmap bitmap, InterPoint a, float alpha, float pouter, float pmiddle, float pinner, float f6886, float f7084, float f7381, float f77) {
        if(bitmap == null){
            NDebug.i(NDebug.TAG, "effectcore autoSlimFace bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean result = false;

        if (a != null) {
            result = nativeAutoSlimFace_bitmap(bitmap, a.nativeInstance(), alpha, pouter,
                    pmiddle, pinner, f6886, f7084, f7381, f77);
        }

        long end = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore autoSlimFace("+ bitmap.getWidth()+"*"+bitmap.getHeight()+") use" + (end - start) + " ms");
        return result;
    }
}
