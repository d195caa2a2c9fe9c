/*
 * Thin static wrappers that send eye-brightening requests to native code, for either an Android
 * Bitmap or a NativeBitmap handle. brightProc takes only a radius and an intensity.
 * autoBrightEyeOstu also needs FaceData, an InterPoint, a blend alpha and nine float tuning
 * values. The MteDict overloads read named keys and pass them to the overloads that take explicit
 * values. The short autoBrightEyeOstu overloads fill those values from the DEFAULT_ constants
 * instead. Each path checks its inputs for null, returns false without calling native code when
 * one is missing, and otherwise returns the native result unchanged.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

/**
 * Holds no instance state: every member is static, and the image is changed in place by the native
 * calls.
 */
public class EyeBrightProcessor extends NativeBaseClass {

    /**
     * Suggested radius and intensity for brightProc; the MteDict brightProc overloads do not fall
     * back to these when a key is absent.
     */
    public static final int DEFAULT_BRIGHT_RADIUS = 16;
    public static final int DEFAULT_BRIGHT_INTENSITY = 5;

    /**
     * Defaults used by the four-argument autoBrightEyeOstu overloads; pupil darkening starts at 0
     * for both size and value.
     */
    public static final float DEFAULT_DARKENPUPIL_SIZE = 0.0f;
    public static final float DEFAULT_DARKENPUPIL_VALUE = 0.0f;
    public static final float DEFAULT_WHITEEYES = 30f;
    public static final float DEFAULT_WHITECLEAN = 60f;
    public static final float DEFAULT_WHITEAREA = 73f;
    public static final float DEFAULT_IRISBRIGHT = 34f;
    public static final float DEFAULT_DETAILALPHA = 1.2f;
    public static final float DEFAULT_DETAILEMPHASIS = 3f;
    public static final float DEFAULT_DETAILSMOOTH = 0.5f;

    /**
     * Brightens eyes in a Java Bitmap by passing the Bitmap object itself to native code, then
     * logs the elapsed milliseconds with the image size.
     */
    public static boolean brightProc(Bitmap input_bitmap, int radius, int intensity) {
        // The start time is read before the null check but is only used on the non-null branch.
        long start = System.currentTimeMillis();
        boolean result = false;
        if(input_bitmap != null) {
            result = nativeBrightEye_bitmap(input_bitmap, radius, intensity);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore brightProc("+ input_bitmap.getWidth()+"*"+input_bitmap.getHeight()+") use" + (end - start) + " ms");
        }else{
            NDebug.e(NDebug.TAG, "ERROR:EyeBrightProcessor brightProc,input bitmap is null");
        }
        return result;
    }

    /**
     * Same flow as the Bitmap overload, but it hands the native layer the long handle from
     * nativeInstance() rather than a Java object.
     */
    public static boolean brightProc(NativeBitmap bitmap, int radius, int intensity) {
        long start = System.currentTimeMillis();
        boolean result = false;
        if(bitmap != null) {
            result = nativeBrightEye(bitmap.nativeInstance(), radius, intensity);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore brightProc("+ bitmap.getWidth()+"*"+bitmap.getHeight()+") use" + (end - start) + " ms");
        }else{
            NDebug.e(NDebug.TAG, "ERROR:EyeBrightProcessor brightProc,input bitmap is null");
        }
        return result;
    }

    private static native boolean nativeBrightEye_bitmap(Bitmap bitmap, int radius, int intensity);

    private static native boolean nativeBrightEye(long bitmap, int radius, int intensity);

    /**
     * Reads the "radius" and "intensity" keys as ints; a null dictionary returns false, and the
     * delegate handles a null bitmap.
     */
    public static boolean brightProc(Bitmap bitmap, MteDict p) {
        boolean flag = false;
        int radius;
        int intensity;

        if (p != null) {
            radius = p.intValueForKey("radius");

            intensity = p.intValueForKey("intensity");

            flag = brightProc(bitmap, radius,intensity);
        }

        return flag;
    }

    /**
     * NativeBitmap counterpart of the dictionary overload above, using the same two keys.
     */
    public static boolean brightProc(NativeBitmap bitmap, MteDict p) {
        boolean flag = false;
        int radius;
        int intensity;

        if (p != null) {
            radius = p.intValueForKey("radius");

            intensity = p.intValueForKey("intensity");

            flag = brightProc(bitmap, radius,intensity);
        }

        return flag;
    }

    /**
     * Uses all nine DEFAULT_ tuning constants, so callers supply only the image, the face inputs
     * and alpha.
     */
    public static boolean autoBrightEyeOstu(Bitmap bitmap, FaceData mFace, InterPoint interPoint, float alpha) {
        return autoBrightEyeOstu(bitmap, mFace, interPoint, alpha, DEFAULT_DARKENPUPIL_SIZE, DEFAULT_DARKENPUPIL_VALUE,
                DEFAULT_WHITEEYES, DEFAULT_WHITECLEAN, DEFAULT_WHITEAREA, DEFAULT_IRISBRIGHT, DEFAULT_DETAILALPHA,
                DEFAULT_DETAILEMPHASIS, DEFAULT_DETAILSMOOTH);
    }

    /**
     * Needs bitmap, mFace and interPoint all non-null; if any is null it logs once and returns
     * false. Unlike brightProc, it logs no timing.
     */
    public static boolean autoBrightEyeOstu(Bitmap bitmap, FaceData mFace, InterPoint interPoint, float alpha,
            float darkenPupilSize,
            float darkenPupilValue,
            float whiteEyes,
            float whiteClean,
            float whiteArea,
            float irisBright,
            float detailAlpha,
            float detailEmphasis,
            float detailSmooth) {
        boolean result = false;
        System.currentTimeMillis();
        if(bitmap == null || mFace == null || interPoint == null){
            NDebug.e(NDebug.TAG, "ERROR:autoBrightEyeOstu autoBrightEye,input bitmap is null");
        } else {
            // Face and interpolation data cross as native handles, and the floats must stay in the
            // order declared on nativeAutoBrightEyeOstu_bitmap.
            result = nativeAutoBrightEyeOstu_bitmap(bitmap, mFace.nativeInstance(), interPoint.nativeInstance(), alpha,darkenPupilSize, darkenPupilValue, whiteEyes, whiteClean, whiteArea,irisBright, detailAlpha, detailEmphasis, detailSmooth);
        }
        return result;
    }

    /**
     * Reads the nine tuning values from p by key and passes a through as alpha; a null p returns
     * false before any null checks on the other inputs.
     */
    public static boolean autoBrightEyeOstu(Bitmap bitmap, FaceData mFace, InterPoint interPoint, MteDict p, float a) {
        boolean result = false;

        if (p == null) {
            return result;
        }

        float darkenPupilSize;
        float darkenPupilValue;
        float whiteEyes;
        float whiteClean;
        float whiteArea;
        float irisBright;
        float detailAlpha;
        float detailEmphasis;
        float detailSmooth;



        darkenPupilSize = p.floatValueForKey("darkenPupilSize");

        darkenPupilValue = p.floatValueForKey("darkenPupilValue");

        whiteEyes = p.floatValueForKey("whiteEyes");

        whiteClean = p.floatValueForKey("whiteClean");

        whiteArea = p.floatValueForKey("whiteArea");

        irisBright = p.floatValueForKey("irisBright");

        detailAlpha = p.floatValueForKey("detailAlpha");

        detailEmphasis = p.floatValueForKey("detailEmphasis");

        detailSmooth = p.floatValueForKey("detailSmooth");

        // Missing keys are not replaced with the DEFAULT_ constants; whatever floatValueForKey
        // returns is passed on as-is.
        result = autoBrightEyeOstu(bitmap, mFace, interPoint, a, darkenPupilSize, darkenPupilValue, whiteEyes, whiteClean, whiteArea, irisBright, detailAlpha, detailEmphasis, detailSmooth);

        return result;
    }

    /**
     * NativeBitmap counterpart of the default-filling overload.
     */
    public static boolean autoBrightEyeOstu(NativeBitmap bitmap, FaceData mFace, InterPoint interPoint, float alpha) {
        return autoBrightEyeOstu(bitmap, mFace, interPoint, alpha, DEFAULT_DARKENPUPIL_SIZE, DEFAULT_DARKENPUPIL_VALUE,
                DEFAULT_WHITEEYES, DEFAULT_WHITECLEAN, DEFAULT_WHITEAREA, DEFAULT_IRISBRIGHT, DEFAULT_DETAILALPHA,
                DEFAULT_DETAILEMPHASIS, DEFAULT_DETAILSMOOTH);
    }

    /**
     * Same checks as the Bitmap version, but the image is also passed as a native handle, to
     * nativeAutoBrightEyeOstu.
     */
    public static boolean autoBrightEyeOstu(NativeBitmap bitmap, FaceData mFace, InterPoint interPoint, float alpha,
            float darkenPupilSize,
            float darkenPupilValue,
            float whiteEyes,
            float whiteClean,
            float whiteArea,
            float irisBright,
            float detailAlpha,
            float detailEmphasis,
            float detailSmooth) {
        boolean result = false;
        System.currentTimeMillis();
        if(bitmap == null || mFace == null || interPoint == null){
            NDebug.e(NDebug.TAG, "ERROR:autoBrightEyeOstu_bitmap autoBrightEye,input bitmap is null");
        } else {
            result = nativeAutoBrightEyeOstu(bitmap.nativeInstance(), mFace.nativeInstance(), interPoint.nativeInstance(), alpha, darkenPupilSize, darkenPupilValue, whiteEyes, whiteClean, whiteArea, irisBright, detailAlpha, detailEmphasis, detailSmooth);
        }
        return result;
    }

    /**
     * NativeBitmap counterpart of the dictionary overload, reading the same nine keys.
     */
    public static boolean autoBrightEyeOstu(NativeBitmap bitmap, FaceData mFace, InterPoint interPoint, MteDict p, float a) {
        boolean result = false;

        if (p == null) {
            return result;
        }

        float darkenPupilSize;
        float darkenPupilValue;
        float whiteEyes;
        float whiteClean;
        float whiteArea;
        float irisBright;
        float detailAlpha;
        float detailEmphasis;
        float detailSmooth;



        darkenPupilSize = p.floatValueForKey("darkenPupilSize");

        darkenPupilValue = p.floatValueForKey("darkenPupilValue");

        whiteEyes = p.floatValueForKey("whiteEyes");

        whiteClean = p.floatValueForKey("whiteClean");

        whiteArea = p.floatValueForKey("whiteArea");

        irisBright = p.floatValueForKey("irisBright");

        detailAlpha = p.floatValueForKey("detailAlpha");

        detailEmphasis = p.floatValueForKey("detailEmphasis");

        detailSmooth = p.floatValueForKey("detailSmooth");

        result = autoBrightEyeOstu(bitmap, mFace, interPoint, a, darkenPupilSize, darkenPupilValue, whiteEyes, whiteClean, whiteArea, irisBright, detailAlpha, detailEmphasis, detailSmooth);

        return result;
    }

    private static native boolean nativeAutoBrightEyeOstu_bitmap(Bitmap bitmap, long face, long interPoint, float alpha,
                                                                                  float darkenPupilSize,
                                                                                  float darkenPupilValue,
                                                                                  float whiteEyes,
                                                                                  float whiteClean,
                                                                                  float whiteArea,
                                                                                  float irisBright,
                                                                                  float detailAlpha,
                                                                                  float detailEmphasis,
                                                                                  float detailSmooth);

    private static native boolean nativeAutoBrightEyeOstu(long bitmap, long face, long interPoint, float alpha,
            float darkenPupilSize,
            float darkenPupilValue,
            float whiteEyes,
            float whiteClean,
            float whiteArea,
            float irisBright,
            float detailAlpha,
            float detailEmphasis,
            float detailSmooth);
}
