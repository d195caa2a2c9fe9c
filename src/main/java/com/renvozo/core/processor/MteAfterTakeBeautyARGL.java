/*
 * Runs a native stretch effect on a bitmap using full face data, packing the three strengths into
 * one float array and logging how long the call took.
 */
package com.renvozo.core.processor;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

/**
 * AR效果处理类
 */
public class MteAfterTakeBeautyARGL {
    /**
     * The ratio array is read by native code in a fixed positional order, so its length and
     * element order form part of the contract.
     */
    private static native boolean nativeRunStretchEffect_MYXJ(long bitmapInstance, long faceDataInstance, float[] ratio);

    /**
     * 美颜相机特殊处理的拉伸
     */
    public static void runStretchEffect_MYXJ(NativeBitmap bitmap, FaceData faceData, float wide, float down, float up) {
        long start = System.currentTimeMillis();
        // Positional layout is {down, wide, wide, up}, with wide used for both middle slots. For
        // example, wide=0.3, down=0.1, up=0.2 gives [0.1, 0.3, 0.3, 0.2].
        float[] ratio = new float[] { down, wide, wide, up };
        nativeRunStretchEffect_MYXJ(bitmap.nativeInstance(), faceData.nativeInstance(), ratio);
        long use = System.currentTimeMillis() - start;
        NDebug.i(NDebug.TAG, "effectcore runStretchEffect_MYXJ(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + use + " ms");
    }
}
