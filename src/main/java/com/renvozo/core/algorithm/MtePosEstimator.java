/*
 * Wraps a native point-mapping object: the constructor creates it, initRefMapPoints registers
 * pairs of reference and current points as flat x,y float arrays, and mappingWithPoints sends
 * further current points and unpacks the returned floats into PointF lists. The native object is
 * freed in finalize.
 */
package com.renvozo.core.algorithm;

import android.graphics.PointF;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NDebug;

import java.util.ArrayList;

public class MtePosEstimator extends NativeBaseClass {


    /**
     * Handle returned by nativeCreate; every native call passes it and finalize frees it.
     */
    private long nativeInstance;

    private static native long nativeCreate();
    private static native boolean nativeInitMapPoints(long obj, float[] refImagePos, float[] currentImagePos);
    private static native float[] nativeMappingTransPoints(long obj, float[] currentImagePos);
    private static native void finalizer(long obj);

    @Override
    public void finalize() throws Throwable {
        try {
            NDebug.e(NDebug.TAG, "java finalize MtePosEstimator obj address=" + nativeInstance);
            finalizer(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    public MtePosEstimator() {
        trySyncRunNativeMethod(new Runnable() {
            @Override
            public void run() {
                nativeInstance = nativeCreate();
            }
        });
    }

    //初始化两组关系点
    public boolean initRefMapPoints(ArrayList<PointF> refPoints, ArrayList<PointF> currentPoints) {
        // Both lists must be non-empty and, below, equal in length, or nothing reaches native
        // code.
        if (refPoints == null || refPoints.size() <= 0 || currentPoints == null || currentPoints.size() <= 0) {
            return false;
        }

        if (refPoints.size() != currentPoints.size()) {
            return false;
        }

        float[] refFArray = new float[refPoints.size() * 2];
        float[] currentFArray = new float[currentPoints.size() * 2];
        // Placeholders used while no non-null point has been seen yet.
        PointF refP = new PointF(0, 0);
        PointF currentP = new PointF(0, 0);
        for(int i = 0; i < refPoints.size(); i++)
        {
            PointF points = refPoints.get(i);
            PointF currentPoint = currentPoints.get(i);
            // A null entry repeats the last non-null point from its list: refs [A, null, B] are
            // sent as A, A, B, and a leading null becomes (0,0).
            if (points != null) {
                refP = points;
            }
            if (currentPoint != null) {
                currentP = currentPoint;
            }
            refFArray[2 * i] = refP.x;
            refFArray[2 * i + 1] = refP.y;
            currentFArray[2 * i] = currentP.x;
            currentFArray[2 * i + 1] = currentP.y;
        }

        // Arrays hold two floats per point, so three pairs give six floats each.
        return nativeInitMapPoints(this.nativeInstance, refFArray, currentFArray);
    }

    public ArrayList<PointF> mappingWithPoints(ArrayList<PointF> currentPoints) {
        if (currentPoints == null || currentPoints.size() <= 0) {
            return null;
        }

        float[] currentFArray = new float[currentPoints.size() * 2];
        PointF currentP = new PointF(0, 0);
        for(int i = 0; i < currentPoints.size(); i++)
        {
            PointF currentPoint = currentPoints.get(i);
            // Unlike initRefMapPoints, a null here is always sent as (0,0), since currentP is
            // never reassigned.
            if (currentPoint == null) {
                currentPoint = currentP;
            }
            currentFArray[2 * i] = currentPoint.x;
            currentFArray[2 * i + 1] = currentPoint.y;
        }

        float[] transPoints = nativeMappingTransPoints(this.nativeInstance, currentFArray);
        // Fewer than two floats cannot form a point, so null is returned.
        if (transPoints == null || transPoints.length <= 1) {
            return null;
        }

        ArrayList<PointF> transArray = new ArrayList<>();
        // Floats are read as x,y pairs; an odd trailing float is ignored, so five floats give two
        // points.
        for (int i = 0; i < transPoints.length / 2; i++)
        {
            PointF transPoint = new PointF(transPoints[2 * i], transPoints[2 * i + 1]);
            transArray.add(transPoint);
        }
        return transArray;
    }
    
}
