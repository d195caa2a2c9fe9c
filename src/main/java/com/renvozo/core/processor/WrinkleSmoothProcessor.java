/*
 * Java entry points for wrinkle removal that check their bitmap arguments, hand them to native
 * routines and log how long each native call took, together with the input's width and height.
 * There is an automatic pass guided by a mask bitmap and optional face data, a manual pass limited
 * to one rectangle, and a smoothing pass with a strength value that accepts either a plain Bitmap
 * or a NativeBitmap as input. No state is kept between calls, and each method returns the native
 * routine's boolean or false when a required bitmap is null.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class WrinkleSmoothProcessor extends NativeBaseClass {

    /**
     * 去皱纹算法-全图版本,即现在的处理方式.
     *
     * @param image       镭饰后的图片，获取器argb模式，申请内存建议使用NativeBitmapFactory
     * @param processed   推测器argb模式，申请内存建议使用NativeBitmapFactory
     * @param faceData    脸部信息 描述
     * @param adjustLevel 调节度,建议范围[0-15]
     * @return 返回状态, true-处理成功、false-处理失败
     */
    public static boolean wrinkleCleanerAuto(Bitmap image, Bitmap processed, Bitmap wrinkleMask, FaceData faceData, int adjustLevel) {
        boolean ret = false;
        // All three bitmaps are required, and a missing one returns false before any native work.
        // faceData alone may be null.
        if (image == null || processed == null || wrinkleMask == null) {
            NDebug.e("jdoe", "ERROR:wrinkleCleanerAuto, image is null");
            return false;
        }
        long t = System.currentTimeMillis();
        // Face data crosses into native code as the long handle from nativeInstance(). With no
        // faceData the handle stays 0, so the native call still receives a value.
        long nativeFaceData = 0;
        if (faceData != null) {
            nativeFaceData = faceData.nativeInstance();
        }
        // wrinkleMask goes into the slot that the native declaration names softFaceSkin.
        ret = nativeWrinkleCleanerAuto_bitmap(image, processed, wrinkleMask, nativeFaceData, adjustLevel);
        // The elapsed time covers only the native call, because t is taken after the null checks
        // and the face-handle lookup.
        NDebug.d("jdoe", ("wrinkleCleanerAuto (" + image.getWidth() + "," + image.getHeight() + ")use " + (System.currentTimeMillis() - t) + "ms"));
        return ret;
    }

    /**
     * 去皱纹算法-局部强制版本,去除指定范围内的皱纹.
     *
     * @param image       去皱纹输入图,推荐使用NativeBitmapFactory申请内存
     * @param processed   去皱纹输出图,推荐使用NativeBitmapFactory申请内存
     * @param rc          去皱纹目标区域
     * @param adjustLevel 去皱纹强度
     * @return 只有当函数执行成功，返回true, 否则返回false
     */

    public static boolean wrinkleCleanerManual(Bitmap image, Bitmap processed, Rect rc, int adjustLevel) {
        boolean ret = false;
        if (image == null || processed == null) {
            NDebug.e("jdoe", "ERROR:wrinkleCleanerManual, image is null");
            return false;
        }
        long t = System.currentTimeMillis();
        // The Rect is flattened into origin plus size: Rect(10, 20, 110, 70) arrives as left 10,
        // top 20, width 100, height 50.
        ret = nativeWrinkleCleanerManual_bitmap(image, processed, rc.left, rc.top, rc.width(), rc.height(), adjustLevel);
        NDebug.d("jdoe", ("wrinkleCleanerManual (" + image.getWidth() + "," + image.getHeight() + ")" + "use " + (System.currentTimeMillis() - t) + "ms"));
        return ret;
    }

    /**
     * 去皱纹算法-优化去皱纹算法.
     *
     * @param image      镭饰后的图片，获取器argb模式，申请内存建议使用NativeBitmapFactory
     * @param processed  去皱纹输出图，推荐使用NativeBitmapFactory申请内存
     * @param strengthen 去皱强度
     */
    public static boolean wrinkleSmooth(Bitmap image, Bitmap processed, int strengthen) {
        boolean ret = false;

        if (image == null || processed == null) {
            NDebug.e("jdoe", "ERROR:WrinkleSmoothProcessor wrinkleSmooth data is null");
            return false;
        }
        long t = System.currentTimeMillis();
        // This overload passes the Bitmap object itself to the _bitmap native variant.
        ret = nativeWrinkleSmooth_bitmap(image, processed, strengthen);
        NDebug.d("jdoe", ("WrinkleSmoothProcessor wrinkleSmooth (" + image.getWidth() + ","
                + image.getHeight() + ")" + "use " + (System.currentTimeMillis() - t) + "ms"));
        return ret;
    }

    /**
     * 去皱纹算法-优化去皱纹算法.
     *
     * @param image      镭饰后的图片，获取器argb模式，申请内存建议使用NativeBitmapFactory
     * @param processed  去皱纹输出图，推荐使用NativeBitmapFactory申请内存
     * @param strengthen 去皱强度
     */
    public static boolean wrinkleSmooth(NativeBitmap image, Bitmap processed, int strengthen) {
        boolean ret = false;

        if (image == null || processed == null) {
            NDebug.e("jdoe", "ERROR:WrinkleSmoothProcessor wrinkleSmooth data is null");
            return false;
        }
        long t = System.currentTimeMillis();
        // Unlike the Bitmap overload, the NativeBitmap input crosses as its native handle.
        // processed is still passed as a Bitmap object.
        ret = nativeWrinkleSmooth(image.nativeInstance(), processed, strengthen);
        NDebug.d("jdoe", ("WrinkleSmoothProcessor wrinkleSmooth (" + image.getWidth() + ","
                + image.getHeight() + ")" + " use " + (System.currentTimeMillis() - t) + "ms"));
        return ret;
    }

    /**
     * Native implementations behind the public wrappers. The _bitmap variants take Android Bitmap
     * objects for their inputs, while long parameters carry handles obtained from
     * nativeInstance().
     */
    private static native boolean nativeWrinkleCleanerAuto_bitmap(Bitmap image, Bitmap processed,
                                                                  Bitmap softFaceSkin,
                                                                  long faceData,
                                                                  int adjustLevel);

    private static native boolean nativeWrinkleCleanerManual_bitmap(Bitmap image, Bitmap processed,
                                                                    int rcLeft, int rcTop, int rcWidth, int rcHeight,
                                                                    int adjustLevel);

    private static native boolean nativeWrinkleSmooth_bitmap(Bitmap image, Bitmap processed, int adjustLevel);

    private static native boolean nativeWrinkleSmooth(long image, Bitmap processed, int adjustLevel);

}
