/*
 * Applies frame materials to an image through native calls. Each method checks that the image and
 * material path are present, times the native call with the wall clock, logs the image size and
 * elapsed milliseconds at info level, and returns the native result unchanged. A null image or
 * path logs an error and returns false without calling native code. drawColorFrame has two forms:
 * one passes a NativeBitmap handle and the other passes an Android Bitmap directly.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class MteImageFrameProcessor extends NativeBaseClass {
    /**
     * orientation and blendMode reach native code unchanged. The measured time covers only the
     * native call, not the building of the log message.
     */
    public static boolean drawSimpleFrame(NativeBitmap image, String materialPath, int orientation, int blendMode) {
        if (image != null && materialPath != null) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean nativeDrawSimpleFrame = nativeDrawSimpleFrame(image.nativeInstance(), materialPath, orientation, blendMode);
            StringBuilder message = new StringBuilder("effectcore drawSimpleFrame(");
            message.append(image.getWidth());
            message.append("*");
            message.append(image.getHeight());
            message.append(") use");
            message.append(System.currentTimeMillis() - currentTimeMillis);
            message.append(" ms");
            NDebug.i(NDebug.TAG, message.toString());
            return nativeDrawSimpleFrame;
        }
        NDebug.e(NDebug.TAG, "ERROR: image or material == null");
        return false;
    }

    /**
     * Works on the image through its native handle, with id and the material path passed through
     * as given.
     */
    public static boolean drawColorFrame(NativeBitmap image, String materialPath, int id) {
        if (image != null && materialPath != null) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean nativeDrawColorFrame = nativeDrawColorFrame(image.nativeInstance(), materialPath, id);
            StringBuilder message = new StringBuilder("effectcore drawColorFrame(");
            message.append(image.getWidth());
            message.append("*");
            message.append(image.getHeight());
            message.append(") use");
            message.append(System.currentTimeMillis() - currentTimeMillis);
            message.append(" ms");
            NDebug.i(NDebug.TAG, message.toString());
            return nativeDrawColorFrame;
        }
        NDebug.e(NDebug.TAG, "ERROR: image or material == null");
        return false;
    }

    /**
     * In the Bitmap variant the log reads the Bitmap's own width and height, and its error message
     * says bitmap instead of image.
     */
    public static boolean drawColorFrame(Bitmap image, String materialPath, int id) {
        if (image != null && materialPath != null) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean nativeDrawColorFrameBitmap = nativeDrawColorFrameBitmap(image, materialPath, id);
            StringBuilder message = new StringBuilder("effectcore drawColorFrame(");
            message.append(image.getWidth());
            message.append("*");
            message.append(image.getHeight());
            message.append(") use");
            message.append(System.currentTimeMillis() - currentTimeMillis);
            message.append(" ms");
            NDebug.i(NDebug.TAG, message.toString());
            return nativeDrawColorFrameBitmap;
        }
        NDebug.e(NDebug.TAG, "ERROR: bitmap or material == null");
        return false;
    }

    private static native boolean nativeDrawColorFrame(long image, String materialPath, int id);

    private static native boolean nativeDrawColorFrameBitmap(Bitmap image, String materialPath, int id);

    private static native boolean nativeDrawSimpleFrame(long image, String materialPath, int orientation, int blendMode);
}
