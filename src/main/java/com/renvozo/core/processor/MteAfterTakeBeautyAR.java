/*
 * Thin Java wrappers over native face-reshaping routines: slimming the face, slimming the jaw,
 * reshaping the nose wings and widening the eye corners. Each public method follows the same path.
 * A null bitmap is logged and gives false. Otherwise it passes the bitmap's native handle, the
 * optional face-point handle, the strength values and the chosen ARStretchType id to its native
 * counterpart, times the call in milliseconds, logs the duration with the image size and returns
 * the native result. No state is kept between calls.
 */
package com.renvozo.core.processor;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

/**
 * AR效果处理类
 */
public class MteAfterTakeBeautyAR {
    /**
     * Each constant pairs an effect with a target product variant. Only its id field crosses into
     * native code, never its ordinal, so reordering the constants does not change what the native
     * side receives.
     */
    public enum ARStretchType {
        stretchFace_2195_beautyplus(21950),//自然瘦脸(BeautyPlus)
        stretchFace_2195_myxj(21951),//自然瘦脸(美颜相机)

        scaleAlaNasi_2101_beautyplus(21010),//鼻型优化(BeautyPlus)
        scaleAlaNasi_2101_myxj(21011),//鼻型优化(美颜相机)

        stretchJaw_2195_beautyplus(21951),//瘦下颌(BeautyPlus)
        stretchJaw_2199_myxj(21991),//瘦下颌(美颜相机)

        controlEyes_2108_beautyplus(21080),//开眼角(BeautyPlus)
        ;
        /**
         * The value passed as the trailing int type argument of every native method in this class.
         */
        public final int id;
        ARStretchType(int id){
            this.id= id;
        }
    }

    /**
     * The bitmap handle is required; a face-point handle of 0 is what the Java wrapper sends when
     * no points were given. Returns true on success.
     */
    private static native boolean nativeStretchFace(long bitmapInstance, long faceDataInstance, float rectRatio, float ovalRatio, int type);

    private static native boolean nativeStretchFace2195(long bitmapInstance, long faceDataInstance, float rectRatio, float ovalRatio, int type);

    private static native boolean nativeControlEyes(long bitmapInstance, long interPointInstance, float ratio, int type);

    private static native boolean nativeScaleAlaNasi(long bitmapInstance, long interPointInstance, float ratio, int type);

    private static native boolean nativeStretchJaw(long bitmapInstance, long interPointInstance, float ratio, int type);

    /**
     * 自然瘦脸
     */
    public static boolean stretchFace(NativeBitmap bitmap, InterPoint faceRect, float ratioRect, float ratioOval, ARStretchType type) {
        if (bitmap != null) {
            long start = System.currentTimeMillis();
            // A null faceRect is sent as handle 0 rather than rejected, so the native side decides
            // what to do without face points.
            boolean suc = nativeStretchFace(bitmap.nativeInstance(), faceRect == null ? 0 : faceRect.nativeInstance(), ratioRect, ratioOval, type.id);
            // Wall-clock elapsed time in milliseconds, used only for the log line below. It does
            // not affect the return value.
            long use = System.currentTimeMillis() - start;
            NDebug.i(NDebug.TAG, "effectcore stretchFace(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + use + " ms");
            return suc;
        } else {
            NDebug.i(NDebug.TAG, "effectcore stretchFace bitmap is null.");
        }
        return false;
    }

    /**
     * 自然瘦脸
     */
    public static boolean stretchFace2195(NativeBitmap bitmap, InterPoint faceRect, float ratioRect, float ratioOval, ARStretchType type) {
        if (bitmap != null) {
            long start = System.currentTimeMillis();
            boolean suc = nativeStretchFace2195(bitmap.nativeInstance(), faceRect == null ? 0 : faceRect.nativeInstance(), ratioRect, ratioOval, type.id);
            long use = System.currentTimeMillis() - start;
            NDebug.i(NDebug.TAG, "effectcore stretchFace2195(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + use + " ms");
            return suc;
        } else {
            NDebug.i(NDebug.TAG, "effectcore stretchFace2195 bitmap is null.");
        }
        return false;
    }

    /**
     * 开眼角
     */
    public static boolean controlEyes(NativeBitmap bitmap, InterPoint eyeRect, float ratio, ARStretchType type) {
        if (bitmap != null) {
            long start = System.currentTimeMillis();
            boolean suc = nativeControlEyes(bitmap.nativeInstance(), eyeRect == null ? 0 : eyeRect.nativeInstance(), ratio, type.id);
            long use = System.currentTimeMillis() - start;
            NDebug.i(NDebug.TAG, "effectcore controlEyes(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + use + " ms");
            return suc;
        } else {
            NDebug.i(NDebug.TAG, "effectcore controlEyes bitmap is null.");
        }
        return false;
    }

    /**
     * 鼻型优化
     */
    public static boolean scaleAlaNasi(NativeBitmap bitmap, InterPoint noseRect, float ratio, ARStretchType type) {
        if (bitmap != null) {
            long start = System.currentTimeMillis();
            boolean suc = nativeScaleAlaNasi(bitmap.nativeInstance(), noseRect == null ? 0 : noseRect.nativeInstance(), ratio, type.id);
            long use = System.currentTimeMillis() - start;
            NDebug.i(NDebug.TAG, "effectcore scaleAlaNasi(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + use + " ms");
            return suc;
        } else {
            NDebug.i(NDebug.TAG, "effectcore scaleAlaNasi bitmap is null.");
        }
        return false;
    }

    /**
     * 瘦下颌
     */
    public static boolean stretchJaw(NativeBitmap bitmap, InterPoint jawRect, float ratio, ARStretchType type) {
        if (bitmap != null) {
            long start = System.currentTimeMillis();
            boolean suc = nativeStretchJaw(bitmap.nativeInstance(), jawRect == null ? 0 : jawRect.nativeInstance(), ratio, type.id);
            long use = System.currentTimeMillis() - start;
            NDebug.i(NDebug.TAG, "effectcore stretchFace(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + use + " ms");
            return suc;
        } else {
            NDebug.i(NDebug.TAG, "effectcore stretchFace bitmap is null.");
        }
        return false;
    }
}
