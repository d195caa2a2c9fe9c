/*
 * Static wrappers that blend an effect image back into an original image in several ways: by one
 * transparency value, through a mask with Gaussian blur widths, through face data, or by the
 * effect's own alpha. Cutout calls apply a mask to transparent edges. Null effect, original, mask
 * or face-data inputs make a wrapper return false. The blending wrappers other than
 * blendWithAlphaOfEffect also compare the effectBitmap and image dimensions and throw a
 * RuntimeException on a mismatch, so size errors surface as exceptions instead of a false result.
 * NativeBitmap arguments cross to native code as handles from nativeInstance(), Bitmap arguments
 * pass as objects, and the native boolean is returned unchanged.
 */
package com.renvozo.core.util;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class MixingUtil extends NativeBaseClass {

    /**
     * Default blur width of 32. The four-argument mixingWidthMask uses it as its blur width, and
     * the useColor overload uses it as the second blur width when useColor is true.
     */
    public static final int DEFAULT_GAUSSIAN_BLUR_LENGTH = 32;

    /**
     * 根据透明度做融合
     *
     * @param effectBitmap 特效图像
     * @param image        原图
     * @param transparency 透明度，0:表示使用特效原图；1：表示使用原图
     * @return 如果返回true -处理成功，false-处理失败
     */
    public static boolean alphaMix(NativeBitmap effectBitmap, NativeBitmap image,
                                   float transparency) {
        // Null inputs produce a false result without logging, rather than an exception.
        if (effectBitmap == null || image == null) {
            return false;
        }
        // Width and height must match exactly. A 100x80 effect against a 100x81 original throws,
        // and the message names both sizes.
        if (effectBitmap.getWidth() != image.getWidth()
                || effectBitmap.getHeight() != image.getHeight()) {
            NDebug.e(NDebug.TAG, "ERROR:MixingUtil alphaMix the bitmap size is not equal with each other");
            throw new RuntimeException("ERROR:size error ," + "effectBitmap size ="
                    + effectBitmap.getWidth() + "*" + effectBitmap.getHeight()
                    + ",  dstImage size=" + image.getWidth() + "*" + image.getHeight());
        }

        // The blend itself runs natively on the two handles. The Java side does no pixel work.
        return nativeAlphaMix(effectBitmap.nativeInstance(), image.nativeInstance(), transparency);
    }

    /**
     * 根据透明度做融合
     *
     * @param effectBitmap 特效图像
     * @param image        原图
     * @param resultImg    结果图
     * @param transparency 透明度，0:表示使用特效原图；1：表示使用原图
     * @return 如果返回true -处理成功，false-处理失败
     */
    public static boolean alphaMix_result(NativeBitmap resultImg, NativeBitmap effectBitmap,
                                          NativeBitmap image, float transparency) {
        // These are the same checks as alphaMix. The result image's handle is passed first, ahead
        // of the effect and original handles.
        if (effectBitmap == null || image == null) {
            return false;
        }
        if (effectBitmap.getWidth() != image.getWidth()
                || effectBitmap.getHeight() != image.getHeight()) {
            NDebug.e(NDebug.TAG, "ERROR:MixingUtil alphaMix the bitmap size is not equal with each other");
            throw new RuntimeException("ERROR:size error ," + "effectBitmap size ="
                    + effectBitmap.getWidth() + "*" + effectBitmap.getHeight()
                    + ",  dstImage size=" + image.getWidth() + "*" + image.getHeight());
        }

        return nativeAlphaMix_result(resultImg.nativeInstance(), effectBitmap.nativeInstance(), image.nativeInstance(),
                transparency);
    }

    /**
     * Passes the effect, original and face-data handles to nativeMixWithSkinMask after null and
     * size checks. Unlike the other blends here, face data is required, so a null faceData returns
     * false.
     */
    public static boolean mixWithSkinMask(NativeBitmap effectBitmap, NativeBitmap image, FaceData faceData) {
        if (effectBitmap == null || image == null || faceData == null) {
            return false;
        }
        if (effectBitmap.getWidth() != image.getWidth()
                || effectBitmap.getHeight() != image.getHeight()) {
            NDebug.e(NDebug.TAG, "ERROR:MixingUtil mixWithSkinMask the bitmap size is not equal with each other");
            throw new RuntimeException("ERROR:size error ," + "effectBitmap size ="
                    + effectBitmap.getWidth() + "*" + effectBitmap.getHeight()
                    + ",  dstImage size=" + image.getWidth() + "*" + image.getHeight());
        }

        return nativeMixWithSkinMask(effectBitmap.nativeInstance(), image.nativeInstance(), faceData.nativeInstance());
    }

    /**
     * 根据mask做融合
     *
     * @param effectBitmap 特效图像
     * @param image        原图
     * @param mask         alpha
     * @param transparency 透明度，0:表示使用特效原图；1：表示使用原图
     * @param blurWidth    高斯模糊的宽度
     * @return 如果返回true -处理成功，false-处理失败
     */
    public static boolean mixingWidthMask(NativeBitmap effectBitmap, NativeBitmap image,
                                          Bitmap mask, float transparency, int blurWidth) {
        // A null input is logged before false is returned, unlike the silent checks in alphaMix.
        if (effectBitmap == null
                || image == null
                || mask == null) {
            NDebug.e(NDebug.TAG, "ERROR:MixingUtil mixingWidthMask ,input object should not be NULL");
            return false;
        }
        if (effectBitmap.getWidth() != image.getWidth()
                || effectBitmap.getHeight() != image.getHeight()) {
            NDebug.e(NDebug.TAG, "ERROR:MixingUtil mixingWidthMask the bitmap size is not equal with each other");
            throw new RuntimeException("ERROR:size error ," + "effectBitmap size ="
                    + effectBitmap.getWidth() + "*" + effectBitmap.getHeight()
                    + ",  dstImage size=" + image.getWidth() + "*" + image.getHeight());
        }

        // The mask goes to native code as a Bitmap object, while the two images go as handles.
        return nativeMixingWidthMask_bitmap(effectBitmap.nativeInstance(),
                image.nativeInstance(), mask, transparency, blurWidth);
    }

    /**
     * 根据mask做融合
     *
     * @param effectBitmap 特效图像
     * @param image        原图
     * @param mask         alpha
     * @param transparency 透明度，0:表示使用特效原图；1：表示使用原图
     * @param blurWidth    高斯模糊的宽度
     * @param doFeather    是否进行骨架羽化处理
     * @return 如果返回true -处理成功，false-处理失败
     */
    public static boolean mixingWidthMaskNew(NativeBitmap effectBitmap, NativeBitmap image,
                                             Bitmap mask, float transparency, int blurWidth, boolean doFeather) {
        // The null and size checks match the Bitmap-mask mixingWidthMask. Only the extra doFeather
        // flag differs.
        if (effectBitmap == null
                || image == null
                || mask == null) {
            NDebug.e(NDebug.TAG, "ERROR:MixingUtil mixingWidthMask ,input object should not be NULL");
            return false;
        }
        if (effectBitmap.getWidth() != image.getWidth()
                || effectBitmap.getHeight() != image.getHeight()) {
            NDebug.e(NDebug.TAG, "ERROR:MixingUtil mixingWidthMask the bitmap size is not equal with each other");
            throw new RuntimeException("ERROR:size error ," + "effectBitmap size ="
                    + effectBitmap.getWidth() + "*" + effectBitmap.getHeight()
                    + ",  dstImage size=" + image.getWidth() + "*" + image.getHeight());
        }

        // doFeather is forwarded as given, after the blur width.
        return nativeMixingWidthMaskNew_bitmap(effectBitmap.nativeInstance(),
                image.nativeInstance(), mask, transparency, blurWidth, doFeather);
    }

    /**
     * 根据mask做融合
     *
     * @param effectBitmap 特效图像
     * @param image        原图
     * @param mask         alpha
     * @param transparency 透明度，0:表示使用特效原图；1：表示使用原图
     * @return 如果返回true -处理成功，false-处理失败
     */
    public static boolean mixingWidthMask(NativeBitmap effectBitmap, NativeBitmap image,
                                          Bitmap mask, float transparency) {
        // Fills in the default blur width: mixingWidthMask(e, i, m, 0.5f) reaches the native call
        // with blurWidth 32.
        return mixingWidthMask(effectBitmap, image, mask, transparency, DEFAULT_GAUSSIAN_BLUR_LENGTH);
    }

    /**
     * 根据mask做融合
     *
     * @param effectBitmap 特效图像
     * @param image        原图
     * @param mask         alpha
     * @param transparency 透明度，0:表示使用特效原图；1：表示使用原图
     * @param blurWidth    高斯模糊的宽度
     * @param useColor     Mask是否有颜色信息，有 TRUE，没有 FALSE
     * @return 如果返回true -处理成功，false-处理失败
     */
    public static boolean mixingWidthMask(NativeBitmap effectBitmap, NativeBitmap image,
                                          NativeBitmap mask, float transparency, int blurWidth, boolean useColor) {

        // useColor selects the second blur width. True gives 32 and false gives -1, so blurWidth
        // 10 with useColor false reaches native code as 10 and -1.
        int blurWidth1 = useColor ? DEFAULT_GAUSSIAN_BLUR_LENGTH : -1;

        // blurWidth1 is an int, so this call resolves to the overload taking two int widths, not
        // back to this boolean one.
        return mixingWidthMask(effectBitmap, image, mask, transparency, blurWidth, blurWidth1);
    }

    /**
     * 根据mask做融合
     *
     * @param effectBitmap 特效图像
     * @param image        原图
     * @param mask         alpha
     * @param transparency 透明度，0:表示使用特效原图；1：表示使用原图
     * @param blurWidth1    高斯模糊的宽度1
     * @param blurWidth2    高斯模糊的宽度2
     * @return 如果返回true -处理成功，false-处理失败
     */
    public static boolean mixingWidthMask(NativeBitmap effectBitmap, NativeBitmap image,
                                          NativeBitmap mask, float transparency, int blurWidth1, int blurWidth2) {
        // Here the mask is a NativeBitmap, and all three must be non-null. A null mask returns
        // false even though the size check looks only at effectBitmap and image.
        if (effectBitmap == null || image == null || mask == null) {
            NDebug.e(NDebug.TAG, "ERROR:MixingUtil mixingWidthMask ,input object should not be NULL");
            return false;
        }
        if (effectBitmap.getWidth() != image.getWidth()
                || effectBitmap.getHeight() != image.getHeight()) {
            NDebug.e(NDebug.TAG, "ERROR:MixingUtil mixingWidthMask the bitmap size is not equal with each other");
            throw new RuntimeException("ERROR:size error ," + "effectBitmap size ="
                    + effectBitmap.getWidth() + "*" + effectBitmap.getHeight()
                    + ",  dstImage size=" + image.getWidth() + "*" + image.getHeight());
        }


        // All three images cross as handles, followed by the transparency and both blur widths.
        return nativeMixingWidthMask(effectBitmap.nativeInstance(), image.nativeInstance(),
                mask.nativeInstance(), transparency, blurWidth1, blurWidth2);
    }

    /**
     * 以特效图的alpha做融合
     *
     * @param effectBitmap 特效图像
     * @param image        原图
     * @return 如果返回true -处理成功，false-处理失败
     */
    public static boolean blendWithAlphaOfEffect(NativeBitmap effectBitmap, NativeBitmap image) {
        // Only a null check guards this call. The two images are passed to native code without
        // comparing their sizes.
        if (effectBitmap == null || image == null) {
            return false;
        }
        return nativeBlendWithAlphaOfEffect(effectBitmap.nativeInstance(), image.nativeInstance());
    }

    /**
     * 以mask对透明边界进行处理
     *
     * @param effectBitmap 特效图像
     * @param maskBitmap   mask图像
     * @return 如果返回true -处理成功，false-处理失败
     */
    public static boolean cutoutWithMask(NativeBitmap effectBitmap, Bitmap maskBitmap) {
        if (effectBitmap == null || maskBitmap == null) {
            return false;
        }
        // The two-argument form fixes isPositiveEffect to true.
        return nativeCutoutWithMask(effectBitmap.nativeInstance(), maskBitmap, true);
    }

    /**
     * 以mask对透明边界进行处理
     *
     * @param effectBitmap     特效图像
     * @param maskBitmap       mask图像
     * @param isPositiveEffect 是否是正面特效
     * @return 如果返回true -处理成功，false-处理失败
     */
    public static boolean cutoutWithMask(NativeBitmap effectBitmap, Bitmap maskBitmap, boolean isPositiveEffect) {
        if (effectBitmap == null || maskBitmap == null) {
            return false;
        }
        // Same as the two-argument form, except the caller chooses isPositiveEffect.
        return nativeCutoutWithMask(effectBitmap.nativeInstance(), maskBitmap, isPositiveEffect);
    }

    /**
     * 以mask对透明边界进行处理
     *
     * @param image            目标图片
     * @param maskBitmap       mask图像
     * @param isPositiveEffect 是否是正面特效
     * @return 如果返回true -处理成功，false-处理失败
     */
    public static boolean cutoutWithMask_bitmap(Bitmap image, Bitmap maskBitmap, boolean isPositiveEffect) {
        if (image == null || maskBitmap == null) {
            return false;
        }
        // Both arguments are Android Bitmap objects here, so no handle conversion takes place.
        return nativeCutoutWithMask_bitmap(image, maskBitmap, isPositiveEffect);
    }

    /**
     * Native declarations. Parameters typed long receive NativeBitmap or FaceData handles, and
     * parameters typed Bitmap receive the objects directly.
     */
    private static native boolean nativeAlphaMix(long effectBmp, long image, float transparency);

    private static native boolean nativeAlphaMix_result(long resultImg, long effectBmp,
                                                        long image, float transparency);

    private static native boolean nativeMixingWidthMask_bitmap(long effectBmp, long image,
                                                               Bitmap mask, float transparency, int blurWidth);

    private static native boolean nativeMixingWidthMaskNew_bitmap(long effectBmp, long image,
                                                                  Bitmap mask, float transparency, int blurWidth, boolean doFeather);

    private static native boolean nativeMixingWidthMask(long effectBmp, long image,
                                                        long mask, float transparency, int blurWidth1, int blurWidth2);

    private static native boolean nativeBlendWithAlphaOfEffect(long effectBmp, long image);

    private static native boolean nativeCutoutWithMask(long effectBmp, Bitmap maskBitmap,
                                                       boolean isPositiveEffect);

    private static native boolean nativeCutoutWithMask_bitmap(Bitmap image, Bitmap maskBitmap,
                                                              boolean isPositiveEffect);

    private static native boolean nativeMixWithSkinMask(long effectBmp, long image, long faceData);
}
