/*
 * Beauty-effect model that stores effect settings and replays them onto a renderer track through
 * invalidateTrack. That method runs three independent stages: custom key/value parameters (skipped
 * in memory-optimization mode), a coefficient config string, and a per-type gender coefficient
 * map. The last two stages act only when the track is an MTARBeautyTrack, and they also copy each
 * value onto the effect's own model. In multi-face mode, custom parameters come from the child
 * models in mMultiARFacePlistMap, one per face id, instead of from this model's mCustomParam.
 */
package com.renvozo.library.mtmediakit.ar.model;

import app.ar.effect.BeautyEffectBase;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARBeautyTrack;
import com.renvozo.mvar.MTARITrack;

import java.util.HashMap;
import java.util.Map;

@Keep
public class MTARBeautyModel<I extends MTITrack.MTBaseKeyframeInfo> extends MTARBaseEffectModel<I> {

    public static final String TAG = "MTARBeautyFaceModel";
    private static final long serialVersionUID = -1147736604253144537L;

    /**
     * 美颜方式
     */
    private int mBeautyType = 2;

    /**
     * 是否启用内存优化模式
     */
    private boolean mIsMemoryOptimization = false;

    /**
     * Loaded into the track only when TextUtils.isEmpty rejects it, that is, when it is neither
     * null nor "".
     */
    private String mCoeffientParamConfig;
    /**
     * Keyed by parameter type. Each value carries a gender and a float, which are forwarded as
     * setMVARGenderParamCoeffient(gender, type, value). Stays null until the first
     * putBeautyGenderParamCoeffientMap call, and invalidateTrack skips the whole stage while it is
     * null.
     */
    private Map<Integer, MTARBeautyGenderParam> mBeautyGenderParamCoeffientMap;

    /**
     * Pushed to the track before the coefficient config and before the gender entries, in both
     * stages of invalidateTrack.
     */
    private boolean mEnableBeautyGenderDistinction;

    /**
     * Stays null until putCustomParam is first called. Keys and values are passed to the track
     * unchanged.
     */
    public Map<String, Object> mCustomParam;

    /**
     * 多人美颜的plist配置文件
     */
    public Map<Long, MTARBeautyModel<I>> mMultiARFacePlistMap = new HashMap<>(0);

    /**
     * Creates the map lazily. A duplicate key replaces the earlier value.
     */
    public void putCustomParam(String key, Object value) {
        if (mCustomParam == null) {
            mCustomParam = new HashMap<>(0);
        }
        mCustomParam.put(key, value);
    }

    @Override
    public void clearARFacePlist() {
        // After clearing, invalidateTrack in multi-face mode sends no per-face parameters at all.
        mMultiARFacePlistMap.clear();
    }

    @Override
    public void addARFacePlist(long faceId, String path) {

    }

    @Override
    public void removeARFacePlist(long faceId) {
        // The long is boxed to Long for the lookup. An id that is not present leaves the map
        // unchanged.
        mMultiARFacePlistMap.remove(faceId);
    }

    public void invalidateTrack(BeautyEffectBase<?, ?> beautyEffect) {
        // Memory-optimization mode skips only the custom-parameter stage. The coefficient stages
        // below still run.
        if (!isIsMemoryOptimization()) {
            if (isMultiFaceType()) {
                for (long faceId : getMultiARFacePlistMap().keySet()) {
                    ((MTARITrack) beautyEffect.track).addArFacePlist(getMultiARFacePlistMap().get(faceId).getConfigPath(), faceId);
                    MTARBeautyModel<I> model = getMultiARFacePlistMap().get(faceId);
                    if (model != null) {
                        Map<String, Object> param = model.mCustomParam;
                        setEffectByCustomParam(beautyEffect, param, faceId);
                    }
                }
            } else {
                Map<String, Object> param = mCustomParam;
                // -1L routes the call to setEffectByCustomParam's global branch, which uses
                // setCustomParam instead of the per-face setter.
                setEffectByCustomParam(beautyEffect, param, -1L);
            }
        }
        if (!TextUtils.isEmpty(getCoeffientParamConfig())) {
            boolean isEnableBeautyGenderDistinction = isEnableBeautyGenderDistinction();
            // Each instanceof check means a track of any other type silently gets none of these
            // values.
            if (beautyEffect.track instanceof MTARBeautyTrack) {
                ((MTARBeautyTrack) beautyEffect.track).setEnableBeautyGenderDistinction(isEnableBeautyGenderDistinction);
                ((MTARBeautyModel<I>) beautyEffect.model).setEnableBeautyGenderDistinction(isEnableBeautyGenderDistinction);
            }
            String coeffParam = getCoeffientParamConfig();
            if (beautyEffect.track instanceof MTARBeautyTrack) {
                ((MTARBeautyTrack) beautyEffect.track).loadCoeffientParameterConfig(coeffParam);
                ((MTARBeautyModel<I>) beautyEffect.model).setCoeffientParamConfig(coeffParam);
            }
        }
        if (getBeautyGenderParamCoeffientMap() != null) {
            boolean isEnableBeautyGenderDistinction = isEnableBeautyGenderDistinction();
            if (beautyEffect.track instanceof MTARBeautyTrack) {
                ((MTARBeautyTrack) beautyEffect.track).setEnableBeautyGenderDistinction(isEnableBeautyGenderDistinction);
                ((MTARBeautyModel<I>) beautyEffect.model).setEnableBeautyGenderDistinction(isEnableBeautyGenderDistinction);
            }
            // HashMap key order is undefined, so the order of the setMVARGenderParamCoeffient
            // calls is unspecified.
            for (int type : getBeautyGenderParamCoeffientMap().keySet()) {
                MTARBeautyGenderParam param = getBeautyGenderParamCoeffientMap().get(type);
                int gender = param.gender;
                float value = param.value;
                if (beautyEffect.track instanceof MTARBeautyTrack) {
                    ((MTARBeautyTrack) beautyEffect.track).setMVARGenderParamCoeffient(gender, type, value);
                    // A fresh param object is stored on the effect's model, so it does not share
                    // this model's instance.
                    MTARBeautyGenderParam paramD = new MTARBeautyGenderParam(gender, value);
                    ((MTARBeautyModel<I>) beautyEffect.model).putBeautyGenderParamCoeffientMap(type, paramD);
                }
            }
        }
    }

    public void setEffectByCustomParam(BeautyEffectBase<?, ?> beautyEffect, Map<String, Object> param, long faceId) {
        // A null or empty map returns before any track cast happens.
        if (param == null || param.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> stringIntegerEntry : param.entrySet()) {
            // A face id of exactly -1 is treated as global. For example, faceId 7 calls
            // setCustomParamForFace(key, value, 7), while -1 calls setCustomParam(key, value).
            if (faceId != -1L) {
                ((MTARITrack) beautyEffect.track).setCustomParamForFace(stringIntegerEntry.getKey(), stringIntegerEntry.getValue(), faceId);
            } else {
                ((MTARITrack) beautyEffect.track).setCustomParam(stringIntegerEntry.getKey(), stringIntegerEntry.getValue());
            }
        }
    }

    public String getCoeffientParamConfig() {
        return mCoeffientParamConfig;
    }

    /**
     * Creates the map lazily. A repeated type overwrites its previous gender/value pair.
     */
    public void putBeautyGenderParamCoeffientMap(int type, MTARBeautyGenderParam param) {
        if (null == mBeautyGenderParamCoeffientMap) {
            mBeautyGenderParamCoeffientMap = new HashMap<>();
        }
        mBeautyGenderParamCoeffientMap.put(type, param);
    }

    public Map<Long, MTARBeautyModel<I>> getMultiARFacePlistMap() {
        return mMultiARFacePlistMap;
    }

    public int getBeautyType() {
        return mBeautyType;
    }

    public void setBeautyType(int mBeautyType) {
        this.mBeautyType = mBeautyType;
    }

    public boolean isIsMemoryOptimization() {
        return mIsMemoryOptimization;
    }

    public void setIsMemoryOptimization(boolean mIsMemoryOptimization) {
        this.mIsMemoryOptimization = mIsMemoryOptimization;
    }

    public void setCoeffientParamConfig(String CoeffientParamConfig) {
        this.mCoeffientParamConfig = CoeffientParamConfig;
    }

    public Map<Integer, MTARBeautyGenderParam> getBeautyGenderParamCoeffientMap() {
        return mBeautyGenderParamCoeffientMap;
    }

    public boolean isEnableBeautyGenderDistinction() {
        return mEnableBeautyGenderDistinction;
    }

    public void setEnableBeautyGenderDistinction(
        boolean mEnableBeautyGenderDistinction) {
        this.mEnableBeautyGenderDistinction = mEnableBeautyGenderDistinction;
    }
}
