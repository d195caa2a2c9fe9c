/*
 * Holds one native deformation object through a long handle and forwards each Java call to it. The
 * handle is created in the constructor by a Runnable given to trySyncRunNativeMethod, and every
 * instance method passes the current handle to native code; release() and finalize() both hand it
 * to native code and then set it to 0.
 */
package com.renvozo.core.processor;

import com.renvozo.core.NativeBaseClass;

public class ImageDeformationProcessor extends NativeBaseClass {
    /**
     * 0 until the constructor's Runnable runs nCreate, and 0 again after release() or finalize().
     */
    private long nativeInstance = 0;

    public ImageDeformationProcessor() {
        NativeBaseClass.trySyncRunNativeMethod(new Runnable() {
            @Override
            public void run() {
                nativeInstance = nCreate();
            }
        });
    }

    private static native long nCreate();

    private static native void nFinalize(long instance);

    private static native void nRelease(long instance);

    private static native void nReset(long instance);

    private static native void nChanngeModelNumber(long instance, int values);

    private static native void nChangeEffectNumber(long instance, float values);

    private static native void nDrawTexture(long instance, int textureId, int width, int height, int pixelFormat);

    /**
     * Static and independent of this object's handle: it takes a NativeBitmap handle and a texture
     * region.
     */
    public static native void nGetNativeBitmapByReadPixelsFromFbo(long nativeBitmapInstance, int textureId, int x, int y, int width, int height);


    /**
     * The handle is cleared here, so finalize passes 0 to nFinalize.
     */
    public void release() {
        nRelease(this.nativeInstance);
        this.nativeInstance = 0L;
    }


    public void reset() {
        nReset(this.nativeInstance);
    }

    public void setModelValues(int values) {
        nChanngeModelNumber(this.nativeInstance, values);
    }

    public void setEffectValues(float values) {
        nChangeEffectNumber(this.nativeInstance, values);
    }

    public void drawToTexture(int textureId, int srcBitmapWidth, int srcBitmapHeight, int pixelFormat) {
        nDrawTexture(this.nativeInstance, textureId, srcBitmapWidth, srcBitmapHeight, pixelFormat);
    }


    @Override
    public void finalize() throws Throwable {
        nFinalize(this.nativeInstance);
        this.nativeInstance = 0L;
        super.finalize();
    }
}
