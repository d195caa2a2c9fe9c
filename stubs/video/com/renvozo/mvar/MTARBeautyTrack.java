// Stand-in for the native beauty track (com.renvozo.mvar.MTARBeautyTrack): the beauty type, parameter values
// (overall and per face), gender coefficients, skin settings and brush masks it is given, kept in fields so the
// effects read back what they wrote; nothing is rendered.
package com.renvozo.mvar;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class MTARBeautyTrack extends MTARITrack {
    /** A brush mask painted on one face. */
    public static class MTARBrushMaskData {
        public Bitmap bitmap;
        public long faceIndex;
        public String brushPath;

        public MTARBrushMaskData(Bitmap bitmap, long faceIndex, String brushPath) {
            this.bitmap = bitmap;
            this.faceIndex = faceIndex;
            this.brushPath = brushPath;
        }
    }

    private int beautyType;
    private final Map<Integer, Float> beautyParams = new HashMap<>();
    private final Map<Integer, Boolean> anattaForFaceControl = new HashMap<>();
    private final Map<Long, Map<Integer, Float>> genderCoefficients = new HashMap<>();
    private boolean enableBeautyGenderDistinction;
    private boolean applyGenderToAR;
    private boolean needVideoSkinSegment;
    private String coefficientParameterConfig;
    private String materialPath;
    private int materialType;
    private String skinBalanceParam;
    private MTARBrushMaskData[] maskDatas = new MTARBrushMaskData[0];

    protected MTARBeautyTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTARBeautyTrack create(String path, long startPos, long duration) {
        return new MTARBeautyTrack(path, startPos, duration);
    }

    public int getBeautyType() { return beautyType; }
    public void setBeautyType(int type) { beautyType = type; }
    public void setBeautyParm(int key, float value) { beautyParams.put(key, value); }

    /** The value set under this key, or -Float.MAX_VALUE when none was. */
    public float getBeautyParmValue(int key) {
        Float value = beautyParams.get(key);
        return value == null ? -Float.MAX_VALUE : value;
    }

    public Map<Integer, Float> getBeautyParams() { return beautyParams; }
    public float getFaceBeautyParmValue(long faceId, int key) { return getFaceIdParmValue(faceId, key); }
    public void setBeautyAnattaForFaceControl(int type, boolean enable) { anattaForFaceControl.put(type, enable); }
    public void setEnableBeautyGenderDistinction(boolean enable) { enableBeautyGenderDistinction = enable; }
    public boolean isEnableBeautyGenderDistinction() { return enableBeautyGenderDistinction; }

    public void setMVARGenderParamCoeffient(int gender, int type, float value) {
        genderCoefficients.computeIfAbsent((long) gender, g -> new HashMap<>()).put(type, value);
    }

    public void setApplyGenderToAR(boolean apply) { applyGenderToAR = apply; }
    public void setNeedVideoSkinSegment(boolean need) { needVideoSkinSegment = need; }
    public void loadCoeffientParameterConfig(String config) { coefficientParameterConfig = config; }

    public void reloadMaterialPath(String path, int type) {
        materialPath = path;
        materialType = type;
    }

    public void setArSkinBalanceParam(String param, int deviceType, int effectType) { skinBalanceParam = param; }
    public void loadBeautyMaskDatas(MTARBrushMaskData[] datas) { maskDatas = datas; }
    public MTARBrushMaskData[] getBeautyMaskDatas() { return maskDatas; }
}
