/*
 * Holds one native sharpening instance for its whole life. The constructor creates it, both run
 * overloads pass its handle along with an image, and recycle or finalize release it. run accepts a
 * NativeBitmap by handle or an Android Bitmap directly, times the native call and logs image size
 * and elapsed milliseconds. After recycle, calls to run pass a handle of 0 to native code.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;


import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class MteSmartSharpProcessor extends NativeBaseClass {
    /**
     * Native handle from nativeCreate. It is set inside the Runnable given to
     * trySyncRunNativeMethod and reset to 0 by recycle.
     */
    private long nativeInstance;

    public MteSmartSharpProcessor() {
        trySyncRunNativeMethod(new Runnable() {
            @Override
            public void run() {
                MteSmartSharpProcessor.this.nativeInstance = MteSmartSharpProcessor.nativeCreate();
            }
        });
    }

    /**
     * A null image logs an error and returns false without touching native code; otherwise it
     * returns the native result.
     */
    public boolean run(NativeBitmap image, float level, boolean delta) {
        if (image == null) {
            NDebug.e(NDebug.TAG, "ERROR:ImageEditProcessor stretchVerticle,bitmap is null");
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        boolean nativeSmartSharpen = nativeSmartSharpen(this.nativeInstance, image.nativeInstance(), level, delta);
        long endTimeMillis = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, new StringBuilder("effectcore smartSharpen(").append(image.getWidth()).append("*").append(image.getHeight()).append(") use").append(endTimeMillis - currentTimeMillis).append(" ms").toString());
        return nativeSmartSharpen;
    }

    /**
     * sigma and ssBrightAdjust go to native code as given, together with this instance's handle.
     */
    public boolean run(Bitmap bitmap, float sigma, boolean ssBrightAdjust) {
        if (bitmap == null) {
            NDebug.e(NDebug.TAG, "ERROR:MteSmartSharpProcessor stretchVerticle,bitmap is null");
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        boolean nativeSmartSharpen_bitmap = nativeSmartSharpen_bitmap(this.nativeInstance, bitmap, sigma, ssBrightAdjust);
        long endTimeMillis = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, new StringBuilder("MteSmartSharpProcessor smartSharpen(").append(bitmap.getWidth()).append("*").append(bitmap.getHeight()).append(") use").append(endTimeMillis - currentTimeMillis).append(" ms").toString());
        return nativeSmartSharpen_bitmap;
    }

    private static native long nativeCreate();

    private static native void nativeFinalizer(long instance);

    private static native void nativeRecycle(long instance);

    private static native boolean nativeSmartSharpen(long instance, long image, float level, boolean delta);

    private static native boolean nativeSmartSharpen_bitmap(long instance, Bitmap bitmap, float sigma, boolean ssBrightAdjust);

    /**
     * Hands the current handle to native teardown when the object is collected, then runs the
     * superclass finalizer.
     */
    @Override
    public void finalize() throws Throwable {
        nativeFinalizer(this.nativeInstance);
        super.finalize();
    }

    /**
     * The handle field is cleared here, so finalize later passes 0 to nativeFinalizer.
     */
    public void recycle() {
        // Native recycle runs before the field is cleared, so it still receives the live handle.
        nativeRecycle(this.nativeInstance);
        this.nativeInstance = 0L;
    }
}
