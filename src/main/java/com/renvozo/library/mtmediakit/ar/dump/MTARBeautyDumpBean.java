/*
 * Holds beauty settings as four lists of models, one each for skin, face, body and makeup, in a
 * Serializable bean so the whole set can be written or read in one piece. Getters hand out the
 * stored list itself rather than a copy, so adding to a returned list changes the bean.
 */
package com.renvozo.library.mtmediakit.ar.dump;

import com.renvozo.library.mtmediakit.ar.model.MTARBeautyBodyModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyFaceModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyMakeupModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautySkinModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MTARBeautyDumpBean implements Serializable {
    private List<MTARBeautySkinModel> mBeautySkinModels;
    private List<MTARBeautyFaceModel> mBeautyFaceModels;
    private List<MTARBeautyBodyModel> mBeautyBodyModels;
    private List<MTARBeautyMakeupModel> mBeautyMakeupModels;

    /**
     * Each list starts empty, so a fresh bean returns empty lists rather than null; a getter
     * returns null only after its setter was given null.
     */
    public MTARBeautyDumpBean() {
        mBeautySkinModels = new ArrayList<>();
        mBeautyFaceModels = new ArrayList<>();
        mBeautyBodyModels = new ArrayList<>();
        mBeautyMakeupModels = new ArrayList<>();
    }

    public List<MTARBeautyBodyModel> getBeautyBodyModels() {
        return mBeautyBodyModels;
    }

    public List<MTARBeautyFaceModel> getBeautyFaceModels() {
        return mBeautyFaceModels;
    }

    public List<MTARBeautyMakeupModel> getBeautyMakeupModels() {
        return mBeautyMakeupModels;
    }

    public List<MTARBeautySkinModel> getBeautySkinModels() {
        return mBeautySkinModels;
    }

    /**
     * Each setter replaces the stored reference with the caller's list, so later changes the
     * caller makes to that list show through the bean.
     */
    public void setBeautyBodyModels(List<MTARBeautyBodyModel> beautyBodyModels) {
        mBeautyBodyModels = beautyBodyModels;
    }

    public void setBeautyFaceModels(List<MTARBeautyFaceModel> beautyFaceModels) {
        mBeautyFaceModels = beautyFaceModels;
    }

    public void setBeautyMakeupModels(List<MTARBeautyMakeupModel> beautyMakeupModels) {
        mBeautyMakeupModels = beautyMakeupModels;
    }

    public void setBeautySkinModels(List<MTARBeautySkinModel> beautySkinModels) {
        mBeautySkinModels = beautySkinModels;
    }
}
