/*
 * Wraps native skin and image adjustment routines behind static methods. Each accepts either an
 * Android Bitmap, which is handed to native code as the object itself, or a NativeBitmap, which is
 * handed over as the long from nativeInstance(). Most public overloads fill in default flags and
 * route to one of four private eleven-argument skin methods, or call one native function directly.
 * Each direct wrapper returns false without calling native code when its image is null, and
 * otherwise times the call and logs the image size and elapsed milliseconds through NDebug. A null
 * FaceData, InterPoint or mask becomes handle 0, and the class keeps no state of its own.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class BeautyProcessor extends NativeBaseClass {
    /**
     * The methods below pass their level values through to native code unchanged, so nothing in
     * this class clamps a level against this default or against MAX_BEAUTY_LEVEL.
     */
    public static final int DEFAULT_BEAUTY_LEVEL = 4;
    /**
     * Plain integer codes 0 and 1. None of the methods shown here read them.
     */
    public static final int EFFECT_AREA_Asian = 0;
    public static final int EFFECT_AREA_European = 1;
    /**
     * Upper companion to DEFAULT_BEAUTY_LEVEL. It is not enforced here: a level of 9 reaches
     * native code as 9.
     */
    public static final int MAX_BEAUTY_LEVEL = 7;
    /**
     * Equals the literal phoneType 0 that every shorthand skin overload passes when the caller
     * gives no phone type.
     */
    public static final int TYPE_PHONE_CUSTOM = 0;

    /**
     * Dictionary form of the NativeBitmap denoise call. The integer under "nStrength" becomes the
     * focusMapType argument and mix becomes sharpenFactor. A null dictionary returns false at
     * once, without logging and without touching the bitmap.
     */
    public static boolean removeColorDenoise(NativeBitmap bitmap, MteDict args, float mix) {
        if (args == null) {
            return false;
        }
        // A null bitmap is not checked here. The three-argument overload below rejects it and
        // returns false.
        return removeColorDenoise(bitmap, args.intValueForKey("nStrength"), mix);
    }

    /**
     * Reads eight settings from the dictionary and picks one of two native skin pipelines for an
     * Android Bitmap. A null dictionary is logged as an error and returns false before any key is
     * read. The level argument is not taken from the dictionary; it is passed through as given.
     */
    public static boolean skinBeauty(Bitmap bitmap, FaceData faceData, InterPoint pt, MteDict args, float level) {
        if (args == null) {
            NDebug.e("skinBeauty failed, ERROR: dict is null.");
            return false;
        }
        boolean ambientLight = args.booleanValueForKey("ambientLight");
        int phoneType = args.intValueForKey("phoneType");
        boolean isFaceMask = args.booleanValueForKey("isFaceMask");
        boolean bAbroad = args.booleanValueForKey("bAbroad");
        boolean isForceCloseAutoContrast = args.booleanValueForKey("isForceCloseAutoContrast");
        boolean isForceCloseInnerSkinTune = args.booleanValueForKey("isForceCloseInnerSkinTune");
        boolean bAutoCleanFleck = args.booleanValueForKey("bAutoCleanFleck");
        boolean alphaMixIsSameToiOS = args.booleanValueForKey("alphaMixIsSameToiOS");
        // Logged before the bitmap is checked, so a call with a null bitmap still produces this
        // line and then fails in the routed method.
        NDebug.i("info: skinBeauty parameters: ambientLight = " + ambientLight + "; phoneType = " + phoneType + "; isFaceMask = " + isFaceMask + "; bAbroad = " + bAbroad + "; isForceCloseAutoContrast = " + isForceCloseAutoContrast + "; isForceCloseInnerSkinTune = " + isForceCloseInnerSkinTune + "; bAutoCleanFleck = " + bAutoCleanFleck + "; " +
                "alphaMixIsSameToiOS = " + alphaMixIsSameToiOS);
        // alphaMixIsSameToiOS is the only key that chooses the route. Both routes receive the same
        // ten remaining values in the same order, so adding a key means updating both calls.
        if (alphaMixIsSameToiOS) {
            return skinBeautySameToiOSBitmap(bitmap, faceData, pt, ambientLight, level, phoneType, isFaceMask, bAbroad, isForceCloseAutoContrast, isForceCloseInnerSkinTune, bAutoCleanFleck);
        }
        return skinBeautyBitmap(bitmap, faceData, pt, ambientLight, level, phoneType, isFaceMask, bAbroad, isForceCloseAutoContrast, isForceCloseInnerSkinTune, bAutoCleanFleck);
    }

    /**
     * Auto contrast on an Android Bitmap. A null faceData is sent as handle 0, so face data is
     * optional here, unlike in advanceColor.
     */
    public static boolean autoContrast(Bitmap bitmap, float level, FaceData faceData) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore autoContrast bitmap is null.");
            return false;
        }
        // Timing starts after the null check, so the logged duration covers only the native call.
        // For example, a start at 1000 ms and an end at 1042 ms logs "use42 ms", with no space
        // before the number.
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeAutoContrast_bitmap(bitmap, level, faceData == null ? 0 : faceData.nativeInstance());
        // Width and height are read after the native call returns, so the log shows the bitmap's
        // dimensions at that point.
        NDebug.i(NDebug.TAG, "effectcore autoContrast(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * Bitmap form of lazyBeauty. powerMix goes to native code unchanged, and the result is
     * whatever native code reports.
     */
    public static boolean lazyBeauty(Bitmap bitmap, float powerMix) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore lazyBeauty bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeLazyBeauty_bitmap(bitmap, powerMix);
        NDebug.i(NDebug.TAG, "effectcore lazyBeauty(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * smoothLevel is an int here, while simpleBeautyLevel takes a float level. They are separate
     * native entry points, not two spellings of the same call.
     */
    public static boolean simpleBeauty(Bitmap bitmap, int smoothLevel) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore simpleBeauty bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeSimpleBeauty_Bitmap(bitmap, smoothLevel);
        NDebug.i(NDebug.TAG, "effectcore simpleBeauty(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * Forwards the four tuning values in this exact order: smoothLevel, whiteLevel, sharpMix,
     * transparency. The native signature has the same order, so reordering parameters here must be
     * matched there.
     */
    public static boolean simpleBeautyExt(Bitmap bitmap, int smoothLevel, int whiteLevel, float sharpMix, float transparency) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore simpleBeautyExt bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeSimpleBeautyExt_Bitmap(bitmap, smoothLevel, whiteLevel, sharpMix, transparency);
        NDebug.i(NDebug.TAG, "effectcore simpleBeautyExt(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * Float-level variant of simpleBeauty. Its log text reads "simpleBeauty", so log lines from
     * this method and from the int overload look alike.
     */
    public static boolean simpleBeautyLevel(Bitmap bitmap, float level) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore simpleBeauty bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeSimpleBeautyLevel_Bitmap(bitmap, level);
        NDebug.i(NDebug.TAG, "effectcore simpleBeauty(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * Works only on a NativeBitmap. The image goes down as its nativeInstance() handle, and range
     * is forwarded untouched.
     */
    public static boolean skinColorAdjust(NativeBitmap bitmap, float range) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore skinColorAdjust bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeSkinColorAdjust(bitmap.nativeInstance(), range);
        NDebug.i(NDebug.TAG, "effectcore skinColorAdjust(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * darkThread is forwarded as the native darkThreshold argument. Face data is optional and
     * becomes 0 when null. Its log lines are labelled "skinBeauty".
     */
    public static boolean skinLighten(Bitmap bitmap, FaceData faceData, int darkThread, float powerMix) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore skinBeauty bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeSkinLighten_bitmap(bitmap, faceData == null ? 0 : faceData.nativeInstance(), darkThread, powerMix);
        NDebug.i(NDebug.TAG, "effectcore skinBeauty(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * Shared endpoint for every Bitmap skin overload that does not take the alternative route. It
     * is the only place where the InterPoint and FaceData for this path become handles, with 0 for
     * null, and where the null bitmap check happens.
     */
    private static boolean skinBeautyBitmap(Bitmap bitmap, FaceData faceData, InterPoint pt, boolean ambientLight, float level, int phoneType, boolean isFaceMask, boolean bAbroad, boolean isForceCloseAutoContrast, boolean isForceCloseInnerSkinTune, boolean bAutoCleanFleck) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore skinBeautyBitmap bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        // The eleven arguments must keep the native order: image, face, point, ambientLight,
        // level, phoneType, then the five booleans isFaceMask, bAbroad, isForceCloseAutoContrast,
        // isForceCloseInnerSkinTune, bAutoCleanFleck.
        boolean ret = nativeSkinBeauty_bitmap(bitmap, faceData == null ? 0 : faceData.nativeInstance(), pt != null ? pt.nativeInstance() : 0, ambientLight, level, phoneType, isFaceMask, bAbroad, isForceCloseAutoContrast, isForceCloseInnerSkinTune, bAutoCleanFleck);
        NDebug.i(NDebug.TAG, "effectcore skinBeautyBitmap(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * Treats any nonzero bAbroad as true: 2 and -1 both become true, and only 0 is false. Every
     * other option is fixed at false or 0.
     */
    public static boolean skinBeautyInternational(Bitmap bitmap, FaceData faceData, InterPoint pt, int bAbroad, float level) {
        return skinBeautyBitmap(bitmap, faceData, pt, false, level, 0, false, bAbroad != 0, false, false, false);
    }

    /**
     * Routes to the alternative native pipeline. The caller controls only isFaceMask,
     * isForceCloseAutoContrast, bAbroad and level; ambientLight is false and phoneType is 0.
     */
    public static boolean skinBeautySameToiOS(Bitmap bitmap, FaceData faceData, InterPoint pt, int bAbroad, boolean isFaceMask, boolean isForceCloseAutoContrast, float level) {
        return skinBeautySameToiOSBitmap(bitmap, faceData, pt, false, level, 0, isFaceMask, bAbroad != 0, isForceCloseAutoContrast, false, false);
    }

    /**
     * Shortest Bitmap skin call: adds isFaceMask = false and goes through the six-argument
     * overload below.
     */
    public static boolean skinBeauty(Bitmap bitmap, FaceData faceData, InterPoint pt, boolean ambientLight, float level) {
        return skinBeauty(bitmap, faceData, pt, ambientLight, level, false);
    }

    /**
     * Fills phoneType 0 and sets the four remaining flags to false before calling the shared
     * Bitmap endpoint.
     */
    public static boolean skinBeauty(Bitmap bitmap, FaceData faceData, InterPoint pt, boolean ambientLight, float level, boolean isFaceMask) {
        return skinBeautyBitmap(bitmap, faceData, pt, ambientLight, level, 0, isFaceMask, false, false, false, false);
    }

    /**
     * Public passthrough that exposes all eleven arguments of skinBeautyBitmap unchanged.
     */
    public static boolean skinBeuatyAllParameters(Bitmap bitmap, FaceData faceData, InterPoint pt, boolean ambientLight, float level, int phoneType, boolean isFaceMask, boolean bAbroad, boolean isForceCloseAutoContrast, boolean isForceCloseInnerSkinTune, boolean bAutoCleanFleck) {
        return skinBeautyBitmap(bitmap, faceData, pt, ambientLight, level, phoneType, isFaceMask, bAbroad, isForceCloseAutoContrast, isForceCloseInnerSkinTune, bAutoCleanFleck);
    }

    /**
     * Public passthrough to the alternative Bitmap pipeline with every argument supplied by the
     * caller.
     */
    public static boolean skinBeuatySameToiOSAllParameters(Bitmap bitmap, FaceData faceData, InterPoint pt, boolean ambientLight, float level, int phoneType, boolean isFaceMask, boolean bAbroad, boolean isForceCloseAutoContrast, boolean isForceCloseInnerSkinTune, boolean bAutoCleanFleck) {
        return skinBeautySameToiOSBitmap(bitmap, faceData, pt, ambientLight, level, phoneType, isFaceMask, bAbroad, isForceCloseAutoContrast, isForceCloseInnerSkinTune, bAutoCleanFleck);
    }

    /**
     * NativeBitmap counterpart of the int-bAbroad form above. It resolves to the private
     * eleven-argument skinBeautySameToiOS because its argument types match that overload exactly.
     */
    public static boolean skinBeautySameToiOS(NativeBitmap bitmap, FaceData faceData, InterPoint pt, int bAbroad, boolean isFaceMask, boolean isForceCloseAutoContrast, float level) {
        return skinBeautySameToiOS(bitmap, faceData, pt, false, level, 0, isFaceMask, bAbroad != 0, isForceCloseAutoContrast, false, false);
    }

    /**
     * NativeBitmap counterpart of the dictionary entry point. It reads the same eight keys and
     * returns false on a null dictionary. It then resolves to the private eleven-argument
     * overloads, not back to itself, because the argument lists differ.
     */
    public static boolean skinBeauty(NativeBitmap bitmap, FaceData faceData, InterPoint pt, MteDict args, float level) {
        if (args == null) {
            NDebug.e("skinBeauty failed, ERROR: dict is null.");
            return false;
        }
        boolean ambientLight = args.booleanValueForKey("ambientLight");
        int phoneType = args.intValueForKey("phoneType");
        boolean isFaceMask = args.booleanValueForKey("isFaceMask");
        boolean bAbroad = args.booleanValueForKey("bAbroad");
        boolean isForceCloseAutoContrast = args.booleanValueForKey("isForceCloseAutoContrast");
        boolean isForceCloseInnerSkinTune = args.booleanValueForKey("isForceCloseInnerSkinTune");
        boolean bAutoCleanFleck = args.booleanValueForKey("bAutoCleanFleck");
        boolean alphaMixIsSameToiOS = args.booleanValueForKey("alphaMixIsSameToiOS");
        NDebug.i("info: skinBeauty parameters: ambientLight = " + ambientLight + "; phoneType = " + phoneType + "; isFaceMask = " + isFaceMask + "; bAbroad = " + bAbroad + "; isForceCloseAutoContrast = " + isForceCloseAutoContrast + "; isForceCloseInnerSkinTune = " + isForceCloseInnerSkinTune + "; bAutoCleanFleck = " + bAutoCleanFleck + "; " +
                "alphaMixIsSameToiOS = " + alphaMixIsSameToiOS);
        // When the flag is set, the alternative pipeline is used. Otherwise the standard private
        // skinBeauty runs with identical arguments.
        if (alphaMixIsSameToiOS) {
            return skinBeautySameToiOS(bitmap, faceData, pt, ambientLight, level, phoneType, isFaceMask, bAbroad, isForceCloseAutoContrast, isForceCloseInnerSkinTune, bAutoCleanFleck);
        }
        return skinBeauty(bitmap, faceData, pt, ambientLight, level, phoneType, isFaceMask, bAbroad, isForceCloseAutoContrast, isForceCloseInnerSkinTune, bAutoCleanFleck);
    }

    /**
     * The value called level in the Bitmap overloads is named powerMix here. It fills the same
     * native float slot.
     */
    public static boolean skinBeauty(NativeBitmap bitmap, FaceData faceData, InterPoint pt, boolean ambientLight, float powerMix) {
        return skinBeauty(bitmap, faceData, pt, ambientLight, powerMix, false);
    }

    /**
     * Sets phoneType to 0 and clears the other four flags before handing off to the private
     * NativeBitmap endpoint.
     */
    public static boolean skinBeauty(NativeBitmap bitmap, FaceData faceData, InterPoint pt, boolean ambientLight, float powerMix, boolean isFaceMask) {
        return skinBeauty(bitmap, faceData, pt, ambientLight, powerMix, 0, isFaceMask, false, false, false, false);
    }

    /**
     * Nonzero bAbroad becomes true, as in the Bitmap form. For example, 1 becomes true and 0
     * becomes false.
     */
    public static boolean skinBeautyInternational(NativeBitmap bitmap, FaceData faceData, InterPoint pt, int bAbroad, float level) {
        return skinBeauty(bitmap, faceData, pt, false, level, 0, false, bAbroad != 0, false, false, false);
    }

    /**
     * All-arguments passthrough for NativeBitmap. The public name lets callers reach the private
     * eleven-argument overload.
     */
    public static boolean skinBeuatyAllParameters(NativeBitmap bitmap, FaceData faceData, InterPoint pt, boolean ambientLight, float level, int phoneType, boolean isFaceMask, boolean bAbroad, boolean isForceCloseAutoContrast, boolean isForceCloseInnerSkinTune, boolean bAutoCleanFleck) {
        return skinBeauty(bitmap, faceData, pt, ambientLight, level, phoneType, isFaceMask, bAbroad, isForceCloseAutoContrast, isForceCloseInnerSkinTune, bAutoCleanFleck);
    }

    /**
     * All-arguments passthrough for the alternative NativeBitmap pipeline.
     */
    public static boolean skinBeuatySameToiOSAllParameters(NativeBitmap bitmap, FaceData faceData, InterPoint pt, boolean ambientLight, float level, int phoneType, boolean isFaceMask, boolean bAbroad, boolean isForceCloseAutoContrast, boolean isForceCloseInnerSkinTune, boolean bAutoCleanFleck) {
        return skinBeautySameToiOS(bitmap, faceData, pt, ambientLight, level, phoneType, isFaceMask, bAbroad, isForceCloseAutoContrast, isForceCloseInnerSkinTune, bAutoCleanFleck);
    }

    /**
     * Takes the threshold from the dictionary key "darkThreshold" and otherwise behaves like the
     * int overload. A null dictionary returns false silently.
     */
    public static boolean skinLighten(Bitmap bitmap, FaceData faceData, MteDict args, float powerMix) {
        if (args == null) {
            return false;
        }
        return skinLighten(bitmap, faceData, args.intValueForKey("darkThreshold"), powerMix);
    }

    /**
     * Same dictionary lookup as the Bitmap version, routed to the NativeBitmap skinLighten.
     */
    public static boolean skinLighten(NativeBitmap bitmap, FaceData faceData, MteDict args, float powerMix) {
        if (args == null) {
            return false;
        }
        return skinLighten(bitmap, faceData, args.intValueForKey("darkThreshold"), powerMix);
    }

    /**
     * A null bitmap is logged at error level here, whereas most other wrappers log it with
     * NDebug.i.
     */
    public static boolean skinWhitening(NativeBitmap bitmap, float strength) {
        if (bitmap == null) {
            NDebug.e(NDebug.TAG, "effectcore skinWhitening bitmap is null");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeSkinWhitening(bitmap.nativeInstance(), strength);
        NDebug.i(NDebug.TAG, "effectcore skinWhitening(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * focusMapType is an int and sharpenFactor a float, and both are forwarded in that order. Its
     * log lines are labelled "advanceColor".
     */
    public static boolean removeColorDenoise(NativeBitmap bitmap, int focusMapType, float sharpenFactor) {
        if (bitmap == null) {
            NDebug.e(NDebug.TAG, "effectcore advanceColor bitmap or faceData is null");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeRemoveColorDenoise(bitmap.nativeInstance(), focusMapType, sharpenFactor);
        NDebug.i(NDebug.TAG, "effectcore advanceColor(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * The only wrapper that requires face data. It returns false when faceData is null or reports
     * zero or fewer faces, so an image with no detected face is rejected before any native call.
     */
    public static boolean advanceColor(NativeBitmap bitmap, FaceData faceData, float powerMix) {
        if (bitmap == null || (faceData == null || faceData.getFaceCount() <= 0)) {
            NDebug.e(NDebug.TAG, "effectcore advanceColor bitmap or faceData is null");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        // faceData is known to be non-null at this point, so its handle is passed without a 0
        // fallback.
        boolean ret = nativeAdvanceColor(bitmap.nativeInstance(), faceData.nativeInstance(), powerMix);
        NDebug.i(NDebug.TAG, "effectcore advanceColor(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * The NativeBitmap form takes arguments in the order image, powerMix, face, matching the
     * native declaration rather than the alphabetical order of the names.
     */
    public static boolean autoContrast(NativeBitmap bitmap, float powerMix, FaceData faceData) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore autoContrast bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeAutoContrast(bitmap.nativeInstance(), powerMix, faceData == null ? 0 : faceData.nativeInstance());
        NDebug.i(NDebug.TAG, "effectcore autoContrast(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * Face-free auto contrast. The null faceData becomes handle 0 in the three-argument overload.
     */
    public static boolean autoContrast(NativeBitmap bitmap, float powerMix) {
        return autoContrast(bitmap, powerMix, null);
    }

    /**
     * Bitmap form of the face-free call. It passes null so that the face argument reaches native
     * code as 0.
     */
    public static boolean autoContrast(Bitmap bitmap, float level) {
        return autoContrast(bitmap, level, null);
    }

    /**
     * NativeBitmap form of lazyBeauty, sending the image handle instead of the Bitmap object.
     */
    public static boolean lazyBeauty(NativeBitmap bitmap, float powerMix) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore lazyBeauty bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeLazyBeauty(bitmap.nativeInstance(), powerMix);
        NDebug.i(NDebug.TAG, "effectcore lazyBeauty(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * Integer smoothLevel path for NativeBitmap, timed and logged like the others.
     */
    public static boolean simpleBeauty(NativeBitmap bitmap, int smoothLevel) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore simpleBeauty bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeSimpleBeauty(bitmap.nativeInstance(), smoothLevel);
        NDebug.i(NDebug.TAG, "effectcore simpleBeauty(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * Same parameter order as the Bitmap form: smoothLevel, whiteLevel, sharpMix, transparency.
     */
    public static boolean simpleBeautyExt(NativeBitmap bitmap, int smoothLevel, int whiteLevel, float sharpMix, float transparency) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore simpleBeautyExt bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeSimpleBeautyExt(bitmap.nativeInstance(), smoothLevel, whiteLevel, sharpMix, transparency);
        NDebug.i(NDebug.TAG, "effectcore simpleBeautyExt(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * Float-level simple beauty on a NativeBitmap. It logs under the "simpleBeauty" label.
     */
    public static boolean simpleBeautyLevel(NativeBitmap bitmap, float level) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore simpleBeauty bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeSimpleBeautyLevel(bitmap.nativeInstance(), level);
        NDebug.i(NDebug.TAG, "effectcore simpleBeauty(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * NativeBitmap lighten. Face data is optional, and darkThread is forwarded as the threshold.
     */
    public static boolean skinLighten(NativeBitmap bitmap, FaceData faceData, int darkThread, float powerMix) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore skinBeauty bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeSkinLighten(bitmap.nativeInstance(), faceData == null ? 0 : faceData.nativeInstance(), darkThread, powerMix);
        NDebug.i(NDebug.TAG, "effectcore skinBeauty(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * Private endpoint for the standard NativeBitmap skin pipeline. Every public NativeBitmap skin
     * overload except the alternative-route ones ends here, so a change to null handling or
     * argument order here affects all of them.
     */
    private static boolean skinBeauty(NativeBitmap bitmap, FaceData faceData, InterPoint pt, boolean ambientLight, float powerMix, int phoneType, boolean isFaceMask, boolean bAbroad, boolean isForceCloseAutoContrast, boolean isForceCloseInnerSkinTune, boolean bAutoCleanFleck) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore skinBeauty bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        // Null FaceData and InterPoint each become 0, so native code gets a handle or 0 and never
        // a Java null.
        boolean ret = nativeSkinBeauty(bitmap.nativeInstance(), faceData == null ? 0 : faceData.nativeInstance(), pt == null ? 0 : pt.nativeInstance(), ambientLight, powerMix, phoneType, isFaceMask, bAbroad, isForceCloseAutoContrast, isForceCloseInnerSkinTune, bAutoCleanFleck);
        NDebug.i(NDebug.TAG, "effectcore skinBeauty(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * Private endpoint for the alternative NativeBitmap pipeline. It has the same argument layout
     * and null handling as the standard endpoint above.
     */
    private static boolean skinBeautySameToiOS(NativeBitmap bitmap, FaceData faceData, InterPoint pt, boolean ambientLight, float powerMix, int phoneType, boolean isFaceMask, boolean bAbroad, boolean isForceCloseAutoContrast, boolean isForceCloseInnerSkinTune, boolean bAutoCleanFleck) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore skinBeauty bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeSkinBeautySameToiOS(bitmap.nativeInstance(), faceData == null ? 0 : faceData.nativeInstance(), pt == null ? 0 : pt.nativeInstance(), ambientLight, powerMix, phoneType, isFaceMask, bAbroad, isForceCloseAutoContrast, isForceCloseInnerSkinTune, bAutoCleanFleck);
        NDebug.i(NDebug.TAG, "effectcore skinBeauty(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * Private endpoint for the alternative Bitmap pipeline. It mirrors skinBeautyBitmap except for
     * the native function it calls.
     */
    private static boolean skinBeautySameToiOSBitmap(Bitmap bitmap, FaceData faceData, InterPoint pt, boolean ambientLight, float level, int phoneType, boolean isFaceMask, boolean bAbroad, boolean isForceCloseAutoContrast, boolean isForceCloseInnerSkinTune, boolean bAutoCleanFleck) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore skinBeautyBitmap bitmap is null.");
            return false;
        }
        long lStartTimme = System.currentTimeMillis();
        boolean ret = nativeSkinBeautySameToiOS_bitmap(bitmap, faceData == null ? 0 : faceData.nativeInstance(), pt != null ? pt.nativeInstance() : 0, ambientLight, level, phoneType, isFaceMask, bAbroad, isForceCloseAutoContrast, isForceCloseInnerSkinTune, bAutoCleanFleck);
        NDebug.i(NDebug.TAG, "effectcore skinBeautyBitmap(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (System.currentTimeMillis() - lStartTimme) + " ms");
        return ret;
    }

    /**
     * Runs the face beauty pipeline with an optional mask. A null src returns false without
     * touching m_stLevelParam, but a non-null src requires a non-null m_stLevelParam because its
     * fields are read. Unlike the other wrappers, this one does not log or time the call.
     */
    public static boolean faceSkinSmooth(NativeBitmap src, NativeBitmap mask, FaceData m_pFaceData, InterPoint pt, boolean m_bAutoContrast, boolean m_bInnerAutoAdust, boolean m_bDarkShadowLighten, boolean m_bAutoFilterFleck, final float detailLevel, final LEVELS_PARAM m_stLevelParam, final float s, final float d) {
        boolean ret = false;
        if (src != null) {
            // Packs the level settings into a fixed five-slot array in this order: output shadow,
            // output highlight, input shadow, gamma, input highlight. With default LEVELS_PARAM
            // values the array is {0, 255, 0, 100, 255}.
            int[] levels = new int[5];
            levels[0] = m_stLevelParam.nOutputShadow;
            levels[1] = m_stLevelParam.nOutputHighlight;
            levels[2] = m_stLevelParam.nInputShadow;
            levels[3] = m_stLevelParam.nGamma;
            levels[4] = m_stLevelParam.nInputHighlight;
            // Face data, mask and point are each optional and become 0 when null. The four
            // booleans, detailLevel, the levels array, s and d follow in the native order.
            ret = nativeFaceBeauty(src.nativeInstance(), m_pFaceData == null ? 0 : m_pFaceData.nativeInstance(), mask == null ? 0 : mask.nativeInstance(), pt == null ? 0 : pt.nativeInstance(), m_bAutoContrast, m_bInnerAutoAdust, m_bDarkShadowLighten, m_bAutoFilterFleck, detailLevel, levels, s, d);
        }
        return ret;
    }

    /**
     * Mutable holder for the five level values that faceSkinSmooth copies into an int array. The
     * defaults are shadows 0, highlights 255 and gamma 100, and they are read at call time, so
     * later changes to an instance affect only later calls.
     */
    public static class LEVELS_PARAM {
        public int nGamma = 100;
        public int nInputHighlight = 255;
        public int nInputShadow = 0;
        public int nOutputHighlight = 255;
        public int nOutputShadow = 0;
    }

    /**
     * Face data is required here. The Java wrapper never passes 0 for it.
     */
    private static native boolean nativeAdvanceColor(long nativeBitmap, long faceData, float powerMix);

    private static native boolean nativeAutoContrast(long nativeBitmap, float powerMix, long faceData);

    /**
     * Takes the Android Bitmap object itself. The _bitmap and _Bitmap suffixes mark the entry
     * points that receive a Bitmap instead of a long handle.
     */
    private static native boolean nativeAutoContrast_bitmap(Bitmap bitmap, float level, long faceData);

    /**
     * levels must follow the five-slot order built in faceSkinSmooth. The interPoint and mask
     * handles may be 0 when the Java objects are null.
     */
    private static native boolean nativeFaceBeauty(long src, long faceData, long mask, long interPoint, boolean autoContrast, boolean innerAutoAdjust, boolean darkShadowLighten, boolean autoFilterFleck, float detailLevel, int[] levels, float s, float d);

    private static native boolean nativeLazyBeauty(long nativeBitmap, float powerMix);

    private static native boolean nativeLazyBeauty_bitmap(Bitmap bitmap, float powerMix);

    private static native boolean nativeRemoveColorDenoise(long nativeBitmap, int focusMapType, float sharpenFactor);

    private static native boolean nativeSimpleBeauty(long nativeBitmap, int smoothLevel);

    private static native boolean nativeSimpleBeautyExt(long nativeBitmap, int smoothLevel, int whiteLevel, float sharpMix, float transparency);

    private static native boolean nativeSimpleBeautyExt_Bitmap(Bitmap bitmap, int smoothLevel, int whiteLevel, float sharpMix, float transparency);

    private static native boolean nativeSimpleBeautyLevel(long nativeBitmap, float level);

    private static native boolean nativeSimpleBeautyLevel_Bitmap(Bitmap bitmap, float level);

    private static native boolean nativeSimpleBeauty_Bitmap(Bitmap bitmap, int smoothLevel);

    /**
     * Standard skin pipeline on a handle. The wrappers pass 0 for an absent face or point.
     */
    private static native boolean nativeSkinBeauty(long nativeBitmap, long faceData, long interPoint, boolean ambientLight, float powerMix, int phoneType, boolean isFaceMask, boolean bAbroad, boolean isForceCloseAutoContrast, boolean isForceCloseInnerSkinTune, boolean bAutoCleanFleck);

    /**
     * Alternative skin pipeline. Its argument layout is identical to nativeSkinBeauty, so callers
     * can switch routes without reordering.
     */
    private static native boolean nativeSkinBeautySameToiOS(long nativeBitmap, long faceData, long interPoint, boolean ambientLight, float powerMix, int phoneType, boolean isFaceMask, boolean bAbroad, boolean isForceCloseAutoContrast, boolean isForceCloseInnerSkinTune, boolean bAutoCleanFleck);

    private static native boolean nativeSkinBeautySameToiOS_bitmap(Bitmap bitmap, long faceData, long interPoint, boolean ambientLight, float level, int phoneType, boolean isFaceMask, boolean bAbroad, boolean isForceCloseAutoContrast, boolean isForceCloseInnerSkinTune, boolean bAutoCleanFleck);

    private static native boolean nativeSkinBeauty_bitmap(Bitmap bitmap, long faceData, long interPoint, boolean ambientLight, float level, int phoneType, boolean isFaceMask, boolean bAbroad, boolean isForceCloseAutoContrast, boolean isForceCloseInnerSkinTune, boolean bAutoCleanFleck);

    private static native boolean nativeSkinColorAdjust(long nativeBitmap, float range);

    /**
     * darkThreshold receives the int that the wrappers name darkThread or read from the
     * "darkThreshold" key.
     */
    private static native boolean nativeSkinLighten(long nativeBitmap, long faceData, int darkThreshold, float powerMix);

    private static native boolean nativeSkinLighten_bitmap(Bitmap bitmap, long faceData, int darkThreshold, float powerMix);

    /**
     * Receives strength exactly as skinWhitening was given it, with no range check on the Java
     * side.
     */
    private static native boolean nativeSkinWhitening(long nativeBitmap, float strength);
}
