/*
 * Runs a two-step skin beauty pass that keeps one native proxy tool in static fields between
 * calls. preSkinBeauty releases any previous tool, creates a new one, runs the preparation step
 * and stores the flag that step returns. skinBeautyAfterPreBeauty then runs the second step with
 * that tool and flag, and releases the tool afterwards. Callers must therefore call preSkinBeauty
 * before each second step. The MteDict overloads read options from a dictionary and delegate to
 * the typed methods.
 */
package com.renvozo.core.processor;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class BeautySubfunctionProcessor extends NativeBaseClass{
    
    /**
     * Holds the result of nativePreSkinBeauty, which is later passed to the second step as its
     * upScaleTexture argument.
     */
    private static boolean gAmbientLight = false;
    /**
     * Native handle of the current proxy tool; 0 means none exists.
     */
    private static long gBeautyTool = 0;
    
    public static boolean preSkinBeauty(NativeBitmap nativeBitmap, FaceData fd,InterPoint finalip, boolean ambientLight, int cameraType, boolean isVideo){
        if (nativeBitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore preSkinBeauty bitmap is null.");
            return false;
        }
        
        long begin = System.currentTimeMillis();
        // Releasing the old tool first keeps a repeated preparation step, run without a second
        // step in between, from leaving a native tool unreleased.
        if (gBeautyTool != 0) {
            nativeReleaseProxyTool(gBeautyTool);
        }
        gBeautyTool = nativeCreateProxyTool();
        gAmbientLight = nativePreSkinBeauty(gBeautyTool, nativeBitmap.nativeInstance(), fd == null ? 0 : fd.nativeInstance(), finalip == null ? 0 : finalip.nativeInstance(), ambientLight, cameraType, isVideo);
        
        long end = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore preSkinBeauty("
                + nativeBitmap.getWidth() + "*" + nativeBitmap.getHeight() + ") use"
                + (end - begin)+" ms");
        return false;
    } 
    
    public static boolean skinBeautyAfterPreBeauty(NativeBitmap nativeBitmap, FaceData fd,InterPoint finalip, float beautyLevel, boolean isVideo){
        if (nativeBitmap == null) {
            NDebug.i(NDebug.TAG, "effectcore preSkinBeauty bitmap is null.");
            return false;
        }
        
        // Without a tool from an earlier preSkinBeauty, the second step cannot run and reports
        // false.
        if (gBeautyTool == 0) {
            return false;
        }
        
        long begin = System.currentTimeMillis();
        boolean isSuc =  nativeSkinBeautyAfterPreBeuaty(gBeautyTool, nativeBitmap.nativeInstance(), fd == null ? 0 : fd.nativeInstance(), finalip == null ? 0 : finalip.nativeInstance(), gAmbientLight, beautyLevel, isVideo);
        // The tool is released and the handle reset to 0 right after use, so each preparation step
        // serves exactly one second step; a repeat call returns false until preSkinBeauty runs
        // again.
        nativeReleaseProxyTool(gBeautyTool);
        gBeautyTool = 0;
        
        long end = System.currentTimeMillis();
        NDebug.i(NDebug.TAG, "effectcore preSkinBeauty("
                + nativeBitmap.getWidth() + "*" + nativeBitmap.getHeight() + ") use"
                + (end - begin)+" ms");
        
        return isSuc;
    }
    
    /**
     * Returns false without touching the tool when param is null. Otherwise "phoneType" is passed
     * on as cameraType and "bAbroad" as isVideo.
     */
    public static boolean preSkinBeauty(NativeBitmap nativeBitmap, FaceData fd, InterPoint finalip, MteDict param) {
        if (param == null) {
            return false;
        }
        
        boolean ambientLight = param.booleanValueForKey("ambientLight");
        int phoneType = param.intValueForKey("phoneType");
        boolean isVideo = param.booleanValueForKey("bAbroad");
        return preSkinBeauty(nativeBitmap, fd, finalip, ambientLight, phoneType, isVideo);
    }
    
    /**
     * Only "bAbroad" is read here, as isVideo; the ambient-light flag comes from the stored static
     * field.
     */
    public static boolean skinBeautyAfterPreBeauty(NativeBitmap nativeBitmap, FaceData fd,InterPoint finalip, MteDict param, float beautyLevel){
        if (param == null) {
            return false;
        }
        boolean isVideo = param.booleanValueForKey("bAbroad");
        return skinBeautyAfterPreBeauty(nativeBitmap, fd, finalip, beautyLevel, isVideo);
    }

    private static native long  nativeCreateProxyTool();
    private static native boolean  nativePreSkinBeauty(long nativeInstance, long bitmap, long faceData, long ip, boolean upScaleTexture, int cameraPos, boolean isVideo);
    private static native boolean  nativeSkinBeautyAfterPreBeuaty(long nativeInstance, long bitmap, long faceData, long ip, boolean upScaleTexture, float beautyLevel, boolean isVideo);
    private static native void  nativeReleaseProxyTool(long nativeInstance);
}
