/*
 * Static wrappers that apply skin-tone effects to an image, given either as an Android Bitmap or
 * as a NativeBitmap handle, by calling JNI methods or, for the wheat tone, FilterProcessor's
 * lookup-table rendering. Each public method follows the same shape: it checks the image for null,
 * and if it is absent logs an error and returns false. Otherwise it makes the native call, times
 * it and logs the width, height and elapsed milliseconds. Optional face or point data is reduced
 * to a native handle, with 0 passed when the object is null. No state is kept between calls.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class AdjustSkinProcessor extends NativeBaseClass {
    /**
     * Asset path of the lookup table that both wheatColorProc overloads hand to
     * FilterProcessor.renderLutProc.
     */
    private static final String lut_wheat = "assets/style/wheatB.png";
    
    /**
     * Bitmap overload: the Java Bitmap object itself goes to native code, and the result is the
     * native return value, or false when inbmp is null; only the non-null path is timed and
     * logged.
     */
    public static boolean adjustSkin(Bitmap inbmp, FaceData faceData, float skinAdjustV) {
        long start = System.currentTimeMillis();

        boolean ret = false;
        if (inbmp != null) {
            // Stays 0 when faceData is null, so the native side receives no face handle rather
            // than a Java null.
            long faceDataId = 0;
            if (faceData != null) {
                faceDataId = faceData.nativeInstance();
            }
            ret = nativeAdjustSkin_bitmap(inbmp, faceDataId, skinAdjustV);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore " +"adjustSkin("
                    + inbmp.getWidth() + "*" + inbmp.getHeight() + ") use"
                    + (end - start)+" ms");
        } else {
            NDebug.e(NDebug.TAG,"ERROR:AdjustSkinProcessor adjustSkin,input image is null");
        }
        return ret;
    }

    /**
     * NativeBitmap overload: same flow as the Bitmap version, but passes the bitmap's native
     * handle from nativeInstance() instead of the object.
     */
    public static boolean adjustSkin(NativeBitmap inbmp, FaceData faceData, float skinAdjustV) {
        long start = System.currentTimeMillis();

        boolean ret = false;
        if (inbmp != null) {
            long faceDataId = 0;
            if (faceData != null) {
                faceDataId = faceData.nativeInstance();
            }
            ret = nativeAdjustSkin(inbmp.nativeInstance(), faceDataId, skinAdjustV);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore " +"adjustSkin("
                    + inbmp.getWidth() + "*" + inbmp.getHeight() + ") use"
                    + (end - start)+" ms");
        } else {
            NDebug.e(NDebug.TAG,"ERROR:AdjustSkinProcessor adjustSkin,input image is null");
        }
        return ret;
    }

    /**
     * lutbitmappath, alpha and mixFace are forwarded unchanged, while faceData and ip each become
     * 0 when null. The log line reuses the "adjustSkin" label, so timings from this method look
     * the same as those from the plain adjustSkin overloads.
     */
    public static boolean adjustSkinByLutBitmapAndMixFace(NativeBitmap inbmp,FaceData faceData, InterPoint ip, String lutbitmappath, float alpha, boolean mixFace) {
        long start = System.currentTimeMillis();

        boolean ret = false;
        if (inbmp != null) {
            ret = nativeAdjustSkinByLutBitmapAndMixFace(inbmp.nativeInstance(), lutbitmappath, alpha, faceData == null ? 0 : faceData.nativeInstance(), ip != null ? ip.nativeInstance() : 0, mixFace);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore " +"adjustSkin("
                    + inbmp.getWidth() + "*" + inbmp.getHeight() + ") use"
                    + (end - start)+" ms");
        } else {
            NDebug.e(NDebug.TAG,"ERROR:AdjustSkinProcessor adjustSkin,input image is null");
        }
        return ret;
    }
   
    /**
     * Whitening takes no face data; skinAdjustV is forwarded as the native level argument.
     */
    public static boolean skinWhitening(Bitmap inbmp, float skinAdjustV) {
        long start = System.currentTimeMillis();

        boolean ret = false;
        if (inbmp != null) {
            ret = nativeSkinWhitening_bitmap(inbmp, skinAdjustV);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore " +"skinWhitening("
                    + inbmp.getWidth() + "*" + inbmp.getHeight() + ") use"
                    + (end - start)+" ms");
        } else {
            NDebug.e(NDebug.TAG,"ERROR:AdjustSkinProcessor skinWhitening,input image is null");
        }
        return ret;
    }

    public static boolean skinWhitening(NativeBitmap inbmp, float skinAdjustV) {
        long start = System.currentTimeMillis();

        boolean ret = false;
        if (inbmp != null) {
            ret = nativeSkinWhitening(inbmp.nativeInstance(), skinAdjustV);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore " +"skinWhitening("
                    + inbmp.getWidth() + "*" + inbmp.getHeight() + ") use"
                    + (end - start)+" ms");
        } else {
            NDebug.e(NDebug.TAG,"ERROR:AdjustSkinProcessor skinWhitening,input image is null");
        }
        return ret;
    }
    
    /**
     * Delegates to FilterProcessor.renderLutProc with the wheat lookup table, passing skinAdjustV
     * as its third argument; the return value is that call's result.
     */
    public static boolean wheatColorProc(Bitmap inbmp, float skinAdjustV) {
        long start = System.currentTimeMillis();

        boolean ret = false;
        if (inbmp != null) {
            ret = FilterProcessor.renderLutProc(inbmp, lut_wheat, skinAdjustV);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore " +"wheatColorProc("
                    + inbmp.getWidth() + "*" + inbmp.getHeight() + ") use"
                    + (end - start)+" ms");
        } else {
            NDebug.e(NDebug.TAG,"ERROR:AdjustSkinProcessor wheatColorProc,input image is null");
        }
        return ret;
    }

    public static boolean wheatColorProc(NativeBitmap inbmp, float skinAdjustV) {
        long start = System.currentTimeMillis();

        boolean ret = false;
        if (inbmp != null) {
            ret = FilterProcessor.renderLutProc(inbmp, lut_wheat, skinAdjustV);
            long end = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore " +"wheatColorProc("
                    + inbmp.getWidth() + "*" + inbmp.getHeight() + ") use"
                    + (end - start)+" ms");
        } else {
            NDebug.e(NDebug.TAG,"ERROR:AdjustSkinProcessor wheatColorProc,input image is null");
        }
        return ret;
    }
   
    /**
     * The _bitmap variants receive the Java Bitmap object, and the others receive a handle taken
     * from nativeInstance().
     */
    private static native boolean  nativeAdjustSkin_bitmap(Bitmap bitmap, long facedata, float skinAdjustV);
    private static native boolean  nativeAdjustSkin(long bitmap, long facedata, float skinAdjustV);
    private static native boolean  nativeAdjustSkinByLutBitmapAndMixFace(long bitmap, String lutfilepath,float alpha, long facedata, long nativep, boolean mixFace);
    private static native boolean  nativeSkinWhitening_bitmap(Bitmap bitmap, float v);
    private static native boolean  nativeSkinWhitening(long bitmap, float v);
}
