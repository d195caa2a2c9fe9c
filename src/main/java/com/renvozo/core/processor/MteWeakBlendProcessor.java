/*
 * Keeps one native blending instance and blends a second image into a main image. The blend
 * follows either a line through x and y point arrays or a round area at one point with inner and
 * outer radii. The radii are stored on the native side by a separate call, so the class caches the
 * last pair it sent and skips the setter when they repeat. The handle is made in the constructor
 * and released by release or finalize; both blend methods log image size and elapsed time and
 * return the native result.
 */
package com.renvozo.core.processor;


import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class MteWeakBlendProcessor extends NativeBaseClass {
    /**
     * Last inner and outer radii sent to native code; both start at 0.
     */
    private int mOldInRadius = 0;
    private int mOldOutRadius = 0;
    /**
     * Native handle from nativeCreate, cleared to 0 by release.
     */
    private long nativeInstance;

    public MteWeakBlendProcessor() {
        trySyncRunNativeMethod(new Runnable() {
            @Override
            public void run() {
                MteWeakBlendProcessor.this.nativeInstance = MteWeakBlendProcessor.nativeCreate();
            }
        });
    }

    /**
     * Null bitmaps log an error and return false. xPoints and yPoints pass to native code
     * unchanged and are not checked here.
     */
    public boolean blendWithLine(NativeBitmap mainBmp, NativeBitmap blendBmp, int[] xPoints, int[] yPoints, float width, float density, float alpha) {
        if (mainBmp == null || blendBmp == null) {
            NDebug.e(NDebug.TAG, "ERROR: srcBmp or dstBmp == null");
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        boolean nativeBlendWithLine = nativeBlendWithLine(this.nativeInstance, mainBmp.nativeInstance(), blendBmp.nativeInstance(), xPoints, yPoints, width, density, alpha);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        StringBuilder message = new StringBuilder("effectcore facularBlur(");
        message.append(mainBmp.getWidth());
        message.append("*");
        message.append(mainBmp.getHeight());
        message.append(") use");
        message.append(elapsedMillis);
        message.append(" ms");
        NDebug.i(NDebug.TAG, message.toString());
        return nativeBlendWithLine;
    }

    // only pushes the radii to native code when they differ from the last ones set
    private void setRoundRadius(int radius, int offset) {
        // For example, (10, 20) followed by (10, 20) calls native code once, and a later (10, 30)
        // calls it again. Because the cache starts at 0, a first request for (0, 0) sends nothing.
        if (this.mOldInRadius != radius || this.mOldOutRadius != offset) {
            nativeSetRoundRadius(this.nativeInstance, radius, offset);
            this.mOldInRadius = radius;
            this.mOldOutRadius = offset;
        }
    }

    /**
     * Synchronized, so the radius update and the blend run as one step on this instance. Another
     * thread cannot change the cached radii between the two native calls.
     */
    public synchronized boolean blendWithRound(NativeBitmap mainBmp, NativeBitmap blendBmp, int x, int y, int inRadius, int outRadius) {
        if (mainBmp == null || blendBmp == null) {
            NDebug.e(NDebug.TAG, "ERROR: srcBmp or dstBmp == null");
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Radii are set first so that the following blend runs with this call's inner and outer
        // radius.
        setRoundRadius(inRadius, outRadius);
        boolean nativeBlendWithRound = nativeBlendWithRound(this.nativeInstance, mainBmp.nativeInstance(), blendBmp.nativeInstance(), x, y);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        StringBuilder message = new StringBuilder("effectcore facularBlur(");
        message.append(mainBmp.getWidth());
        message.append("*");
        message.append(mainBmp.getHeight());
        message.append(") use");
        message.append(elapsedMillis);
        message.append(" ms");
        NDebug.i(NDebug.TAG, message.toString());
        return nativeBlendWithRound;
    }

    private static native boolean nativeBlendWithLine(long instance, long mainBmp, long blendBmp, int[] xPoints, int[] yPoints, float width, float density, float alpha);

    private static native boolean nativeBlendWithRound(long instance, long mainBmp, long blendBmp, int x, int y);

    private static native long nativeCreate();

    private static native void nativeFinalizer(long instance);

    private static native void nativeRelease(long instance);

    private static native void nativeSetRoundRadius(long instance, int radius, int offset);

    @Override
    public void finalize() throws Throwable {
        nativeFinalizer(this.nativeInstance);
        super.finalize();
    }

    /**
     * The handle field is cleared, so finalize passes 0 to nativeFinalizer.
     */
    public void release() {
        // Native release receives the live handle before the field is cleared.
        nativeRelease(this.nativeInstance);
        this.nativeInstance = 0L;
    }
}
