/*
 * Wraps native image-edit routines for rotation, cropping, sharpening, vertical stretching and
 * portrait/mask compositing behind static Java methods. Nine of the eleven public methods share
 * one pattern. Each rejects a null bitmap with an error log and false, and converts or clamps the
 * Java-side arguments where needed. It then calls a private native method with the bitmap's native
 * handle or the Bitmap itself, logs the elapsed milliseconds and returns the native result. The
 * two matrix-based methods share one mapping from a flip/rotation matrix to an orientation code
 * and differ only in which native routine receives it. The two portrait methods at the end skip
 * the null check and timing and forward their arguments directly.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

/**
 * Holds no fields and every member is static, so calls from different threads share no Java-side
 * state here.
 */
public class ImageEditProcessor extends NativeBaseClass {
    /**
     * The int is the orientation code from the matrix mapping or from rotate(NativeBitmap, int);
     * the float is rotateDegrees, or 0 when called from rotate(NativeBitmap, int).
     */
    private static native boolean nativeRotate(long bmp, int rotate, float flip);

    private static native boolean nativeCut(long bmp, int left, int top, int right, int bottom);

    private static native void nativeMixPortraitAlphaWithMask(long portraitBmp, long picBmp, int left, int top, int right, int bottom);

    private static native void nativeGetFillImageWithGrid(long portraitBitmap, long delsPictureBitmap, int[] region);

    /**
     * Receives the crop rectangle as raw floats plus an orientation code, unlike nativeCut, which
     * gets integer pixel bounds already clamped to the bitmap.
     */
    private static native boolean nativeCutWithExif(long bmp, float exifleft, float exiftop, float exifright, float exifbottom, int exif);

    private static native boolean nativeRotateRegion(long inbmp, int rotate, float degrees);

    private static native boolean nativeVerticleStretch(long bmp, float maxstretchlength_left1, float maxstretchlength_right1, float marginMeidumRowLevel);


    /**
     * Takes an Android Bitmap object directly instead of a native handle.
     */
    private static native boolean nativeSmartSharpen_bitmap(Bitmap mtb_abstract_bitmap_ast, float level);

    private static native boolean nativeSmartSharpen(long bmp, float level);

    /**
     * Converts the matrix to an orientation code and hands it, with rotateDegrees, to
     * nativeRotateRegion; a null matrix sends code 0, and a null bitmap returns false without any
     * native call. The matrix is read at indices 0, 1, 3 and 4, the scale and skew slots of
     * Android's row-major 3x3 Matrix.getValues layout, so a non-null matrix needs at least five
     * entries.
     */
    public static boolean rotateCenterCut(NativeBitmap bitmap, float[] matrix, float rotateDegrees) {
        long t = System.currentTimeMillis();
        if (bitmap == null) {
            NDebug.e(NDebug.TAG, "ERROR:ImageEditProcessor rotateCenterCut,bitmap is null");
            return false;
        }
        int rotate = 0;
        // Entries are compared with exact float equality, so a matrix holding 0.9999f instead of 1
        // matches no branch and yields 0. Diagonal pairs are tested first; for example matrix[0] =
        // -1, matrix[4] = 1 (x mirrored) gives 2.
        if (matrix != null) {
            // Map the matrix's flip/rotation to an EXIF-style orientation (0 if none matches)
            if (matrix[0] == 1 && matrix[4] == 1) {
                rotate = 1;
            } else if (matrix[0] == -1 && matrix[4] == 1) {
                rotate = 2;
            } else if (matrix[0] == -1 && matrix[4] == -1) {
                rotate = 3;
            } else if (matrix[0] == 1 && matrix[4] == -1) {
                rotate = 4;
            } else if (matrix[1] == 1 && matrix[3] == 1) {
                // The off-diagonal tests are reached only when no diagonal pair of ±1 matched.
                // There, ±1 in slots 1 and 3 means x and y are swapped, a quarter turn possibly
                // with a mirror; for example matrix[1] = -1, matrix[3] = 1 gives 6.
                rotate = 7;
            } else if (matrix[1] == -1 && matrix[3] == 1) {
                rotate = 6;
            } else if (matrix[1] == -1 && matrix[3] == -1) {
                rotate = 5;
            } else if (matrix[1] == 1 && matrix[3] == -1) {
                rotate = 8;
            }
        }
        boolean ret = nativeRotateRegion(bitmap.nativeInstance(), rotate, rotateDegrees);
        long t1 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore cutProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t1 - t) + " ms");
        return ret;
    }

    /**
     * Uses the same matrix-to-code mapping as rotateCenterCut, but the code and rotateDegrees go
     * to nativeRotate instead of nativeRotateRegion.
     */
    public static boolean rotate(NativeBitmap bitmap, float[] matrix, float rotateDegrees) {
        long t = System.currentTimeMillis();
        if (bitmap == null) {
            NDebug.e(NDebug.TAG, "ERROR:ImageEditProcessor rotate,bitmap is null");
            return false;
        }
        int rotate = 0;
        if (matrix != null) {
            // Map the matrix's flip/rotation to an EXIF-style orientation (0 if none matches)
            if (matrix[0] == 1 && matrix[4] == 1) {
                rotate = 1;
            } else if (matrix[0] == -1 && matrix[4] == 1) {
                rotate = 2;
            } else if (matrix[0] == -1 && matrix[4] == -1) {
                rotate = 3;
            } else if (matrix[0] == 1 && matrix[4] == -1) {
                rotate = 4;
            } else if (matrix[1] == 1 && matrix[3] == 1) {
                rotate = 7;
            } else if (matrix[1] == -1 && matrix[3] == 1) {
                rotate = 6;
            } else if (matrix[1] == -1 && matrix[3] == -1) {
                rotate = 5;
            } else if (matrix[1] == 1 && matrix[3] == -1) {
                rotate = 8;
            }
        }
        boolean ret = nativeRotate(bitmap.nativeInstance(), rotate, rotateDegrees);
        long t1 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore cutProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t1 - t) + " ms");
        return ret;
    }


    /**
     * degree fills the same slot as the orientation code from the matrix mapping and is clamped to
     * 0..8, so 90 becomes 8 and -3 becomes 0. The float argument is fixed at 0.
     */
    public static boolean rotate(NativeBitmap bmp, int degree) {
        if (bmp == null) {
            NDebug.e(NDebug.TAG, "ERROR:ImageEditProcessor rotate,bitmap is null");
            return false;
        }

        long t = System.currentTimeMillis();
        degree = Math.max(0, Math.min(8, degree));
        boolean ret = nativeRotate(bmp.nativeInstance(), degree, 0f);
        long t1 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore cutProcessor(" + bmp.getWidth() + "*" + bmp.getHeight() + ") use" + (t1 - t) + " ms");

        return ret;
    }

    /**
     * rect must be non-null. Its four floats are passed on without scaling or clamping, unlike in
     * both cut overloads.
     */
    public static boolean cutWithExif(NativeBitmap bmp, RectF rect, int exif) {
        long t = System.currentTimeMillis();
        if (bmp == null) {
            NDebug.e(NDebug.TAG, "ERROR:ImageEditProcessor cut, bitmap is null");
            return false;
        }

        // Fold the EXIF value into the range 0..8
        if (exif <= 0) {
            // Negative values are negated and then reduced, so -10 becomes 10 % 9 = 1 and 0 stays
            // 0. This branch already yields a value below 9, so the next check only changes
            // positive inputs; for example 12 becomes 3.
            exif = -exif % 9;
        }

        if (exif >= 9) {
            exif = exif % 9;
        }

        boolean ret = nativeCutWithExif(bmp.nativeInstance(), rect.left, rect.top, rect.right, rect.bottom, exif);
        long t1 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore cutWithExif(" + bmp.getWidth() + "*" + bmp.getHeight() + ") use" + (t1 - t) + " ms");
        return ret;
    }

    /**
     * rect must be non-null. Each fraction is scaled by width or height and rounded by adding 0.5
     * before truncating. With width 1000, left 0.2506 gives 250.6 + 0.5 = 251.1, so 251. Right 1.2
     * gives 1200, which is then clamped to 1000. Left/right and top/bottom are passed in the order
     * given.
     */
    public static boolean cut(NativeBitmap bitmap, RectF rect) {
        long t = System.currentTimeMillis();
        if (bitmap == null) {
            NDebug.e(NDebug.TAG, "ERROR:ImageEditProcessor cut, bitmap is null");
            return false;
        }

        // rect holds fractions of the bitmap size
        int realLeft = (int) ((rect.left * bitmap.getWidth()) + 0.5f);
        int realTop = (int) ((rect.top * bitmap.getHeight()) + 0.5f);
        int realRight = (int) ((rect.right * bitmap.getWidth()) + 0.5f);
        int realBottom = (int) ((rect.bottom * bitmap.getHeight()) + 0.5f);

        // Clamping keeps every edge within [0, size], so a rect partly outside the image is
        // trimmed to the image before nativeCut sees it.
        realLeft = Math.max(0, Math.min(bitmap.getWidth(), realLeft));
        realRight = Math.max(0, Math.min(bitmap.getWidth(), realRight));
        realTop = Math.max(0, Math.min(bitmap.getHeight(), realTop));
        realBottom = Math.max(0, Math.min(bitmap.getHeight(), realBottom));

        boolean ret = nativeCut(bitmap.nativeInstance(), realLeft, realTop, realRight, realBottom);
        long t1 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore cutProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t1 - t) + " ms");
        return ret;
    }

    /**
     * Here rect is already in pixels, and a null rect returns false. The clamped edges are written
     * back into the caller's Rect, so the caller sees the adjusted bounds after the call.
     */
    public static boolean cut(NativeBitmap bitmap, Rect rect) {
        long t = System.currentTimeMillis();
        if (bitmap == null) {
            NDebug.e(NDebug.TAG, "ERROR:ImageEditProcessor cut, bitmap is null");
            return false;
        }

        if (rect == null) {
            NDebug.e(NDebug.TAG, "ERROR:ImageEditProcessor cut, rect is null");
            return false;
        }

        rect.left = Math.max(0, Math.min(bitmap.getWidth(), rect.left));
        rect.right = Math.max(0, Math.min(bitmap.getWidth(), rect.right));
        rect.top = Math.max(0, Math.min(bitmap.getHeight(), rect.top));
        rect.bottom = Math.max(0, Math.min(bitmap.getHeight(), rect.bottom));

        boolean ret = nativeCut(bitmap.nativeInstance(), rect.left, rect.top, rect.right, rect.bottom);
        long t1 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore cutProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t1 - t) + " ms");
        return ret;
    }

    /**
     * Sharpens an Android Bitmap through nativeSmartSharpen_bitmap; the NativeBitmap overload
     * below does the same through a native handle. level is forwarded unchecked.
     */
    public static boolean smartSharpen(Bitmap bitmap, float level) {
        if (bitmap == null) {
            NDebug.e(NDebug.TAG, "ERROR:ImageEditProcessor stretchVerticle,bitmap is null");
            return false;
        }

        long t = System.currentTimeMillis();
        boolean ret = nativeSmartSharpen_bitmap(bitmap, level);
        long t1 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore smartSharpen(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t1 - t) + " ms");
        return ret;
    }

    public static boolean smartSharpen(NativeBitmap bitmap, float level) {
        if (bitmap == null) {
            NDebug.e(NDebug.TAG, "ERROR:ImageEditProcessor stretchVerticle,bitmap is null");
            return false;
        }

        long t = System.currentTimeMillis();
        boolean ret = nativeSmartSharpen(bitmap.nativeInstance(), level);
        long t1 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore smartSharpen(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t1 - t) + " ms");
        return ret;
    }

    /**
     * The three stretch values are forwarded unchanged; the null bitmap is the only case handled
     * on the Java side.
     */
    public static boolean stretchVerticle(NativeBitmap bitmap, float maxstretchlength_left1, float maxstretchlength_right1, float marginMeidumRowLevel) {
        if (bitmap == null) {
            NDebug.e(NDebug.TAG, "ERROR:ImageEditProcessor stretchVerticle,bitmap is null");
            return false;
        }

        long t = System.currentTimeMillis();
        boolean ret = nativeVerticleStretch(bitmap.nativeInstance(), maxstretchlength_left1, maxstretchlength_right1, marginMeidumRowLevel);
        long t1 = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore stretchVerticle(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t1 - t) + " ms");
        return ret;
    }

    /**
     * Neither bitmap is null-checked, so both must be non-null. The four-int array starts as zeros
     * and is handed to nativeGetFillImageWithGrid to write into; whatever it holds afterwards is
     * returned.
     */
    public static int[] GetFillImageWithGrid(NativeBitmap portraitBitmap, NativeBitmap delsPictureBitmap) {
        int[] region = new int[4];
        nativeGetFillImageWithGrid(portraitBitmap.nativeInstance(), delsPictureBitmap.nativeInstance(), region);
        return region;
    }

    /**
     * No null check, clamping or timing. The rectangle reaches native code exactly as given, and
     * both bitmaps must be non-null.
     */
    public static void MixPortraitAlphaWithMask(NativeBitmap portraitBmp, NativeBitmap picBmp, int left, int top, int right, int bottom) {
        nativeMixPortraitAlphaWithMask(portraitBmp.nativeInstance(), picBmp.nativeInstance(), left, top, right, bottom);
    }
}
