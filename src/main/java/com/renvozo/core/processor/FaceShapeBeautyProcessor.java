/*
 * Runs an automatic face-shaping pass on a NativeBitmap: it builds an InterPoint from the face
 * data, then enlarges the eyes and slims the face at strength 0.5, in that order, on the same
 * image.
 */
package com.renvozo.core.processor;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class FaceShapeBeautyProcessor extends NativeBaseClass {

    public static boolean faceShapeBeauty(NativeBitmap bitmap, FaceData face) {
        if(bitmap == null){
            NDebug.i(NDebug.TAG, "effectcore faceShapeBeauty bitmap is null.");
            return false;
        }
        boolean result = false;
        long start = System.currentTimeMillis();
        // Skips all processing when there is no face data or it holds zero faces, but the timing
        // log below still runs.
        if (face != null && face.getFaceCount() > 0) {
            InterPoint interPoint = new InterPoint();
            interPoint.run(bitmap, face);

            // The eye-zoom result is discarded; the method returns only the slimming result.
            EyeZoomProcessor.autoZoomEye(bitmap, interPoint, 0.5f);
            result = FaceSlimProcessor.autoSlimFace(bitmap, interPoint, 0.5f);
        }
        long end = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore faceShapeBeauty("+ bitmap.getWidth()+"*"+bitmap.getHeight()+") use" + (end - start) + " ms");
        return result;
    }
}
