/*
 * Wraps a native clarity engine. The constructor obtains a native instance handle through
 * trySyncRunNativeMethod; clarityProc runs the engine on a NativeBitmap, clear passes the handle
 * to nativeClear, and finalize hands it to finalizer. Two static helpers return byte data computed
 * from a bitmap and report two size values through an optional out array.
 */
package com.renvozo.core.processor;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NativeBitmap;

public class ClarityProcessor extends NativeBaseClass {
    public static final int DEFAULT_BLOCKCOUNT = 25;

    public static final int DEFAULT_BLURVALUE = 3;
    /**
     * Native handle assigned inside the constructor's Runnable. Every instance method passes it to
     * native code.
     */
    private long nativeInstance;

    public ClarityProcessor() {
        trySyncRunNativeMethod(new Runnable() {
            @Override
            public void run() {
                nativeInstance = nativeCreate();
            }
        });
    }

    private static native void finalizer(long j);

    /**
     * Returns null without native work for a null bitmap or one with zero or negative width or
     * height. The native call always gets its own two-element array, so the caller's outSize may
     * be null or too short; it is filled only when it has at least two slots.
     */
    public static byte[] getGrayBlurData(NativeBitmap nativeBitmap, int[] outSize, int i) {
        if (nativeBitmap == null || nativeBitmap.getWidth() <= 0 || nativeBitmap.getHeight() <= 0) {
            return null;
        }
        int[] outSizeTmp = new int[2];
        byte[] ret = nativeGrayBlur(nativeBitmap.nativeInstance(), i, outSizeTmp);
        if (outSize != null && outSize.length >= 2) {
            outSize[0] = outSizeTmp[0];
            outSize[1] = outSizeTmp[1];
        }
        return ret;
    }

    /**
     * Same contract and out-array handling as getGrayBlurData, with nativeHistongram producing the
     * bytes.
     */
    public static byte[] getHistongramData(NativeBitmap nativeBitmap, int[] outSize, int i) {
        if (nativeBitmap == null || nativeBitmap.getWidth() <= 0 || nativeBitmap.getHeight() <= 0) {
            return null;
        }
        int[] outSizeTmp = new int[2];
        byte[] ret = nativeHistongram(nativeBitmap.nativeInstance(), i, outSizeTmp);
        if (outSize != null && outSize.length >= 2) {
            outSize[0] = outSizeTmp[0];
            outSize[1] = outSizeTmp[1];
        }
        return ret;
    }

    private static native void nativeClear(long j);

    private static native long nativeCreate();

    private static native byte[] nativeGrayBlur(long j, int i, int[] iArr);

    private static native byte[] nativeHistongram(long j, int i, int[] iArr);

    private static native boolean nativeRun(long j, long j2, int i, float f, float f2, int i2);

    /**
     * Returns false for a null or empty bitmap. Otherwise it forwards the arguments to nativeRun
     * together with this instance's handle and the bitmap's handle.
     */
    public boolean clarityProc(NativeBitmap nativeBitmap, int i, float f, float f2, int i2) {
        return (nativeBitmap == null || nativeBitmap.getWidth() <= 0 || nativeBitmap.getHeight() <= 0) ? false :
                nativeRun(this.nativeInstance, nativeBitmap.nativeInstance(), i, f, f2, i2);
    }

    public void clear() {
        nativeClear(this.nativeInstance);
    }

    /**
     * super.finalize sits in the finally block, so it still runs if the native finalizer throws.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            finalizer(this.nativeInstance);
        } finally {
            super.finalize();
        }
    }
}
