/*
 * Skin-beauty model that moves beauty state in both directions between itself and an
 * MTARBeautyTrack. extraModel reads the global degree for each key in mBeautyDegreeMap back from
 * the track. It also builds one child MTARBeautySkinModel per face id in the caller's map, holding
 * that face's degrees and a copy of its brush paths. invalidate writes this state back, in this
 * order: skin segment flag, material path, skin balance, global degrees, per-face degrees, brush
 * mask bitmaps read from disk in a single batch, manual switches, and face-control flags.
 * invalidate iterates mSingleFaceMap without a null check, so extraModel or setSingleFaceMap must
 * run first.
 */
package com.renvozo.library.mtmediakit.ar.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.compose.runtime.GarsaRioLogger;

import com.renvozo.mvar.MTARBeautyTrack;

import app.util2.CommonUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import app.garsario.serial.StorageConstants;

@Keep
public class MTARBeautySkinModel extends MTARBeautyModel {

    private static final long serialVersionUID = 8597641906356917088L;

    /**
     * Sent to the track, together with mArDeviceType and mArEffectType, only when it is neither
     * null nor empty.
     */
    private String mArSkinBlanceParam;

    /**
     * Defaults to false. invalidate pushes it every time, whatever its value.
     */
    private boolean mNeedVideoSkinSegment = false;

    private int mArDeviceType;

    private int mArEffectType;

    /**
     * Each entry is replayed as setBeautyParm(key, value) near the end of invalidate.
     */
    private Map<Integer, Integer> mManualSwitchMap = new HashMap<>();

    // 美颜屏蔽map
    private Map<Integer, Boolean> mBeautyAnattaForFaceControlMap = new HashMap<>();

    // 美颜到美型map
    private Map<Integer, Float> mBeautyDegreeMap = new HashMap<>();

    // 多张人脸模型map
    private Map<Long, MTARBeautySkinModel> mSingleFaceMap;

    /**
     * The first element is the path and the second is the int passed to reloadMaterialPath. When
     * the pair is null, the reload is skipped.
     */
    private Pair<String, Integer> mMaterialPath;

    /**
     * Maps a brush key to the file path of its mask image. invalidate uses the key as the mask
     * data's identifier and the value as the file to decode.
     */
    private Map<String, String> mBrushMap;

    /**
     * The caller's map is an output. For every face in mSingleFaceMap, its entry is replaced by a
     * new map of brush key to file path. A face with no brush map still gets an empty entry.
     */
    public void invalidate(MTARBeautyTrack arBeautyTrack, HashMap<Long, Map<String, String>> map) {
        arBeautyTrack.setNeedVideoSkinSegment(isNeedVideoSkinSegment());
        if (getMaterialPath() != null) {
            arBeautyTrack.reloadMaterialPath(getMaterialPath().getFirst(), getMaterialPath().getSecond());
        }
        if (!TextUtils.isEmpty(getArSkinBlanceParam())) {
            arBeautyTrack.setArSkinBalanceParam(getArSkinBlanceParam(), getArDeviceType(), getArEffectType());
        }
        // The global degrees are applied before the per-face degrees in the loop below.
        setBeautyParmDegree(arBeautyTrack, mBeautyDegreeMap);
        //多人美颜回填
        List<MTARBeautyTrack.MTARBrushMaskData> dataList = new ArrayList<>();
        for (Long faceIndex : getSingleFaceMap().keySet()) {
            MTARBeautySkinModel model = getSingleFaceMap().get(faceIndex);
            setBeautyParmDegree(arBeautyTrack, faceIndex, model.getBeautyDegreeMap());
            Map<String, String> brushMap = model.getBrushMap();
            map.put(faceIndex, new HashMap<>());
            if (brushMap != null) {
                for (String brushPath : brushMap.keySet()) {
                    String filePath = brushMap.get(brushPath);
                    int mode = StorageConstants.STATE_UNSET;
                    Bitmap bitmap = null;
                    InputStream inputStream = null;
                    String error = null;
                    // 读取笔刷mask图片
                    if (TextUtils.isEmpty(filePath)) {
                        error = "filePath is null or empty";
                    } else {
                        File file = new File(filePath);
                        if (!file.exists()) {
                            error = "filePath not exists";
                        } else if (file.isDirectory()) {
                            error = "filePath is directory";
                        } else {
                            try {
                                inputStream = new FileInputStream(filePath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                error = "FileNotFoundException";
                            }
                        }
                    }
                    if (error != null) {
                        GarsaRioLogger.logInfo("FileUtils", error);
                    }
                    if (inputStream != null) {
                        // BitmapFactory.decodeStream returns null when the data cannot be decoded,
                        // so bitmap may still be null here. The stream is closed right after
                        // decoding.
                        bitmap = BitmapFactory.decodeStream(inputStream);
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        GarsaRioLogger.logInfo("FileUtils", "InputStream is null");
                    }
                    // An entry is added for every brush, even when loading failed, and in that
                    // case it carries a null bitmap.
                    dataList.add(new MTARBeautyTrack.MTARBrushMaskData(bitmap, faceIndex, brushPath));
                    map.get(faceIndex).put(brushPath, brushMap.get(brushPath));
                }
            }
        }
        // All masks for all faces go to the track in one call after the loop. If no face has
        // brushes, an empty array is sent.
        arBeautyTrack.loadBeautyMaskDatas(dataList.toArray(new MTARBeautyTrack.MTARBrushMaskData[dataList.size()]));
        //共享模型回填
        for (Integer manualSwitch : mManualSwitchMap.keySet()) {
            arBeautyTrack.setBeautyParm(manualSwitch, mManualSwitchMap.get(manualSwitch));
        }
        //美颜屏蔽map值
        for (Integer beautyAntta : mBeautyAnattaForFaceControlMap.keySet()) {
            arBeautyTrack.setBeautyAnattaForFaceControl(beautyAntta, mBeautyAnattaForFaceControlMap.get(beautyAntta));
        }
    }

    public MTARBeautySkinModel() {
        // Every instance, including each per-face child that extraModel creates, starts with the
        // same seeded key set.
        initBeautyDegreeMap();
    }

    private void initBeautyDegreeMap() {
        // 未设置的美颜程度
        Float invalidDegree = -Float.MAX_VALUE;
        // Only the keys seeded here are read back from the track by extraModel, so a degree id
        // missing from this list is never saved.
        mBeautyDegreeMap.put(4353, invalidDegree);
        mBeautyDegreeMap.put(4352, invalidDegree);
        mBeautyDegreeMap.put(4357, invalidDegree);
        mBeautyDegreeMap.put(4360, invalidDegree);
        mBeautyDegreeMap.put(4361, invalidDegree);
        mBeautyDegreeMap.put(4359, invalidDegree);
        mBeautyDegreeMap.put(4362, invalidDegree);
        mBeautyDegreeMap.put(4363, invalidDegree);
        mBeautyDegreeMap.put(4354, invalidDegree);
        mBeautyDegreeMap.put(4355, invalidDegree);
        mBeautyDegreeMap.put(4356, invalidDegree);
        mBeautyDegreeMap.put(4379, invalidDegree);
        mBeautyDegreeMap.put(4380, invalidDegree);
        mBeautyDegreeMap.put(4381, invalidDegree);
        mBeautyDegreeMap.put(4367, invalidDegree);
        mBeautyDegreeMap.put(4365, invalidDegree);
        mBeautyDegreeMap.put(4366, invalidDegree);
        mBeautyDegreeMap.put(4364, invalidDegree);
        mBeautyDegreeMap.put(4368, invalidDegree);
        mBeautyDegreeMap.put(4377, invalidDegree);
        mBeautyDegreeMap.put(4358, invalidDegree);
        mBeautyDegreeMap.put(4390, invalidDegree);
        mBeautyDegreeMap.put(4391, invalidDegree);
        mBeautyDegreeMap.put(4383, invalidDegree);
        mBeautyDegreeMap.put(4392, invalidDegree);
        mBeautyDegreeMap.put(4384, invalidDegree);
        mBeautyDegreeMap.put(4385, invalidDegree);
        mBeautyDegreeMap.put(4371, invalidDegree);
        mBeautyDegreeMap.put(4393, invalidDegree);
    }

    /**
     * Reads the track's current values into this model. A global value overwrites the stored
     * degree only when CommonUtils2.isFiniteFloat accepts it; otherwise the old or seeded value
     * stays. mSingleFaceMap is then replaced wholesale, so any face not in the caller's map is
     * dropped.
     */
    public void extraModel(MTARBeautyTrack arBeautyTrack, HashMap<Long, Map<String, String>> map) {
        for (Integer keys : mBeautyDegreeMap.keySet()) {
            final float beautyParmValue = arBeautyTrack.getBeautyParmValue(keys);
            if(CommonUtils2.isFiniteFloat(beautyParmValue)){
                mBeautyDegreeMap.put(keys, beautyParmValue);
            }
        }
        // 多人美颜相关参数的存储
        Map<Long, MTARBeautySkinModel> mSingleFaceMap = new HashMap<>();
        for (long faceIndex : map.keySet()) {
            MTARBeautySkinModel model = new MTARBeautySkinModel();
            // Iterates the parent's key set, which matches the child's seeded keys, and reads the
            // per-face value with getFaceBeautyParmValue.
            for (Integer keys : mBeautyDegreeMap.keySet()) {
                final float beautyParmValue = arBeautyTrack.getFaceBeautyParmValue(faceIndex, keys);
                if(CommonUtils2.isFiniteFloat(beautyParmValue)){
                    model.getBeautyDegreeMap().put(keys, beautyParmValue);
                }
            }
            Map<String, String> brushMap = map.get(faceIndex);
            // The brush entries are copied into a new map, so later edits to the caller's map do
            // not reach the saved model.
            model.setBrushMap(new HashMap<>());
            if (brushMap != null) {
                for (String brushPath : brushMap.keySet()) {
                    model.getBrushMap().put(brushPath, brushMap.get(brushPath));
                }
            }
            mSingleFaceMap.put(faceIndex, model);
        }
        setSingleFaceMap(mSingleFaceMap);
    }

    /**
     * 是否需要在视频里面抠皮肤
     */
    public boolean isNeedVideoSkinSegment() {
        return mNeedVideoSkinSegment;
    }

    /**
     * 设置是否需要在视频里面抠皮肤。
     *
     * @param needVideoSkinSegment 是否需要抠皮肤
     */
    public void setNeedVideoSkinSegment(boolean needVideoSkinSegment) {
        this.mNeedVideoSkinSegment = needVideoSkinSegment;
    }

    public String getArSkinBlanceParam() {
        return mArSkinBlanceParam;
    }

    public void setArSkinBlanceParam(String mArSkinBlanceParam) {
        this.mArSkinBlanceParam = mArSkinBlanceParam;
    }

    public int getArDeviceType() {
        return mArDeviceType;
    }

    public void setArDeviceType(int mArDeviceType) {
        this.mArDeviceType = mArDeviceType;
    }

    public int getArEffectType() {
        return mArEffectType;
    }

    public void setArEffectType(int mArEffectType) {
        this.mArEffectType = mArEffectType;
    }

    public Map<Integer, Integer> getManualSwitchMap() {
        // Returns the live map, so edits through it change what invalidate will replay.
        return mManualSwitchMap;
    }

    /**
     * 设置美颜共享开关的参数
     *
     * @param manualSwitchMap 美颜参数
     */
    public void setManualSwitchMap(Map<Integer, Integer> manualSwitchMap) {
        // Stores the reference without copying it. A null map would fail in invalidate's loop.
        this.mManualSwitchMap = manualSwitchMap;
    }

    public Map<Integer, Boolean> getBeautyAnattaForFaceControlMap() {
        return mBeautyAnattaForFaceControlMap;
    }

    /**
     * 美颜屏蔽部位设置
     *
     * @param beautyAnatta 美颜屏蔽部位模型集合
     */
    public void setBeautyAnattaForFaceControlMap(Map<Integer, Boolean> beautyAnatta) {
        this.mBeautyAnattaForFaceControlMap = beautyAnatta;
    }

    public Map<Integer, Float> getBeautyDegreeMap() {
        return mBeautyDegreeMap;
    }

    public Map<Long, MTARBeautySkinModel> getSingleFaceMap() {
        return mSingleFaceMap;
    }

    /**
     *  添加多人美颜模型集
     */
    public void setSingleFaceMap(Map<Long, MTARBeautySkinModel> singalFace) {
        // Stores the reference without copying it. invalidate iterates it and reads each child's
        // degree map and brush map.
        this.mSingleFaceMap = singalFace;
    }

    /**
     * 美颜素材包路径的信息，路径和美颜类型
     */
    public Pair<String, Integer> getMaterialPath() {
        return mMaterialPath;
    }

    /**
     *  美颜素材包路径的信息
     * @param materialPath 路径和类型
     */
    public void setMaterialPath(Pair<String, Integer> materialPath) {
        this.mMaterialPath = materialPath;
    }

    public Map<String, String> getBrushMap() {
        return mBrushMap;
    }

    /**
     * 手动笔刷map的集合
     *
     * @param brushMap mask路径
     */
    public void setBrushMap(Map<String, String> brushMap) {
        mBrushMap = brushMap;
    }
}
