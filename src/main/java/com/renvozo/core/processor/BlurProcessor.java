/*
 * Static front end to native blur effects: defocus, mosaic, motion, zoom, stack, Gaussian, flare
 * and film-focus blurs. Public methods check their inputs for null and turn NativeBitmap and
 * FaceData objects into native handles, with 0 passed for an absent face or mask. Each then calls
 * a private native method and returns its boolean, and most wrap that call in a millisecond timer
 * logged through NDebug. The many filmFocus overloads end in three native entry points and fill
 * missing parameters from an MteDict, from fixed presets chosen by face count or focus type, and
 * from a radius scaled by the image's longer side.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class BlurProcessor extends NativeBaseClass {
    /**
     * Focus types read by the switch in filmFocus(NativeBitmap, FaceData, int, boolean): 1 and 2
     * get their own presets, and any other value, 0 included, takes the default branch.
     */
    public static final int TYPE_FOCUS_1 = 1;
    public static final int TYPE_FOCUS_BEAUTYPLUS = 2;
    public static final int TYPE_FOCUS_NORMAL = 0;

    // 模糊效果各参数的默认数值定义。
    public static final int DEFAULT_MOTION_DEGREE = 0;
    public static final int DEFAULT_FLARE_VALUE = 0;

    /**
     * Returns false without calling native code when the bitmap, the mask or either string is
     * null. A null faceData is sent as handle 0, so only the face data is optional here.
     */
    public static boolean defocus(NativeBitmap nativeBitmap, FaceData faceData, NativeBitmap maskBitmap, String s, String s1, int i,
                                  float f, int i1) {
        if (nativeBitmap == null || s == null || s1 == null || maskBitmap == null) {
            return false;
        }
        return nativeDefocus(nativeBitmap.nativeInstance(), faceData == null ? 0 : faceData.nativeInstance(),
                maskBitmap.nativeInstance(), s, s1, i, f, i1);
    }

    /**
     * Makes the same native call with both the face handle and the mask handle set to 0, so only
     * the bitmap and the two strings are required.
     */
    public static boolean defocus(NativeBitmap nativeBitmap, String s, String s1, int i, float f, int i1) {
        if (nativeBitmap == null || s == null || s1 == null) {
            return false;
        }
        return nativeDefocus(nativeBitmap.nativeInstance(), 0, 0, s, s1, i, f, i1);
    }

    public static boolean mosaicBlock(NativeBitmap nativeBitmap, int i) {
        if (nativeBitmap == null) {
            NDebug.e(NDebug.TAG, "effectcore mosaicBlock bitmap is null.");
            return false;
        }
        // The timer measures only the native call; the log line adds the bitmap's width and
        // height.
        long start = System.currentTimeMillis();
        boolean ret = nativeMosaic(nativeBitmap.nativeInstance(), i);
        NDebug.i(NDebug.TAG,
                "effectcore mosaicBlock(" + nativeBitmap.getWidth() + "*" + nativeBitmap.getHeight() + ") use" + (System.currentTimeMillis() - start)
                        + " ms");
        return ret;
    }

    public static boolean motionBlur(NativeBitmap nativeBitmap, float f, int i) {
        if (nativeBitmap == null) {
            NDebug.e(NDebug.TAG, "effectcore motionBlur bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        // This wrapper always passes true as the fourth native argument, so callers cannot change
        // it.
        boolean ret = nativeMotionBlur(nativeBitmap.nativeInstance(), f, i, true);
        NDebug.i(NDebug.TAG,
                "effectcore motionBlur(" + nativeBitmap.getWidth() + "*" + nativeBitmap.getHeight() + ") use" + (System.currentTimeMillis() - start)
                        + " ms");
        return ret;
    }

    public static boolean radiusZoomBlur(NativeBitmap nativeBitmap, int i) {
        if (nativeBitmap == null) {
            NDebug.e(NDebug.TAG, "effectcore radiusZoomBlur bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean ret = nativeRadiusZoomBlur(nativeBitmap.nativeInstance(), i);
        NDebug.i(NDebug.TAG,
                "effectcore radiusZoomBlur(" + nativeBitmap.getWidth() + "*" + nativeBitmap.getHeight() + ") use" + (System.currentTimeMillis() - start)
                        + " ms");
        return ret;
    }

    public static boolean stackBlur(NativeBitmap nativeBitmap, int i) {
        return stackBlur(nativeBitmap, i, false);
    }

    /**
     * A null bitmap is logged at info level here, while mosaicBlock, motionBlur and radiusZoomBlur
     * log it as an error.
     */
    public static boolean stackBlur(NativeBitmap nativeBitmap, int i, boolean z) {
        if (nativeBitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore stackBlur bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean ret = nativeStackBlur(nativeBitmap.nativeInstance(), i, z);
        NDebug.i(NDebug.TAG,
                "effectcore stackBlur(" + nativeBitmap.getWidth() + "*" + nativeBitmap.getHeight() + ") use" + (System.currentTimeMillis() - start)
                        + " ms");
        return ret;
    }

    /**
     * Shared result slot; stackBlur_bitmap keeps its result in a per-call holder instead.
     */
    private static boolean nativeStackBlur_bitmap_ret;

    public static boolean stackBlur_bitmap(Bitmap bitmap, int i) {
        return stackBlur_bitmap(bitmap, i, false);
    }

    /**
     * The native result is written to a per-call holder inside the Runnable and read back after
     * trySyncRunNativeMethod returns.
     */
    public static boolean stackBlur_bitmap(final Bitmap bitmap, final int radius, final boolean isIgnoreAlphaChannel) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore stackBlur bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        // A one-element array is used because the anonymous Runnable can only capture effectively
        // final locals; the array reference stays final while its slot is written.
        final boolean[] result = new boolean[1];
        trySyncRunNativeMethod(new Runnable() {
            @Override
            public void run() {
                result[0] = nativeStackBlur_bitmap(bitmap, radius, isIgnoreAlphaChannel);
            }
        });

        NDebug.i(NDebug.TAG,
                "effectcore stackBlur(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - start)
                        + " ms");

        return result[0];
    }

    /**
     * Reads the six floats and the single-face flag from dict and derives the radius from scale
     * and the bitmap's longer side. For example, scale 10 on a 2560-pixel side gives 10 * 2560 /
     * 1280 = 20, and any result below 1 is raised to 1. A null dict returns false before anything
     * else runs.
     */
    public static boolean filmFocus(NativeBitmap bitmap, FaceData faceData, MteDict dict, float scale) {
        if (dict == null) {
            return false;
        }
        float ellipse = dict.floatValueForKey("ellipse");
        float ellipseHeight = dict.floatValueForKey("ellipseHeight");
        float div = dict.floatValueForKey("div");
        float heightOffset = dict.floatValueForKey("heightOffset");
        float innerValue = dict.floatValueForKey("innerValue");
        float outerValue = dict.floatValueForKey("outerValue");
        boolean isOnlySupportSingleFace = dict.booleanValueForKey("isOnlySupportSingleFace");
        float radius = Math.max(1.0f, scale * Math.max(bitmap.getWidth(), bitmap.getHeight()) / 1280.0f);
        return filmFocus(bitmap, faceData, ellipse, ellipseHeight, div, heightOffset, innerValue, outerValue, radius,
                isOnlySupportSingleFace);
    }

    /**
     * Bitmap twin of the MteDict overload above: it uses the same keys and radius formula but ends
     * in nativeFilmFocus_bitmap instead of a NativeBitmap handle.
     */
    public static boolean filmFocus(Bitmap bitmap, FaceData faceData, MteDict dict, float scale) {
        if (dict == null) {
            return false;
        }
        float ellipse = dict.floatValueForKey("ellipse");
        float ellipseHeight = dict.floatValueForKey("ellipseHeight");
        float div = dict.floatValueForKey("div");
        float heightOffset = dict.floatValueForKey("heightOffset");
        float innerValue = dict.floatValueForKey("innerValue");
        float outerValue = dict.floatValueForKey("outerValue");
        boolean isOnlySupportSingleFace = dict.booleanValueForKey("isOnlySupportSingleFace");
        float radius = Math.max(1.0f, scale * Math.max(bitmap.getWidth(), bitmap.getHeight()) / 1280.0f);
        return filmFocus(bitmap, faceData, ellipse, ellipseHeight, div, heightOffset, innerValue, outerValue, radius,
                isOnlySupportSingleFace);
    }

    /**
     * Core NativeBitmap path. The nine parameters go in order to the ten-argument nativeFilmFocus,
     * and a null faceData is sent as handle 0.
     */
    public static boolean filmFocus(NativeBitmap nativeBitmap, FaceData faceData, float f, float f2, float f3, float f4, float f5, float f6,
                                    float f7, boolean z) {
        if (nativeBitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore filmFocus bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean ret = nativeFilmFocus(nativeBitmap.nativeInstance(), faceData == null ? 0 : faceData.nativeInstance(), f, f2, f3, f4, f5, f6, f7,
                z);
        NDebug.i(NDebug.TAG,
                "effectcore filmFocus(" + nativeBitmap.getWidth() + "*" + nativeBitmap.getHeight() + ") use" + (System.currentTimeMillis() - start)
                        + " ms");
        return ret;
    }

    /**
     * Core Bitmap path. It passes the Android Bitmap object itself to nativeFilmFocus_bitmap
     * rather than a native handle.
     */
    public static boolean filmFocus(Bitmap bitmap, FaceData faceData, float f, float f2, float f3, float f4, float f5, float f6, float f7,
                                    boolean z) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore filmFocus bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean ret = nativeFilmFocus_bitmap(bitmap, faceData == null ? 0 : faceData.nativeInstance(), f, f2, f3, f4, f5, f6, f7, z);
        NDebug.i(NDebug.TAG,
                "effectcore filmFocus(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - start)
                        + " ms");
        return ret;
    }

    /**
     * Focus-type shortcut that sets the final boolean to false.
     */
    public static boolean filmFocus(NativeBitmap nativeBitmap, FaceData faceData, int i) {
        return filmFocus(nativeBitmap, faceData, i, false);
    }

    public static boolean filmFocus(NativeBitmap nativeBitmap, FaceData faceData, float f, float f2, float f3, float f4, float f5, float f6,
                                    float f7) {
        return filmFocus(nativeBitmap, faceData, f, f2, f3, f4, f5, f6, f7, false);
    }

    public static boolean filmFocus(Bitmap bitmap, FaceData faceData, float f, float f2, float f3, float f4, float f5, float f6,
                                    float f7) {
        return filmFocus(bitmap, faceData, f, f2, f3, f4, f5, f6, f7, false);
    }

    /**
     * Fixes the second, third and fourth floats at 1.85, 0.3 and 0.3 and sends no face data. The
     * caller's f becomes the first float, and f2 to f4 become the fifth to seventh, the last of
     * which is the radius.
     */
    public static boolean filmFocus(NativeBitmap nativeBitmap, float f, float f2, float f3, float f4) {
        if (nativeBitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore filmFocus bitmap is null.");
            return false;
        }
        return filmFocus(nativeBitmap, null, f, 1.85f, 0.3f, 0.3f, f2, f3, f4, false);
    }

    public static boolean filmFocus(NativeBitmap nativeBitmap, FaceData faceData) {
        return filmFocus(nativeBitmap, faceData, false);
    }

    public static boolean filmFocus(NativeBitmap nativeBitmap, FaceData faceData, boolean z) {
        if (nativeBitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore filmFocus bitmap is null.");
            return false;
        }
        // The product is divided as integers before the cast, so the fraction is dropped. For
        // example, a 1000-pixel longer side gives 10000 / 1280 = 7, not 7.8, and anything under
        // 1280 pixels would give 0 before the floor of 1 applies.
        float max = Math.max(1.0f, (float) ((Math.max(nativeBitmap.getWidth(), nativeBitmap.getHeight()) * 10) / 1280));
        float f = 0.28f;
        float f2 = 0.3f;
        float f3 = 0.3f;
        float f4;
        float f5;
        // With no face data or zero faces, the preset sends 0.28, 0.3 and 0.35 as the first, fifth
        // and sixth floats. With at least one face it sends 0.1, 0.28 and 0.15 instead.
        if (faceData == null || faceData.getFaceCount() <= 0) {
            f4 = 0.3f;
            f5 = 0.35f;
        } else {
            f = 0.1f;
            f4 = 0.28f;
            f5 = 0.15f;
        }
        return filmFocus(nativeBitmap, faceData, f, 1.85f, f2, f3, f4, f5, max, z);
    }

    public static boolean filmFocus(Bitmap bitmap, FaceData faceData, boolean z) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore filmFocus bitmap is null.");
            return false;
        }
        // Uses the same integer division as the NativeBitmap variant, with the floor of 1 applied
        // on the next line, so a 100-pixel image gives 1000 / 1280 = 0, which becomes 1.
        float max = (float) ((Math.max(bitmap.getWidth(), bitmap.getHeight()) * 10) / 1280);
        float max2 = Math.max(1.0f, max);
        float f = 0.28f;
        float f2 = 0.3f;
        float f3 = 0.3f;
        float f4;
        float f5;
        if (faceData == null || faceData.getFaceCount() <= 0) {
            f4 = 0.3f;
            f5 = 0.35f;
        } else {
            f = 0.1f;
            f4 = 0.28f;
            f5 = 0.15f;
        }
        return filmFocus(bitmap, faceData, f, 1.85f, f2, f3, f4, f5, max2, z);
    }

    public static boolean filmFocus(Bitmap bitmap, FaceData faceData) {
        return filmFocus(bitmap, faceData, false);
    }

    /**
     * Extended dict overload with the same keys and radius formula as above. It calls the
     * thirteen-argument nativeFilmFocus directly, passing i, i2 and the handle of nativeBitmap2,
     * or 0 when nativeBitmap2 is null. It returns false when either the bitmap or the dict is
     * null.
     */
    public static boolean filmFocus(NativeBitmap nativeBitmap, FaceData faceData, MteDict dict, float f, int i, int i2, NativeBitmap nativeBitmap2) {
        if (nativeBitmap == null || dict == null) {
            return false;
        }
        float floatValueForKey = dict.floatValueForKey("ellipse");
        float floatValueForKey2 = dict.floatValueForKey("ellipseHeight");
        float floatValueForKey3 = dict.floatValueForKey("div");
        float floatValueForKey4 = dict.floatValueForKey("heightOffset");
        float floatValueForKey5 = dict.floatValueForKey("innerValue");
        float floatValueForKey6 = dict.floatValueForKey("outerValue");
        boolean booleanValueForKey = dict.booleanValueForKey("isOnlySupportSingleFace");
        float max = Math.max(1.0f, (float) Math.max(nativeBitmap.getWidth(), nativeBitmap.getHeight()) * f / 1280.0f);
        long start = System.currentTimeMillis();
        boolean ret = nativeFilmFocus(nativeBitmap.nativeInstance(), faceData == null ? 0 : faceData.nativeInstance(), floatValueForKey,
                floatValueForKey2, floatValueForKey3, floatValueForKey4, floatValueForKey5, floatValueForKey6, max,
                booleanValueForKey, i, i2, nativeBitmap2 == null ? 0 : nativeBitmap2.nativeInstance());
        NDebug.i(NDebug.TAG,
                "effectcore filmFocus(" + nativeBitmap.getWidth() + "*" + nativeBitmap.getHeight() + ") use" + (System.currentTimeMillis() - start)
                        + " ms");
        return ret;
    }

    public static boolean filmFocus(NativeBitmap nativeBitmap, FaceData faceData, int i, boolean z) {
        if (nativeBitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore filmFocus bitmap is null.");
            return false;
        }
        float f;
        float f2;
        float f3 = 8.0f;
        float f4 = 0.12f;
        // Type 1 raises the radius factor to 11 and the first float to 0.14. Type 2 keeps the 8
        // and 0.12 defaults and changes only the last two floats. Every other type uses 0.25 and
        // 0.18.
        switch (i) {
            case 1:
                f4 = 0.14f;
                f3 = 11.0f;
                f2 = 0.28f;
                f = 0.15f;
                break;
            case 2:
                f = 0.2f;
                f2 = 0.3f;
                break;
            default:
                f2 = 0.25f;
                f = 0.18f;
                break;
        }
        // The radius is the longer side times the type's factor over 1280. For example, a
        // 1280-pixel side with type 1 gives 11, and with other types gives 8; results below 1
        // become 1.
        return filmFocus(nativeBitmap, faceData, f4, 1.35f, 0.8f, 0.5f, f2, f, Math.max(1.0f, (float) Math.max(nativeBitmap.getWidth(), nativeBitmap.getHeight()) * f3 / 1280.0f), z);
    }

    /**
     * Forwards straight to native code with no argument checks.
     */
    public static int getStackBlurRaiuds(int i, int i2, int i3) {
        return nativeGetStackBlurRadius(i, i2, i3);
    }

    /**
     * Chains to the four-argument flareBlur with f and f2 both set to 0, which gives the minimum
     * radii of 1.
     */
    public static boolean flareBlur(NativeBitmap nativeBitmap, Bitmap bitmap) {
        return flareBlur(nativeBitmap, bitmap, 0.0f);
    }

    public static boolean flareBlur(NativeBitmap nativeBitmap, Bitmap bitmap, float f) {
        return flareBlur(nativeBitmap, bitmap, f, 0.0f);
    }

    /**
     * Unlike flareBlur, this passes intensity, angle and aovlapWidth to native code unchanged,
     * with no radius derivation or clamping.
     */
    public static boolean flareBlurOptim(NativeBitmap nativeBitmap, Bitmap bitmap, float intensity, float angle, int aovlapWidth) {
        if (nativeBitmap == null) {
            NDebug.e(NDebug.TAG, "effectcore flareBlur bitmap is null.");
            return false;
        }
        long start = System.currentTimeMillis();
        boolean ret = nativeFlareBlurOptim(nativeBitmap.nativeInstance(), bitmap, intensity, angle, aovlapWidth);
        NDebug.i(NDebug.TAG,
                "effectcore flareBlurOptim(" + nativeBitmap.getWidth() + "*" + nativeBitmap.getHeight() + ") use" + (System.currentTimeMillis() - start)
                        + " ms");
        return ret;
    }

    public static boolean flareBlur(NativeBitmap nativeBitmap, Bitmap bitmap, float f, float f2) {
        if (nativeBitmap == null) {
            NDebug.e(NDebug.TAG, "effectcore flareBlur bitmap is null.");
            return false;
        }
        // Upper bound of the radius grows with the image size, capped at 37.
        int maxRadius = Math.min((int) (Math.min(Math.max(Math.max(nativeBitmap.getWidth(), nativeBitmap.getHeight()) / 480.0f, 1.0f),
                2.8461537f) * 13.0f), 37);
        // Clamps intensity to 0..100 and truncates it to a whole number, so 50.7 acts as 50.
        float intensity = (int) Math.max(0.0f, Math.min(f, 100.0f));
        // For a 960x720 image, the bound above is 960 / 480 = 2.0, times 13 = 26. Intensity 50
        // then gives radius 26 * 50 / 100 = 13, and images under 480 pixels still get a bound of
        // 13.
        int radius = (int) (maxRadius * intensity / 100.0f);
        // The second radius shrinks by a tenth of the intensity, so 13 - 5 = 8, which the odd step
        // below lowers to 7. At intensity 0 this value is 1, and the radius of 0 becomes max(1,
        // -1) = 1.
        int reducedRadius = (int) Math.max(1.0f, radius - intensity / 10.0f);
        // Both radii are forced to odd values of at least 1.
        if (reducedRadius % 2 == 0) {
            reducedRadius = Math.max(1, reducedRadius - 1);
        }
        if (radius % 2 == 0) {
            radius = Math.max(1, radius - 1);
        }
        long start = System.currentTimeMillis();
        // The reduced radius is passed before the full radius, and f2 is forwarded unchanged.
        boolean ret = nativeFlareBlur(nativeBitmap.nativeInstance(), bitmap, reducedRadius, radius, f2);
        NDebug.i(NDebug.TAG,
                "effectcore flareBlur(" + nativeBitmap.getWidth() + "*" + nativeBitmap.getHeight() + ") use" + (System.currentTimeMillis() - start) + " ms");
        return ret;
    }

    /**
     * Returns false on a null bitmap; neither Gaussian variant logs timing.
     */
    public static boolean gaussianBlurGL(NativeBitmap nativeBitmap, float f) {
        return nativeBitmap != null ? nativeGaussianBlurGL(nativeBitmap.nativeInstance(), f) : false;
    }

    public static boolean gaussianBlurGL(Bitmap bitmap, float f) {
        return bitmap != null ? nativeGaussianBlurGL_bitmap(bitmap, f) : false;
    }

    private static native boolean nativeStackBlur_bitmap(Bitmap bitmap, int i, boolean z);

    private static native boolean nativeGaussianBlurGL_bitmap(Bitmap bitmap, float f);

    private static native boolean nativeStackBlur(long j, int i, boolean z);

    private static native boolean nativeFilmFocus(long j, long j2, float f, float f2, float f3, float f4, float f5, float f6, float f7,
                                                  boolean z);

    private static native boolean nativeFilmFocus(long j, long j2, float f, float f2, float f3, float f4, float f5, float f6, float f7,
                                                  boolean z, int i, int i2, long j3);

    private static native boolean nativeFilmFocus_bitmap(Bitmap bitmap, long j, float f, float f2, float f3, float f4, float f5, float f6, float f7,
                                                         boolean z);

    private static native int nativeGetStackBlurRadius(int i, int i2, int i3);

    private static native boolean nativeDefocus(long j, long j2, long j3, String str, String str2, int i, float f, int i2);

    private static native boolean nativeFlareBlur(long j, Bitmap bitmap, int i, int i2, float f);

    private static native boolean nativeFlareBlurOptim(long j, Bitmap bitmap, float intensity, float angle,int aovlapWidth);

    private static native boolean nativeGaussianBlurGL(long j, float f);

    private static native boolean nativeMosaic(long j, int i);

    private static native boolean nativeMotionBlur(long j, float f, int i, boolean z);

    private static native boolean nativeRadiusZoomBlur(long j, int i);

}
