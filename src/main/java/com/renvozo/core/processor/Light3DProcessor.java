/*
 * Keeps one process-wide Light3DProcessor that owns a native handle. Configuration, picture input,
 * light and face parameters, drawing and result readout are all forwarded to native code through
 * that handle. The handle is created by light3dInit and cleared by light3dRelease. Every other
 * method passes its current value unchecked, which is 0 before init or after release.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.util.Log;

public class Light3DProcessor {
    /**
     * 0 means no native object. It is set by light3dInit and reset to 0 by light3dRelease.
     */
    private long m_nativeGLPtr = 0;

    /**
     * The JVM initializes the nested holder class on first access, so the shared object is created
     * lazily and only once.
     */
    public static Light3DProcessor instance() {
        return ApplicationConfigureHolder.sharedApplicationConfigure;
    }

    public static class ApplicationConfigureHolder {
        public static final Light3DProcessor sharedApplicationConfigure = new Light3DProcessor();

        private ApplicationConfigureHolder() {
        }
    }

    private native static boolean nativeSetBodyMask(long nativeGLPtr, Bitmap body_mask_bitmap);

    private native static boolean nativeSetSkinMask(long nativeGLPtr, Bitmap skin_mask_bitmap);

    private native static boolean nativeSetPath(long nativeGLPtr, String configPtah, String objPath);

    private native static boolean nativePictureInit(long nativeGLPtr, Bitmap BitmapIn, long PFaceData, int orientation);

    private native static boolean nativePictureInit_GL(long nativeGLPtr, int textureId, int width, int height, int oritation, long PFaceData, int index);

    private native static boolean nativeDrawLight(long nativeGLPtr);

    private native static boolean nativeChangeFaceNumber(long nativeGLPtr, float page, float totalPages, float param2);

    private native static boolean nativeChangeFaceAngle(long nativeGLPtr, float angleX, float angleY);

    private native static boolean nativeChangeLightPos(long nativeGLPtr, float angleX, float angleY);

    private native static void nativeChangeFaceInputAlpha(long nativeGLPtr, float inputAlpha);

    private native static void nativeChangeFaceLightDistanceZ(long nativeGLPtr, float lightDistanceZ);

    private native static void nativeChangeFaceLightIntensity(long nativeGLPtr, float lightIntensity);

    private native static void nativeChangeFaceMix(long nativeGLPtr, float mixValue);

    private native static boolean nativeGetFacePic(long nativeGLPtr, Bitmap BitmapOut);

    private native static long nativeLight3DInit();

    private native static void nativeLight3DRelease(long nativeGLPtr);

    /**
     * Creates the native object only when none exists; a second call logs and keeps the existing
     * handle. Both branches return true, whatever nativeLight3DInit produced.
     */
    public boolean light3dInit() {
        if (m_nativeGLPtr == 0) {
            m_nativeGLPtr = nativeLight3DInit();
        } else {
            Log.i("Light3D", "light3dInit false! nativeGLPtr != 0");
            return true;
        }
        return true;
    }

    public boolean light3dSetPath(String configPtah, String objPath) {
        return nativeSetPath(m_nativeGLPtr, configPtah, objPath);
    }

    public boolean light3dSetSkinMask(Bitmap skin_mask_bitmap) {
        return nativeSetSkinMask(m_nativeGLPtr, skin_mask_bitmap);
    }

    public boolean light3dSetBodyMask(Bitmap body_mask_bitmap) {
        return nativeSetBodyMask(m_nativeGLPtr, body_mask_bitmap);
    }

    /**
     * PFaceData is a raw native pointer passed straight through, not a wrapper object.
     */
    public boolean light3dSetPicture(Bitmap BitmapIn, long PFaceData, int orientation) {
        return nativePictureInit(m_nativeGLPtr, BitmapIn, PFaceData, orientation);
    }

    /**
     * Takes the picture from an existing GL texture of the given size instead of a Bitmap; index
     * is forwarded as is.
     */
    public boolean light3dSetPicture(int textureId, int width, int height, int oritation, long PFaceData, int index) {
        return nativePictureInit_GL(m_nativeGLPtr, textureId, width, height, oritation, PFaceData, index);
    }

    public boolean light3dDrawLight() {
        return nativeDrawLight(m_nativeGLPtr);
    }

    public boolean light3dChangeNumber(float page, float totalPages, float param2) {
        return nativeChangeFaceNumber(m_nativeGLPtr, page, totalPages, param2);

    }

    public boolean light3dChangeAngle(float angleX, float angleY) {
        return nativeChangeFaceAngle(m_nativeGLPtr, angleX, angleY);
    }

    public boolean light3dChangeLightPos(float angleX, float angleY) {
        return nativeChangeLightPos(m_nativeGLPtr, angleX, angleY);
    }


    /**
     * Unlike the boolean methods above, this setter and the next three give no result back to the
     * caller.
     */
    public void light3dChangeLightDistanceZ(float LightDistanceZ) {
        nativeChangeFaceLightDistanceZ(m_nativeGLPtr, LightDistanceZ);
    }

    public void light3dChangeLightIntensity(float LightIntensity) {
        nativeChangeFaceLightIntensity(m_nativeGLPtr, LightIntensity);
    }

    public void light3dChangeInputAlpha(float kInputAlpha) {
        nativeChangeFaceInputAlpha(m_nativeGLPtr, kInputAlpha);
    }

    public void light3dChangeMixParam(float kMixParam) {
        nativeChangeFaceMix(m_nativeGLPtr, kMixParam);
    }

    public boolean light3dGetPic(Bitmap BitmapOut) {
        return nativeGetFacePic(m_nativeGLPtr, BitmapOut);
    }


    /**
     * Calls the native release even when the handle is already 0, then zeros the handle so that
     * light3dInit can create a new object afterwards.
     */
    public void light3dRelease() {
        Log.i("Light3D", "light3dRelease()");
        nativeLight3DRelease(m_nativeGLPtr);
        m_nativeGLPtr = 0;
    }
}
