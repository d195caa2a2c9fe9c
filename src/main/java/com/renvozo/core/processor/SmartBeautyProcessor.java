/*
 * Applies an automatic enhancement, chosen by a scenario code, to an Android Bitmap or a
 * NativeBitmap. For the person scenario with detected faces and landmark points, it slims the face
 * and then runs BeautyProcessor.lazyBeauty. Every other case goes to a native smart filter that
 * takes the scenario code and strength.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class SmartBeautyProcessor extends NativeBaseClass {
    /**
     * These scenario codes are passed through to the native filter; the Java code branches only on
     * the person value 2.
     */
    public static final int SCENARIO_AUTO = 1;

    public static final int SCENARIO_FOOD = 3;

    public static final int SCENARIO_NONE = 0;

    public static final int SCENARIO_PERSON = 2;

    public static final int SCENARIO_SCENE = 5;

    public static final int SCENARIO_STILL = 4;

    /**
     * Unlike the other scenario codes, this one is an instance field, so it is read from an object
     * rather than from the class.
     */
    public final int SCENARIO_DEFOG = 6;

    private static native boolean nativeSmartFilter(long bitmapInstance, int scenario, float alpha);

    private static native boolean nativeSmartFilter_bitmap(Bitmap bitmap, int scenario, float alpha);

    public static boolean smartBeauty(Bitmap bitmap, FaceData faceData, InterPoint interPoint, int scenario, float alpha) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore smartBeauty bitmap is null.");
            return false;
        }
        long startTime = System.currentTimeMillis();
        boolean result;
        // The literal 2 equals SCENARIO_PERSON. Slimming uses alpha, but lazyBeauty always runs at
        // 1.0, and only lazyBeauty's result is returned while autoSlimFace's is dropped. A person
        // scenario without faces or points goes to the native filter instead.
        if (scenario == 2 && faceData != null && faceData.getFaceCount() > 0 && interPoint != null) {
            FaceSlimProcessor.autoSlimFace(bitmap, interPoint, alpha);
            result = BeautyProcessor.lazyBeauty(bitmap, 1.0F);
        } else {
            result = nativeSmartFilter_bitmap(bitmap, scenario, alpha);
        }
        long endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore simpleBeauty(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        return result;
    }

    public static boolean smartBeauty(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, int scenario, float alpha) {
        if (bitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore smartBeauty bitmap is null.");
            return false;
        }
        long startTime = System.currentTimeMillis();
        boolean result;
        // Same branching as the Bitmap overload, except that the native filter receives the
        // NativeBitmap handle.
        if (scenario == 2 && faceData != null && faceData.getFaceCount() > 0 && interPoint != null) {
            FaceSlimProcessor.autoSlimFace(bitmap, interPoint, alpha);
            result = BeautyProcessor.lazyBeauty(bitmap, 1.0F);
        } else {
            result = nativeSmartFilter(bitmap.nativeInstance(), scenario, alpha);
        }
        long endTime = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore simpleBeauty(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        return result;
    }
}
