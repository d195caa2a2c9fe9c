/*
 * Wraps native hair and background drawing routines. Each public method rejects null inputs and
 * flattens an MteDict of settings into a positional float array, plus a String array of material
 * file paths for flower-box backgrounds. It then passes the bitmaps' native handles and those
 * arrays to a native call. The arrays carry no keys, so the slot order built here is the contract
 * the native side reads. DrawBackground picks one of two native overloads by the array's first
 * slot, while both draw overloads share one 35-value layout and return false instead of throwing
 * on missing input.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;


import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class MteHairDrawProcessor extends NativeBaseClass {
    /**
     * Returns false if any argument is null or the settings cannot be flattened; otherwise it
     * returns what the chosen native call reports. materialDir is only read on the flower-box
     * path.
     */
    public static boolean DrawBackground(NativeBitmap srcImage, NativeBitmap dstImage, NativeBitmap dstImage2, MteDict mteDict, String materialDir) {
        float[] changeBackgroundDictToFloatArray;
        if (!(srcImage == null || dstImage == null || dstImage2 == null || mteDict == null || (changeBackgroundDictToFloatArray = changeBackgroundDictToFloatArray(mteDict)) == null)) {
            // a 0 in the first slot means no flower box, so no material paths are passed
            if (changeBackgroundDictToFloatArray[0] == 0.0f) {
                return nativeDrawBackground(srcImage.nativeInstance(), dstImage.nativeInstance(), dstImage2.nativeInstance(), changeBackgroundDictToFloatArray);
            }
            // On the flower-box path a null result, meaning there is no "scPath" dictionary, makes
            // the whole call return false rather than drawing without paths.
            String[] changeBackgroundDictToStringArray = changeBackgroundDictToStringArray(mteDict, materialDir);
            if (changeBackgroundDictToStringArray != null) {
                return nativeDrawBackground(srcImage.nativeInstance(), dstImage.nativeInstance(), dstImage2.nativeInstance(), changeBackgroundDictToFloatArray, changeBackgroundDictToStringArray);
            }
        }
        return false;
    }

    /**
     * Encodes the background mode in slot 0 so the caller can branch on it. A flower box with
     * width 200, height 100, left 10 and right 10 becomes {1, 200, 100, 10, 10}, which has five
     * slots. Any other case gives four slots, {0, BpRaid, ssRaid, yhRaid}. Integer settings are
     * widened to float.
     */
    private static float[] changeBackgroundDictToFloatArray(MteDict mteDict) {
        if (mteDict == null) {
            return null;
        }
        if (mteDict.booleanValueForKey("bFlowerBox")) {
            return new float[]{1.0f, mteDict.intValueForKey("FlowerWidth"), mteDict.intValueForKey("FlowerHeight"), mteDict.intValueForKey("FlowerLeft"), mteDict.intValueForKey("FlowerRight")};
        }
        return new float[]{0.0f, mteDict.intValueForKey("BpRaid"), mteDict.intValueForKey("ssRaid"), mteDict.intValueForKey("yhRaid")};
    }

    /**
     * Returns null unless the dictionary asks for a flower box and holds an "scPath"
     * sub-dictionary. The first guard returns early only when both arguments are null, and
     * DrawBackground always passes a non-null dictionary.
     */
    private static String[] changeBackgroundDictToStringArray(MteDict mteDict, String materialDir) {
        String[] paths = null;
        if (mteDict == null && materialDir == null) {
            return null;
        }
        if (mteDict.booleanValueForKey("bFlowerBox")) {
            MteDict dictForKey = mteDict.dictForKey("scPath");
            if (dictForKey != null) {
                // One extra slot holds the mask path, so two scPath entries give an array of three
                // paths.
                int size = dictForKey.size() + 1;
                String[] flowerPaths = new String[size];
                // the mask path comes first, followed by every "scPath" entry, all under the material directory
                flowerPaths[0] = new StringBuilder(materialDir).append("/").append(mteDict.stringValueForKey("maskPath")).toString();
                // Slot i takes scPath entry i - 1, so the entries keep their order after the mask.
                for (int i = 1; i < size; i++) {
                    flowerPaths[i] = new StringBuilder(materialDir).append("/").append(dictForKey.stringValueForIndex(i - 1)).toString();
                }
                return flowerPaths;
            }
        }
        return paths;
    }

    /**
     * Any null bitmap gives false; otherwise the four handles go to native code with no settings.
     */
    public static boolean OneMaskToThreeMask(NativeBitmap srcImage, NativeBitmap dstImage1, NativeBitmap dstImage2, NativeBitmap dstImage3) {
        if (srcImage == null || dstImage1 == null || dstImage2 == null || dstImage3 == null) {
            return false;
        }
        return nativeOneMaskToThreeMask(srcImage.nativeInstance(), dstImage1.nativeInstance(), dstImage2.nativeInstance(), dstImage3.nativeInstance());
    }

    /**
     * Returns null for fewer than 35 entries, so the draw methods fail before sending a short
     * array. The array is sized to the dictionary, so with more than 35 entries only slots 0 to 34
     * are filled and the rest stay 0.0.
     */
    private static float[] changeDictToFloatArray(MteDict mteDict) {
        if (mteDict == null) {
            return null;
        }
        int size = mteDict.size();
        if (size < 35) {
            return null;
        }
        float[] params = new float[size];
        // Slot positions are fixed for native code. Keys read with floatValueForKey, the alpha,
        // area and extent values, keep fractions; the rest are integers widened to float.
        params[0] = mteDict.intValueForKey("tempR");
        params[1] = mteDict.intValueForKey("tempG");
        params[2] = mteDict.intValueForKey("tempB");
        params[3] = mteDict.intValueForKey("fcH");
        params[4] = mteDict.intValueForKey("fcW");
        params[5] = mteDict.intValueForKey("ddH");
        params[6] = mteDict.intValueForKey("ddW");
        params[7] = mteDict.intValueForKey("zcH");
        params[8] = mteDict.intValueForKey("zcW");
        params[9] = mteDict.intValueForKey("ddLight");
        params[10] = mteDict.floatValueForKey("ddAlpha");
        params[11] = mteDict.intValueForKey("ddNum");
        params[12] = mteDict.intValueForKey("fcLight");
        params[13] = mteDict.floatValueForKey("fcAlpha");
        params[14] = mteDict.intValueForKey("fcNum");
        params[15] = mteDict.intValueForKey("zcLight");
        params[16] = mteDict.floatValueForKey("zcAlpha");
        params[17] = mteDict.intValueForKey("zcNum");
        params[18] = mteDict.intValueForKey("xxW");
        params[19] = mteDict.floatValueForKey("xxAlpha");
        params[20] = mteDict.intValueForKey("xxNum");
        params[21] = mteDict.intValueForKey("Hair_Low");
        params[22] = mteDict.intValueForKey("Hair_Mid");
        params[23] = mteDict.intValueForKey("Face_Mid");
        params[24] = mteDict.floatValueForKey("ggArea");
        params[25] = mteDict.intValueForKey("ggLight");
        params[26] = mteDict.floatValueForKey("ggAlpha");
        params[27] = mteDict.intValueForKey("yhRaid");
        params[28] = mteDict.intValueForKey("rsRaid");
        params[29] = mteDict.floatValueForKey("DB_Alpha");
        params[30] = mteDict.intValueForKey("BpRaid");
        params[31] = mteDict.intValueForKey("ssRaid");
        params[32] = mteDict.intValueForKey("rhRaid");
        params[33] = mteDict.floatValueForKey("rhExtent");
        params[34] = mteDict.intValueForKey("rhTh");
        return params;
    }

    /**
     * Passes the source as a native handle. Returns false when any argument is null or the
     * dictionary has fewer than 35 entries.
     */
    public static boolean draw(NativeBitmap srcImage, FaceData faceData, InterPoint interPoint, NativeBitmap dstImage1, NativeBitmap dstImage2, NativeBitmap dstImage3, MteDict mteDict) {
        float[] changeDictToFloatArray;
        if (!(srcImage == null || faceData == null || interPoint == null || dstImage1 == null || dstImage3 == null || dstImage2 == null || mteDict == null || (changeDictToFloatArray = changeDictToFloatArray(mteDict)) == null)) {
            return nativeDraw(srcImage.nativeInstance(), faceData.nativeInstance(), interPoint.nativeInstance(), dstImage1.nativeInstance(), dstImage2.nativeInstance(), dstImage3.nativeInstance(), changeDictToFloatArray);
        }
        return false;
    }

    /**
     * Uses the same checks and parameters as the NativeBitmap overload, but hands the Android
     * Bitmap object itself to native code.
     */
    public static boolean draw(Bitmap inSrc, FaceData faceData, InterPoint interPoint, NativeBitmap dstImage1, NativeBitmap dstImage2, NativeBitmap dstImage3, MteDict mteDict) {
        float[] changeDictToFloatArray;
        if (!(inSrc == null || faceData == null || interPoint == null || dstImage1 == null || dstImage3 == null || dstImage2 == null || mteDict == null || (changeDictToFloatArray = changeDictToFloatArray(mteDict)) == null)) {
            return nativeDraw(inSrc, faceData.nativeInstance(), interPoint.nativeInstance(), dstImage1.nativeInstance(), dstImage2.nativeInstance(), dstImage3.nativeInstance(), changeDictToFloatArray);
        }
        return false;
    }

    private static native boolean nativeDraw(long srcImage, long faceData, long interPoint, long dstImage1, long dstImage2, long dstImage3, float[] params);

    private static native boolean nativeDraw(Bitmap inSrc, long faceData, long interPoint, long dstImage1, long dstImage2, long dstImage3, float[] params);

    /**
     * Used when slot 0 of params is 0, so no material paths are sent.
     */
    private static native boolean nativeDrawBackground(long srcImage, long dstImage, long dstImage2, float[] params);

    /**
     * The paths array holds the mask path first, then the scPath entries.
     */
    private static native boolean nativeDrawBackground(long srcImage, long dstImage, long dstImage2, float[] params, String[] paths);

    private static native boolean nativeOneMaskToThreeMask(long srcImage, long dstImage1, long dstImage2, long dstImage3);
}
