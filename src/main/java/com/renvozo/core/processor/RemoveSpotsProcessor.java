/*
 * Removes spots from an image through native routines, either automatically from face data and
 * landmark points or only inside a caller-supplied mask. Each operation has one overload for an
 * Android Bitmap and one for a NativeBitmap, which passes its native handle instead. The static
 * methods need no instance. The autoRemoveSpotsFast methods need an object whose constructor
 * creates a native handle, which stays in use until release() zeroes it. The "2" and "Fast"
 * variants fall back to the plain static autoRemoveSpots when faces or points are missing, and the
 * short overloads fill in the DEFAULT_ constants.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class RemoveSpotsProcessor extends NativeBaseClass {
    /**
     * The short overloads below pass these defaults.
     */
    public static final int DEFAULT_REMOVESPOT_FIRSTSEARCH = 150;

    public static final int DEFAULT_REMOVESPOT_OTHERSEARCH = 20;

    /**
     * Sample radius that both short removeSpots overloads and both short removeSpots2 overloads
     * pass, so changing it changes both algorithms' defaults.
     */
    public static final int DEFAULT_SAMPLE_RADIUS = 20;

    /**
     * Despite its name, this is the maxPass value that the short removeSpots overloads pass, not a
     * limit the Java code enforces.
     */
    public static final int MAX_PASS = 6;

    public static final int MAX_SAMPLE_RADIUS = 20;

    /**
     * This constant and the ones after it through DEFAULT_BLEND_OUTER are the tuning arguments the
     * two-argument removeSpots2 overloads supply.
     */
    public static final int DEFAULT_PATCH_SIZE = 5;

    public static final boolean DEFAULT_LARGE_PATCH = true;

    public static final int DEFAULT_LOOKUP_SIZE = 22;

    public static final int DEFAULT_LOOKUP_INCREMENT = 2;

    public static final float DEFAULT_LOOKUP_FACTOR = 1.0F;

    public static final float DEFAULT_LEVEL_RATE = 1.0F;

    public static final int DEFAULT_BLEND_SIZE = 10;

    public static final float DEFAULT_BLEND_THRESHOLD = 0.5F;

    public static final float DEFAULT_BLEND_DECAY = 0.02F;

    public static final int DEFAULT_BLEND_SCALES = 10;

    public static final boolean DEFAULT_BLEND_OUTER = true;

    /**
     * Handle set by nativeCreate in the constructor and read by the native Fast calls,
     * nativeRelease and finalizer; it is 0 before creation and after release().
     */
    private long mNativeInstance = 0L;

    private static native void finalizer(long instance);

    /**
     * Each native routine comes in two forms: the plain one takes a NativeBitmap handle as a long,
     * and the _bitmap one takes the Android Bitmap itself. Face data and points go in as handles,
     * and the Java callers pass 0 when they have none.
     */
    private static native boolean nativeAutoRemoveSpots(long bitmapInstance, long faceDataInstance, long interPointInstance);

    private static native boolean nativeAutoRemoveSpots2(long bitmapInstance, long faceDataInstance, long interPointInstance, float alpha, boolean protectMiddle);

    private static native boolean nativeAutoRemoveSpots2_bitmap(Bitmap bitmap, long faceDataInstance, long interPointInstance, float alpha, boolean protectMiddle);

    private static native boolean nativeAutoRemoveSpotsFast(long instance, long bitmapInstance, long faceDataInstance, long interPointInstance, float alpha, boolean protectMiddle);

    private static native boolean nativeAutoRemoveSpotsFast_bitmap(long instance, Bitmap bitmap, long faceDataInstance, long interPointInstance, float alpha, boolean protectMiddle);

    private static native boolean nativeAutoRemoveSpots_bitmap(Bitmap bitmap, long faceDataInstance, long interPointInstance);

    private static native long nativeCreate();

    private static native void nativeRelease(long instance);

    private static native boolean nativeRemoveSpots(long bitmapInstance, Bitmap mask, int firstSearch, int otherSearch, int sampleRadius, int maxPass);

    private static native boolean nativeRemoveSpots2(long bitmapInstance, Bitmap mask, boolean largePatch, int patchSize, int sampleRadius, int lookupSize, float lookupFactor, int lookupIncrement, int blendSize, float blendThreshold, float blendDecay, int blendScales, boolean blendOuter);

    private static native boolean nativeRemoveSpots2_bitmap(Bitmap bitmap, Bitmap mask, boolean largePatch, int patchSize, int sampleRadius, int lookupSize, float lookupFactor, int lookupIncrement, int blendSize, float blendThreshold, float blendDecay, int blendScales, boolean blendOuter);

    private static native boolean nativeRemoveSpots_bitmap(Bitmap bitmap, Bitmap mask, int firstSearch, int otherSearch, int sampleRadius, int maxPass);

    /**
     * Unlike the NativeBitmap overload, this one never computes landmark points itself, so a null
     * faceData or interPoint reaches native code as a 0 handle. A null bitmap returns false
     * without native work.
     */
    public static boolean autoRemoveSpots(Bitmap bitmap, FaceData faceData, InterPoint interPoint) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots bitmap is null.");
            return false;
        }
        long startTime = System.currentTimeMillis();
        boolean result = nativeAutoRemoveSpots_bitmap(bitmap, (faceData == null) ? 0L : faceData.nativeInstance(), (interPoint == null) ? 0L : interPoint.nativeInstance());
        long endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        return result;
    }

    /**
     * Returns the native result, or false for a null bitmap. With null faceData or zero faces, the
     * given interPoint, possibly null, is passed on unchanged.
     */
    public static boolean autoRemoveSpots(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots bitmap is null.");
            return false;
        }
        long startTime = System.currentTimeMillis();
        // Compute landmarks when faces are known but no points were given
        InterPoint points = interPoint;
        if (faceData != null) {
            points = interPoint;
            if (faceData.getFaceCount() > 0) {
                points = interPoint;
                if (interPoint == null) {
                    InterPoint newPoint = new InterPoint();
                    // run fills the new InterPoint from this bitmap and faceData, and it must
                    // finish before its handle is read by the native call below.
                    newPoint.run(bitmap, faceData);
                    points = newPoint;
                }
            }
        }
        boolean result = nativeAutoRemoveSpots(bitmap.nativeInstance(), (faceData == null) ? 0L : faceData.nativeInstance(), (points == null) ? 0L : points.nativeInstance());
        long endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        return result;
    }

    /**
     * The shorter overloads supply a blend strength of 1.0 and protectMiddle false.
     */
    public static boolean autoRemoveSpots2(Bitmap bitmap, FaceData faceData, InterPoint interPoint) {
        return autoRemoveSpots2(bitmap, faceData, interPoint, 1.0F);
    }

    public static boolean autoRemoveSpots2(Bitmap bitmap, FaceData faceData, InterPoint interPoint, float alpha) {
        return autoRemoveSpots2(bitmap, faceData, interPoint, alpha, false);
    }

    public static boolean autoRemoveSpots2(Bitmap bitmap, FaceData faceData, InterPoint interPoint, float alpha, boolean protectMiddle) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots2 bitmap is null.");
            return false;
        }
        long startTime = System.currentTimeMillis();
        boolean result;
        // The native "2" routine is used only with faces and points. Otherwise the call falls back
        // to autoRemoveSpots, which ignores alpha and protectMiddle and logs its own timing line
        // inside this one's. Example: faceData with 0 faces and alpha 0.5 gives the plain removal
        // at no reduced strength.
        if (faceData == null || faceData.getFaceCount() <= 0 || interPoint == null) {
            result = autoRemoveSpots(bitmap, faceData, interPoint);
        } else {
            result = nativeAutoRemoveSpots2_bitmap(bitmap, faceData.nativeInstance(), interPoint.nativeInstance(), alpha, protectMiddle);
        }
        long endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        return result;
    }

    public static boolean autoRemoveSpots2(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint) {
        return autoRemoveSpots2(bitmap, faceData, interPoint, 1.0F);
    }

    public static boolean autoRemoveSpots2(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, float alpha) {
        return autoRemoveSpots2(bitmap, faceData, interPoint, alpha, false);
    }

    /**
     * Unlike the Bitmap overload, a missing interPoint does not cause the fallback, because the
     * points are computed here when faces exist. Only null faceData or zero faces takes the
     * autoRemoveSpots path.
     */
    public static boolean autoRemoveSpots2(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, float alpha, boolean protectMiddle) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots2 bitmap is null.");
            return false;
        }
        long startTime = System.currentTimeMillis();
        boolean result;
        if (faceData != null && faceData.getFaceCount() > 0) {
            InterPoint points = interPoint;
            if (interPoint == null) {
                InterPoint newPoint = new InterPoint();
                newPoint.run(bitmap, faceData);
                points = newPoint;
            }
            result = nativeAutoRemoveSpots2(bitmap.nativeInstance(), faceData.nativeInstance(), points.nativeInstance(), alpha, protectMiddle);
        } else {
            result = autoRemoveSpots(bitmap, faceData, interPoint);
        }
        long endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        return result;
    }

    /**
     * A null dict returns false before any bitmap check or logging; otherwise the boolean stored
     * under "needProtectMiddle" becomes protectMiddle.
     */
    public static boolean autoRemoveSpots2(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, MteDict dict, float alpha) {
        if (dict == null)
            return false;
        return autoRemoveSpots2(bitmap, faceData, interPoint, alpha, dict.booleanValueForKey("needProtectMiddle"));
    }

    /**
     * Supplies sampleRadius 20 and maxPass 6 from DEFAULT_SAMPLE_RADIUS and MAX_PASS.
     */
    public static boolean removeSpots(Bitmap bitmap, Bitmap mask, int firstSearch, int otherSearch) {
        return removeSpots(bitmap, mask, firstSearch, otherSearch, DEFAULT_SAMPLE_RADIUS, MAX_PASS);
    }

    /**
     * A null mask gives false without a native call, but the elapsed time is still logged. The
     * search, radius and pass arguments go to native code unchanged.
     */
    public static boolean removeSpots(Bitmap bitmap, Bitmap mask, int firstSearch, int otherSearch, int sampleRadius, int maxPass) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore removeSpots bitmap is null.");
            return false;
        }
        long startTime = System.currentTimeMillis();
        boolean result = false;
        if (mask != null)
            result = nativeRemoveSpots_bitmap(bitmap, mask, firstSearch, otherSearch, sampleRadius, maxPass);
        long endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore removeSpots(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        return result;
    }

    public static boolean removeSpots(NativeBitmap bitmap, Bitmap mask, int firstSearch, int otherSearch) {
        return removeSpots(bitmap, mask, firstSearch, otherSearch, DEFAULT_SAMPLE_RADIUS, MAX_PASS);
    }

    /**
     * Same flow as the Bitmap overload, except that the image goes as a handle while the mask
     * stays an Android Bitmap.
     */
    public static boolean removeSpots(NativeBitmap bitmap, Bitmap mask, int firstSearch, int otherSearch, int sampleRadius, int maxPass) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore removeSpots bitmap is null.");
            return false;
        }
        long startTime = System.currentTimeMillis();
        boolean result = false;
        if (mask != null)
            result = nativeRemoveSpots(bitmap.nativeInstance(), mask, firstSearch, otherSearch, sampleRadius, maxPass);
        long endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore removeSpots(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        return result;
    }

    /**
     * Fills every tuning argument from the DEFAULT_ constants, for example large patches on, patch
     * size 5, lookup size 22 and blend threshold 0.5.
     */
    public static boolean removeSpots2(Bitmap bitmap, Bitmap mask) {
        return removeSpots2(bitmap, mask, DEFAULT_LARGE_PATCH, DEFAULT_PATCH_SIZE, DEFAULT_SAMPLE_RADIUS,
                DEFAULT_LOOKUP_SIZE, DEFAULT_LOOKUP_FACTOR, DEFAULT_LOOKUP_INCREMENT, DEFAULT_BLEND_SIZE,
                DEFAULT_BLEND_THRESHOLD, DEFAULT_BLEND_DECAY, DEFAULT_BLEND_SCALES, DEFAULT_BLEND_OUTER);
    }

    /**
     * As with removeSpots, a null mask yields false while the timing is still logged.
     */
    public static boolean removeSpots2(Bitmap bitmap, Bitmap mask, boolean largePatch, int patchSize, int sampleRadius, int lookupSize, float lookupFactor, int lookupIncrement, int blendSize, float blendThreshold, float blendDecay, int blendScales, boolean blendOuter) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore removeSpots2 bitmap is null.");
            return false;
        }
        long startTime = System.currentTimeMillis();
        boolean result = false;
        if (mask != null)
            result = nativeRemoveSpots2_bitmap(bitmap, mask, largePatch, patchSize, sampleRadius, lookupSize, lookupFactor, lookupIncrement, blendSize, blendThreshold, blendDecay, blendScales, blendOuter);
        long endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore removeSpots2(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        return result;
    }

    public static boolean removeSpots2(NativeBitmap bitmap, Bitmap mask) {
        return removeSpots2(bitmap, mask, DEFAULT_LARGE_PATCH, DEFAULT_PATCH_SIZE, DEFAULT_SAMPLE_RADIUS,
                DEFAULT_LOOKUP_SIZE, DEFAULT_LOOKUP_FACTOR, DEFAULT_LOOKUP_INCREMENT, DEFAULT_BLEND_SIZE,
                DEFAULT_BLEND_THRESHOLD, DEFAULT_BLEND_DECAY, DEFAULT_BLEND_SCALES, DEFAULT_BLEND_OUTER);
    }

    public static boolean removeSpots2(NativeBitmap bitmap, Bitmap mask, boolean largePatch, int patchSize, int sampleRadius, int lookupSize, float lookupFactor, int lookupIncrement, int blendSize, float blendThreshold, float blendDecay, int blendScales, boolean blendOuter) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore removeSpots2 bitmap is null.");
            return false;
        }
        long startTime = System.currentTimeMillis();
        boolean result = false;
        if (mask != null)
            result = nativeRemoveSpots2(bitmap.nativeInstance(), mask, largePatch, patchSize, sampleRadius, lookupSize, lookupFactor, lookupIncrement, blendSize, blendThreshold, blendDecay, blendScales, blendOuter);
        long endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore removeSpots2(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        return result;
    }

    /**
     * Creates the native handle that only the Fast methods use. nativeCreate runs inside a
     * Runnable passed to NativeBaseClass.trySyncRunNativeMethod, and mNativeInstance keeps its
     * initial 0 unless that Runnable is run.
     */
    public RemoveSpotsProcessor() {
        NativeBaseClass.trySyncRunNativeMethod(new Runnable() {
            public void run() {
                mNativeInstance = nativeCreate();
            }
        });
    }

    /**
     * Synchronized so that Fast calls on one instance do not overlap each other or release() while
     * the handle is being used.
     */
    public synchronized boolean autoRemoveSpotsFast(Bitmap bitmap, FaceData faceData, InterPoint interPoint, float alpha) {
        return autoRemoveSpotsFast(bitmap, faceData, interPoint, alpha, false);
    }

    public synchronized boolean autoRemoveSpotsFast(Bitmap bitmap, FaceData faceData, InterPoint interPoint, float alpha, boolean protectMiddle) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots2 bitmap is null.");
            return false;
        }
        long startTime = System.currentTimeMillis();
        boolean result;
        // The fast native path needs faces and a non-null interPoint. Otherwise the call uses the
        // static autoRemoveSpots, which never touches mNativeInstance and ignores alpha and
        // protectMiddle.
        if (faceData != null && faceData.getFaceCount() > 0 && interPoint != null) {
            result = nativeAutoRemoveSpotsFast_bitmap(this.mNativeInstance, bitmap, faceData.nativeInstance(), interPoint.nativeInstance(), alpha, protectMiddle);
        } else {
            result = autoRemoveSpots(bitmap, faceData, interPoint);
        }
        long endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        return result;
    }

    public synchronized boolean autoRemoveSpotsFast(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, float alpha) {
        return autoRemoveSpotsFast(bitmap, faceData, interPoint, alpha, false);
    }

    /**
     * This overload does not compute missing points itself. A null interPoint sends it to
     * autoRemoveSpots, which then computes points when faces exist and runs the plain routine
     * rather than the fast one.
     */
    public synchronized boolean autoRemoveSpotsFast(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, float alpha, boolean protectMiddle) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots3 bitmap is null.");
            return false;
        }
        long startTime = System.currentTimeMillis();
        boolean result;
        if (faceData != null && faceData.getFaceCount() > 0 && interPoint != null) {
            result = nativeAutoRemoveSpotsFast(this.mNativeInstance, bitmap.nativeInstance(), faceData.nativeInstance(), interPoint.nativeInstance(), alpha, protectMiddle);
        } else {
            result = autoRemoveSpots(bitmap, faceData, interPoint);
        }
        long endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore autoRemoveSpots3(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        return result;
    }

    /**
     * A null dict returns false; otherwise protectMiddle is read from the "needProtectMiddle"
     * entry.
     */
    public synchronized boolean autoRemoveSpotsFast(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, MteDict dict, float alpha) {
        if (dict == null)
            return false;
        return autoRemoveSpotsFast(bitmap, faceData, interPoint, alpha, dict.booleanValueForKey("needProtectMiddle"));
    }

    /**
     * Passes the current handle, which is 0 if release() already ran. super.finalize runs in the
     * finally block even when the native call throws.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            finalizer(this.mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    /**
     * Zeroing the handle after nativeRelease means that later Fast calls and finalize pass 0
     * rather than the released handle.
     */
    public synchronized void release() {
        nativeRelease(this.mNativeInstance);
        this.mNativeInstance = 0L;
    }
}
