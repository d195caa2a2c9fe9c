/*
 * Static helpers that check arguments in Java and then forward to native image routines. They
 * cover sharpening, max and min filters, drawing face points, average face brightness, face and
 * skin masks, finding a mask's lower border, luminance averaging and dominant-colour extraction.
 * Most take either a NativeBitmap, passed as its native handle, or an Android Bitmap passed
 * directly. Null inputs give false, null, -1 or 1.0 instead of reaching native code. A few methods
 * do Java-side work first: createFaceMask turns normalised points into pixel coordinates, and
 * colorExtract copies Bitmap pixels into a direct buffer. Nothing is cached between calls.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * android仅显示执行结果类,过度类
 */
public class MteBaseEffectUtil extends NativeBaseClass {
    /**客户端绘制的默认值*/
    public static final int FACE_DRAW_TYPE_NONE = 0;
    /**客户端绘制底部4个点*/
    public static final int FACE_DRAW_TYPE_RECT = 1;
    /**客户端绘制原始点*/
    public static final int FACE_DRAW_TYPE_ORI = 3;
    public static final int FACE_DRAW_TYPE_39 = 39;
    public static final int FACE_DRAW_TYPE_83 = 83;


    /**
     * The int arguments carry the dx, dy and dw values from the public CASDA overloads unchanged.
     */
    private static native boolean nativeCASDA(long bitmapInstance, int surroundingX, int surroundingY, int surroundingW);
    private static native boolean nativeCASDA_bitmap(Bitmap bitmap, int surroundingX, int surroundingY, int surroundingW);

    /**
     * A face-data handle of 0 is what avgFaceBright sends when faceData is null.
     */
    private static native int[] nativeAvgFaceBright(long bitmapInstance, long faceDataInstance, int extendVal);

    private static native boolean nativeDrawFaceData(long bitmapInstance, long faceDataInstance, int faceDataNum, int colorFace, int color2, int colorFill_0);

    private static native boolean nativeDrawInterPoint(long bitmapInstance, long interPointInstance, int colorFace, int interpointNum, int interpointIdxToDraw);

    private static native boolean nativeCreateSkinMask(long bitmapInstance, long faceDataInstance, long targetMapInstance, int extendVal);

    private static native float nativeFindMaskDownBorderNorm_bitmap(Bitmap bitmap, int alphaThreshold, boolean approx);


    private static native boolean nativeMaxFilter(long bitmapInstance, int size);
    private static native boolean nativeMaxFilter_bitmap(Bitmap bitmap, int size);
    private static native boolean nativeMaxFilter_byte(byte[] byteData, int w, int h, int outW, int matrixSize);

    private static native boolean nativeMinFilter(long bitmapInstance, int size);
    private static native boolean nativeMinFilter_bitmap(Bitmap bitmap, int size);

    /**
     * 检测人像占图像位置及大小，返回是否适宜进行证件照处理的结果。
     */
    private static native boolean nativeIsIDPhotoProcessAcceptable(long inputBitmapNDataInstance);

    private static native int nativeLuminanceAverageThread_byte(byte[] byteData, int w, int h, float[] rect);

    /**
     * CAS (Contrast Adaptive Sharpening)
     * */
    public static boolean CASDA(NativeBitmap bitmap, int dx, int dy, int dw) {
        if (bitmap != null) {
            return nativeCASDA(bitmap.nativeInstance(), dx, dy, dw);
        }
        return false;
    }

    /**
     * CAS (Contrast Adaptive Sharpening)
     * */
    public static boolean CASDA(Bitmap bitmap, int dx, int dy, int dw) {
        if (bitmap != null) {
            return nativeCASDA_bitmap(bitmap, dx, dy, dw);
        }
        return false;
    }

    /**
     * Both bitmap and faceData must be non-null. Otherwise it returns false and nothing is drawn.
     */
    public static boolean drawFaceData(NativeBitmap bitmap, FaceData faceData, int faceDataNum, int cfArgb, int c2Argb, int cfillArgb0) {
        if (bitmap != null && faceData != null) {
            return nativeDrawFaceData(bitmap.nativeInstance(), faceData.nativeInstance(), faceDataNum, cfArgb, c2Argb, cfillArgb0);
        }
        return false;
    }

    /**
     * faceRect must be non-null here, unlike the AR wrappers, which substitute handle 0 for a
     * missing point set.
     */
    public static boolean drawInterPoint(NativeBitmap bitmap, InterPoint faceRect, int cfArgb, int interpointNum, int interpointIdxToDraw) {
        if (bitmap != null && faceRect != null) {
            return nativeDrawInterPoint(bitmap.nativeInstance(), faceRect.nativeInstance(), cfArgb, interpointNum, interpointIdxToDraw);
        }
        return false;
    }
    public static boolean maxFilter(NativeBitmap bitmap, int size) {
        if (bitmap != null) {
            return nativeMaxFilter(bitmap.nativeInstance(), size);
        }
        return false;
    }
    public static boolean maxFilter(Bitmap bitmap, int size) {
        if (bitmap != null) {
            return nativeMaxFilter_bitmap(bitmap, size);
        }
        return false;
    }

    /**
     * Rejects null data and non-positive w, h or matrixSize with false. outW is passed through
     * without a check.
     */
    public static boolean maxFilter(byte[] byteData, int w, int h, int outW, int matrixSize) {
        boolean succ = false;
        if (byteData != null && w > 0 && h > 0 && matrixSize > 0) {
            succ = nativeMaxFilter_byte(byteData, w, h, outW, matrixSize);
        }
        return succ;
    }

    public static boolean minFilter(NativeBitmap bitmap, int size) {
        if (bitmap != null) {
            return nativeMinFilter(bitmap.nativeInstance(), size);
        }
        return false;
    }
    public static boolean minFilter(Bitmap bitmap, int size) {
        if (bitmap != null) {
            return nativeMinFilter_bitmap(bitmap, size);
        }
        return false;
    }

    /**
     * Returns null for a null bitmap. A null faceData is sent as handle 0 rather than rejected.
     */
    public static int[] avgFaceBright(NativeBitmap bitmap, FaceData faceData, int extendVal) {
        if (bitmap != null) {
            return nativeAvgFaceBright(bitmap.nativeInstance(), faceData == null ? 0 : faceData.nativeInstance(), extendVal);
        }
        return null;
    }

    /**
     * 人像keypoints mask
     * @param rectList [n,pointsize,2] 二维的point数据，百分比精度
     * @param width: mask's size
     * @param height: mask's size
     * @return mask
     */
    public static Bitmap createFaceMask(ArrayList<PointF[]> rectList, int width, int height) {
        // Checks run in order, and each failure logs and returns null before any bitmap is
        // allocated: size first, then an empty list, then an empty first face.
        if (width <= 0 || height <= 0) {
            Log.e("MteBaseEffectUtil", "createFaceMask fail, param is wrong");
            return null;
        }

        if (rectList == null || rectList.size() <= 0) {
            Log.e("MteBaseEffectUtil", "createFaceMask fail, param is wrong");
            return null;
        }

        if (rectList.get(0).length <= 0) {
            Log.e("MteBaseEffectUtil", "createFaceMask fail, param is wrong");
            return null;
        }

        Bitmap inoutBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int rectNum = rectList.size();
        // The first face fixes the per-face point count used to size and index the flat array.
        int rectPtNum = rectList.get(0).length; // 每张脸的点数，以第一张脸为准
        // Layout is [face][point][x,y]. The rectNum slots stay fixed even when a face is skipped
        // below.
        float[] faceRect = new float[rectNum * rectPtNum * 2]; // 外层循环人脸，内层循环点坐标
        for (int i = 0; i < rectNum; i++) {
            PointF[] pts = rectList.get(i);
            // A skipped face leaves its block of the array at 0.0f, and rectNum still counts it
            // when the array is passed to native code.
            if (pts.length != rectPtNum) {
                Log.i("MteBaseEffectUtil", "createFaceMask Error, array length error");
                // 点数与第一张脸不一致时跳过此人脸
            } else {
                for (int p = 0; p < rectPtNum; p++) {
                    PointF pt = pts[p];
                    // Points are fractions of the mask size. In a 200x400 mask, (0.5, 0.25)
                    // becomes (100, 100), stored at index i*rectPtNum*2 + p*2 for x and the next
                    // index for y.
                    faceRect[i * rectPtNum * 2 + p * 2 + 0] = pt.x * width;
                    faceRect[i * rectPtNum * 2 + p * 2 + 1] = pt.y * height;
                }
            }
        }

        // The mask is drawn into inoutBmp, which is returned whatever the native call reports.
        nativeCreateFaceMask(inoutBmp, faceRect, rectNum, rectPtNum);
        return inoutBmp;
    }

    /**
     * 获取图中每张脸的皮肤mask
     * @param inputBitmap
     * @param faceData：输入 人像keypoints
     * @param extendVal：输入 扩大的像素多少
     * @return 输出挖脸后的皮肤mask（option），白色为皮肤，黑色为：挖出的人脸部分（未包括扩大部分）以及非皮肤。返回值为与输入bitmap尺寸相同
     */
    public static NativeBitmap createSkinMask(NativeBitmap inputBitmap, FaceData faceData, int extendVal) {
        if (inputBitmap == null) {
            return null;
        }

        // An empty native bitmap that the native call fills. The caller owns the returned object
        // and must recycle it.
        NativeBitmap target = NativeBitmap.createBitmap();

        // faceData may be null; it is then sent as handle 0.
        nativeCreateSkinMask(
                inputBitmap.nativeInstance(),
                faceData == null ? 0 : faceData.nativeInstance(),
                target.nativeInstance(),
                extendVal);
        return target;
    }

    /**
     * 获取图中每张脸的皮肤mask
     * @param inputBitmap：输入图片
     * @param faceData：输入 人像keypoints
     * @param extendVal：输入 扩大的像素点数
     * @return 输出挖脸后的皮肤mask，白色为皮肤，黑色为：挖出的人脸部分（未包括扩大部分）以及非皮肤，返回值为与输入bitmap像素相同
     */
    public static Bitmap createSkinMaskBitmap(NativeBitmap inputBitmap, FaceData faceData, int extendVal) {
        Bitmap result = null;
        // Returns null when inputBitmap is null, because createSkinMask does the same.
        NativeBitmap nativeBitmap = createSkinMask(inputBitmap,faceData,extendVal);
        if (nativeBitmap != null) {
            // The Android Bitmap must be taken before recycle() frees the native one, so these two
            // lines cannot be swapped.
            result = nativeBitmap.getImage();
            nativeBitmap.recycle();
        }

        return result;
    }

    /**
     * 返回mask下边框的百分比
     */
    public static float findMaskDownBorderNorm(Bitmap inOut_upPoints, int alphaThreshold, boolean approx){
        // 1.0 is the value returned without any native call when the bitmap is null or
        // alphaThreshold lies outside 0..255.
        float result = 1.f;
        if (inOut_upPoints != null && alphaThreshold >= 0 && alphaThreshold <= 255) {
            result = nativeFindMaskDownBorderNorm_bitmap(inOut_upPoints, alphaThreshold, approx);
        }
        return result;
    }

    public static boolean isIDPhotoProcessAcceptable(FaceData faceData) {
        // A null faceData is passed as handle 0, leaving the decision to native code.
        return nativeIsIDPhotoProcessAcceptable(faceData != null ? faceData.nativeInstance() : 0);
    }

    public static int luminanceAverageThread(byte[] byteData, int w, int h, float[] rect) {
        // Returns -1 for null data or non-positive sizes. rect is passed through without a check
        // and may be null.
        if (byteData != null && w > 0 && h > 0) {
            return nativeLuminanceAverageThread_byte(byteData, w, h, rect);
        }
        return -1;
    }

    /**
     * Only the buffer is null-checked. The buffer's size, the dimensions and the outBitmap length
     * are taken on trust by native code.
     */
    public static boolean colorExtract(ByteBuffer argbByteBuffer_in, int height, int width, int pixelNumPerLine, int maxColorNum, int sharedNum, int borderNum, int[] outBitmap, float[] roiPercent) {
        if (argbByteBuffer_in != null) {
            return nativeExtractColor(argbByteBuffer_in, height, width, pixelNumPerLine, maxColorNum, sharedNum, borderNum, outBitmap, roiPercent);
        }
        return false;
    }

    public static int[] colorExtract(Bitmap in_upInBitmap,int maxColorNum, int sharedNum, int borderNum, RectF roiPercent){
        // Four ints per colour, prefilled with -1, so any slot native code leaves unwritten reads
        // as -1. The array is returned even if extraction fails or the bitmap is null or recycled.
        int[] outBitmap = new int[maxColorNum*4];
        Arrays.fill(outBitmap,-1);
        if (in_upInBitmap != null && !in_upInBitmap.isRecycled()) {
            // RectF is converted to {left, top, width, height}. For example, (0.1, 0.2, 0.6, 0.7)
            // gives [0.1, 0.2, 0.5, 0.5]. A null roi means the whole image, [0, 0, 1, 1].
            float[] roiPercent2 = roiPercent != null ? new float[]{roiPercent.left, roiPercent.top, roiPercent.width(), roiPercent.height()} : new float[]{0,0,1,1};

            // Sized at 4 bytes per pixel, which matches ARGB_8888. copyPixelsToBuffer throws if
            // the buffer is too small for the bitmap's actual format.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(in_upInBitmap.getHeight() * in_upInBitmap.getWidth() * 4);
            byteBuffer.position(0);
            in_upInBitmap.copyPixelsToBuffer(byteBuffer);
            // The row stride passed is 4*width, so the rows must be tightly packed with no
            // padding.
            if (!colorExtract(byteBuffer, in_upInBitmap.getHeight(), in_upInBitmap.getWidth(), 4 * in_upInBitmap.getWidth(), maxColorNum, sharedNum, borderNum, outBitmap, roiPercent2)) {
                Log.e("MteBaseEffectUtil", "run colorExtract fail");
            }
            // clear() only resets position and limit. The direct memory stays allocated until the
            // buffer is garbage-collected.
            byteBuffer.clear();
        }
        return outBitmap;
    }

    private static native boolean nativeCreateFaceMask(Bitmap target, float[] pctNormRect, int rectNum, int rectPtNum);

    private static native boolean nativeExtractColor(ByteBuffer argbByteBuffer_in, int height, int width, int pixelNumPerLine, int maxColorNum, int sharedNum, int borderNum, int[] outBitmap, float[] roiPercent);
}
