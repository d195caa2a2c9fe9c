/*
 * Applies color styles to images through native code: LUT files, built-in styles chosen by integer
 * id, style folders on disk, and a grain blend over raw byte buffers. Thin overloads fill in
 * defaults (no face, version 1, no points, no extra images) and forward to a full method, which
 * null-checks inputs, converts optional FaceData and InterPoint objects to native handles or 0,
 * times the single native call, logs image size and elapsed milliseconds, and returns the native
 * result. The boolean methods return false on missing input; the _online methods return an int
 * status and -1 on missing input. The only mutable static state is asset_sucai_path, and nothing
 * here reads it.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class FilterProcessor extends NativeBaseClass {

    private static native boolean nativeRenderBitmapLut(Bitmap bmpData, String lutpath, float alpha);

    private static native boolean nativeRenderNativeBitmapLut(long bmpData, String lutpath, float alpha);

    private static native boolean nativeRenderBitmap(Bitmap bmpData, long faceInstance, int id, int version, float alpha);

    private static native boolean nativeRenderNativeBitmap(long bmpInstance, long faceInstance, int id, int version, float alpha);

    private static native boolean nativeRenderGrainFilter(byte[] bmpData, byte[] noise, float alpha);

    /**
     * The two nativeRenderNativeBitmap_online overloads differ only in whether the mask and noise
     * images arrive as Bitmap objects or as NativeBitmap handles; Java picks the overload from the
     * static types of the last two arguments.
     */
    private static native int nativeRenderNativeBitmap_online(long bmpInstance, long faceInstance, String path, boolean beauty, float alpha, long pointInstance, Bitmap Maskbmp, Bitmap noise);

    private static native int nativeRenderNativeBitmap_online(long bmpInstance, long faceInstance, String path, boolean beauty, float alpha, long pointInstance, long Maskbmp, long noise);

    private static native int nativeRenderBitmap_online(Bitmap bmpData, long faceInstance, String path, boolean beauty, float alpha, long pointInstance, Bitmap Maskbmp, Bitmap noise);

    /**
     * Status codes for the _online methods; the -1 they return for a null image or path equals
     * STATE_RENDER_UPDATE, not STATE_RENDER_FAILED (0).
     */
    public static final int STATE_RENDER_OK = 1;            //成功
    public static final int STATE_RENDER_UPDATE = -1;       //强制更新
    public static final int STATE_RENDER_FAILED = 0;        //失败
    public static final int DEFAULT_RANDOM_ID = 1;

    /**
     * Mutable static folder name; assigning it changes it for every user in the process.
     */
    public static String asset_sucai_path = "style";

    public static final float DEFAULT_ALPHA = 1.0f;

    /**
     * 使用lut滤镜
     *
     * @param path    lut路径
     * @param alpha   融合强度
     */
    public static boolean renderLutProc(Bitmap bmpData, String path, float alpha) {
        long startTime, endTime;
        // Both the image and the LUT path must be non-null, otherwise false is returned without a
        // native call; alpha is passed unchecked.
        if (bmpData != null && path != null) {
            startTime = System.currentTimeMillis();
            boolean ret = nativeRenderBitmapLut(bmpData, path, alpha);
            endTime = System.currentTimeMillis();

            // The log prefix names the class rather than the method, so LUT and style calls log
            // the same text apart from size and time.
            NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            NDebug.i(NDebug.TAG, "effectcore renderProc bitmap or lut is null.");
            return false;
        }
    }

    /**
     * 使用lut滤镜
     *
     * @param path    lut路径
     * @param alpha   融合强度
     */
    public static boolean renderLutProc(NativeBitmap bmpData, String path, float alpha) {
        long startTime, endTime;
        if (bmpData != null && path != null) {
            startTime = System.currentTimeMillis();
            // The NativeBitmap overload hands over its handle, so the LUT is applied to the native
            // image rather than to an android Bitmap.
            boolean ret = nativeRenderNativeBitmapLut(bmpData.nativeInstance(), path, alpha);
            endTime = System.currentTimeMillis();

            NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            NDebug.i(NDebug.TAG, "effectcore renderProc bitmap or lut is null.");
            return false;
        }
    }

    public static boolean renderGrainFilter(byte[] bmpData, byte[] noise, float alpha) {
        // Unlike the other methods this one neither times nor logs; it also refuses alpha at or
        // below zero, e.g. alpha 0 or -0.5 returns false at once while 0.3 reaches native. The two
        // buffers are passed as given.
        if (bmpData != null && noise != null && !(alpha <= 0)) {
            return nativeRenderGrainFilter(bmpData, noise, alpha);
        } else {
            return false;
        }
    }

    /**
     * 风格
     */
    public static boolean renderProc(Bitmap bmpData, int randomID, float alpha) {
        // Convenience overloads: no FaceData (handle 0) and style version 1, e.g. renderProc(bmp,
        // 7, 0.8f) runs the full overload with data null, randomID 7, alpha 0.8 and version 1.
        return renderProc(bmpData, null, randomID, alpha, 1);
    }

    public static boolean renderProc(NativeBitmap bmpData, int randomID, float alpha) {
        return renderProc(bmpData, null, randomID, alpha, 1);
    }

    public static boolean renderProc(NativeBitmap bmpData, FaceData data, int randomID, float alpha) {
        return renderProc(bmpData, data, randomID, alpha, 1);
    }

    public static int renderProc_online(Bitmap bmpData, String amFile, boolean beauty, float alpha) {
        // Forwards with null FaceData, which reaches native as handle 0 together with point handle
        // 0 and null mask and noise images.
        return renderProc_online(bmpData, null, amFile, beauty, alpha);
    }

    /**
     * 风格
     *
     * @param randomIDPath  随机id对应的json的文件夹路径
     * @param newFri        新磨皮（true）/老磨皮（false）
     * @param beautyPercent 磨皮百分比
     */
    public static int renderProc_online(Bitmap bmpData, FaceData data, String randomIDPath, boolean newFri, float beautyPercent) {
        long startTime, endTime;
        // Face data is optional, but a null randomIDPath folder fails fast with -1 and a log line.
        if (bmpData != null && randomIDPath != null) {
            startTime = System.currentTimeMillis();
            // Point handle 0 and null images are passed because this overload takes no InterPoint
            // or extra images.
            int ret = nativeRenderBitmap_online(bmpData, (data == null) ? 0 : data.nativeInstance(), randomIDPath, newFri, beautyPercent, 0, null, null);
            endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            NDebug.i(NDebug.TAG, "effectcore renderProc_online bitmap or file is null.");
            return -1;
        }
    }

    /**
     * 风格
     *
     * @param randomIDPath  随机id对应的json的文件夹路径
     * @param newFri        新磨皮（true）/老磨皮（false）
     * @param beautyPercent 磨皮百分比
     * @param caras3        caras3的点位信息
     */
    public static int renderProc_online(NativeBitmap bmpData, FaceData data, InterPoint caras3, String randomIDPath, boolean newFri, float beautyPercent) {

        long startTime, endTime;
        if (bmpData != null && randomIDPath != null) {
            startTime = System.currentTimeMillis();
            // Passing null literals for the last two arguments selects the Bitmap-typed native
            // overload, since a long parameter cannot take null.
            int ret = nativeRenderNativeBitmap_online(bmpData.nativeInstance(), (data == null) ? 0 : data.nativeInstance(), randomIDPath, newFri, beautyPercent, (caras3 == null) ? 0 : caras3.nativeInstance(), null, null);
            endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            NDebug.i(NDebug.TAG, "effectcore renderProc_online bitmap or file is null.");
            return -1;
        }
    }

    /**
     * 风格
     *
     * @param randomIDPath  随机id对应的json的文件夹路径
     * @param newFri        新磨皮（true）/老磨皮（false）
     * @param beautyPercent 磨皮百分比
     * @param caras3        caras3的点位信息
     */
    public static int renderProc_online(Bitmap bmpData, FaceData data, InterPoint caras3, String randomIDPath, boolean newFri, float beautyPercent, Bitmap maskImage, Bitmap skyBgImage) {
        long startTime, endTime;
        if (bmpData != null && randomIDPath != null) {
            startTime = System.currentTimeMillis();
            // maskImage and skyBgImage feed the native Maskbmp and noise parameters in that order
            // and are not checked here; only bmpData and randomIDPath are.
            int ret = nativeRenderBitmap_online(bmpData, (data == null) ? 0 : data.nativeInstance(), randomIDPath, newFri, beautyPercent, (caras3 == null) ? 0 : caras3.nativeInstance(), maskImage, skyBgImage);
            endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            NDebug.i(NDebug.TAG, "effectcore renderProc_online bitmap or file is null.");
            return -1;
        }
    }

    /**
     * 风格
     *
     * @param randomIDPath  随机id对应的json的文件夹路径
     * @param newFri        新磨皮（true）/老磨皮（false）
     * @param beautyPercent 磨皮百分比
     * @param caras3        caras3的点位信息
     */
    public static int renderProc_online(NativeBitmap bmpData, FaceData data, InterPoint caras3, String randomIDPath, boolean newFri, float beautyPercent, Bitmap maskImage, Bitmap skyBgImage) {

        long startTime, endTime;
        if (bmpData != null && randomIDPath != null) {
            startTime = System.currentTimeMillis();
            // Same as the Bitmap overload above but with the source as a NativeBitmap handle; the
            // Bitmap mask and sky images still cross as Java objects.
            int ret = nativeRenderNativeBitmap_online(bmpData.nativeInstance(), (data == null) ? 0 : data.nativeInstance(), randomIDPath, newFri, beautyPercent, (caras3 == null) ? 0 : caras3.nativeInstance(), maskImage, skyBgImage);
            endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            NDebug.i(NDebug.TAG, "effectcore renderProc_online bitmap or file is null.");
            return -1;
        }
    }

    /**
     * 风格
     *
     * @param randomIDPath  随机id对应的json的文件夹路径
     * @param newFri        新磨皮（true）/老磨皮（false）
     * @param beautyPercent 磨皮百分比
     * @param caras3        caras3的点位信息
     */
    public static int renderProc_online(NativeBitmap bmpData, FaceData data, InterPoint caras3, String randomIDPath, boolean newFri, float beautyPercent, NativeBitmap maskImage, NativeBitmap skyBgImage) {

        long startTime, endTime;
        if (bmpData != null && randomIDPath != null) {
            startTime = System.currentTimeMillis();
            // Here the mask and sky images are NativeBitmap objects, so nativeInstance() is read
            // from each in Java and the long-typed native overload runs.
            int ret = nativeRenderNativeBitmap_online(bmpData.nativeInstance(), (data == null) ? 0 : data.nativeInstance(), randomIDPath, newFri, beautyPercent, (caras3 == null) ? 0 : caras3.nativeInstance(), maskImage.nativeInstance(), skyBgImage.nativeInstance());
            endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            NDebug.i(NDebug.TAG, "effectcore renderProc_online bitmap or file is null.");
            return -1;
        }
    }

    /**
     * 风格
     *
     * @param randomIDPath  随机id对应的json的文件夹路径
     * @param newFri        新磨皮模式 true ,旧磨皮模式 false
     * @param beautyPercent 磨皮比例
     * @param caras3        caras3的点位信息
     */
    public static int renderProc_online(Bitmap bmpData, FaceData data, InterPoint caras3, String randomIDPath, boolean newFri, float beautyPercent) {
        long startTime, endTime;
        if (bmpData != null && randomIDPath != null) {
            startTime = System.currentTimeMillis();
            // Like the five-argument Bitmap overload but forwarding the caras3 point handle, with
            // no mask or sky images.
            int ret = nativeRenderBitmap_online(bmpData, (data == null) ? 0 : data.nativeInstance(), randomIDPath, newFri, beautyPercent, (caras3 == null) ? 0 : caras3.nativeInstance(), null, null);
            endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            NDebug.i(NDebug.TAG, "effectcore renderProc_online bitmap or file is null.");
            return -1;
        }
    }


    /**
     * 风格
     *
     * @param randomID 随机ID
     */
    public static boolean renderProc(Bitmap bmpData, FaceData data, int randomID, float alpha, int version) {
        long startTime;
        long endTime;
        // Only the image is required; randomID, alpha and version are forwarded without range
        // checks.
        if (bmpData == null) {
            NDebug.i(NDebug.TAG, "effectcore renderProc bitmap is null.");
            return false;
        }
        startTime = System.currentTimeMillis();
        // version is the last Java parameter but goes to native before alpha, matching the native
        // order (id, version, alpha).
        boolean ret = nativeRenderBitmap(bmpData, (data == null) ? 0 : data.nativeInstance(), randomID, version, alpha);
        endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
        return ret;
    }

    /**
     * 风格
     *
     * @param randomID 随机ID
     */
    public static boolean renderProc(NativeBitmap bmpData, FaceData data, int randomID, float alpha, int version) {
        long startTime;
        long endTime;
        if (bmpData == null) {
            NDebug.i(NDebug.TAG, "effectcore renderProc bitmap is null.");
            return false;
        }
        startTime = System.currentTimeMillis();
        // NativeBitmap counterpart of the method above; a null FaceData again becomes handle 0.
        boolean ret = nativeRenderNativeBitmap(bmpData.nativeInstance(), (data == null) ? 0 : data.nativeInstance(), randomID, version, alpha);
        endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
        return ret;
    }

    public static int renderProc_online(NativeBitmap bmpData, String amFile, boolean beauty, float alpha) {
        // NativeBitmap counterpart of the four-argument Bitmap convenience overload.
        return renderProc_online(bmpData, null, amFile, beauty, alpha);
    }

    /**
     * 风格
     *
     * @param randomIDPath  随机ID对应的json的文件夹路径
     * @param newBeauty     新磨皮
     * @param beautyPercent 磨皮百分比
     */
    public static int renderProc_online(NativeBitmap bmpData, FaceData data, String randomIDPath, boolean newBeauty, float beautyPercent) {
        long startTime;
        long endTime;
        if ((bmpData != null) && (randomIDPath != null)) {
            startTime = System.currentTimeMillis();
            // No point handle and no extra images: 0 for the points, and null literals that bind
            // to the Bitmap-typed native overload.
            int ret = nativeRenderNativeBitmap_online(bmpData.nativeInstance(), (data == null) ? 0 : data.nativeInstance(), randomIDPath, newBeauty, beautyPercent, 0, null, null);
            endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bmpData.getWidth() + "*" + bmpData.getHeight() + ") use" + (endTime - startTime) + " ms");
            return ret;
        } else {
            NDebug.i(NDebug.TAG, "effectcore renderProc_online bitmap or file is null.");
            return -1;
        }
    }
}
