/*
 * Wraps a makeup track in an editable effect, built either from an empty config (config type 1) or
 * from a suit config file (config type 2, where file type 2 gives a JSON makeup track and other
 * values a plist beauty track). createEffect builds the model, constructs the effect, and keeps it
 * only when the resulting track is valid. Makeup parts are held as BeautyMakeupPart objects,
 * either in parts for a single face or in facePartsMap per face id, and every part helper picks
 * the list through isMultiFaceType2 and model.getFaceID(). syncTrackState pushes model data into
 * the track, and extractModel reads track and part state back into the model. File type 1 bypasses
 * the part lists in both methods, and the part helpers only log an error for it.
 */
package com.renvozo.library.mtmediakit.ar.effect.model;

import app.ar.effect.AREffectBase;
import app.ar.effect.BeautyEffectBase;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.compose.runtime.GarsaRioLogger;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyMakeupModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyMakeupPartModel;
import com.renvozo.library.mtmediakit.ar.model.MTARFaceMakeupModel;
import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARBeautyTrack;
import com.renvozo.mvar.MTARMakeupTrack;

import app.garsario.serial.TimeLineUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MTARBeautyMakeupEffect extends BeautyEffectBase<MTARBeautyTrack, MTARBeautyMakeupModel> {

    /**
     * Parts for the single-face case, in the order updatePart appended them; stays null until
     * createEffect sees a valid track.
     */
    public ArrayList<BeautyMakeupPart> parts;
    /**
     * 对应 人脸 Id 和 美妆组
     */
    public HashMap<Long, List<BeautyMakeupPart>> facePartsMap;

    public int selectedFaceId = -1;

    public MTARBeautyMakeupEffect(MTARBeautyMakeupModel model) {
        super(model);
    }

    /**
     * Suit shortcut with config type 2, so the track is built from suitConfig with the given file
     * type.
     */
    public static MTARBeautyMakeupEffect createSuitEffect(String suitConfig, long startTime, long duration, int fileType) {
        return createEffect(suitConfig, startTime, duration, fileType, 2);
    }

    /**
     * 返回效果,如果资源无效则返回空,创建失败
     */
    public static MTARBeautyMakeupEffect createEffect(String suitConfig, long startTime, long duration, int fileType, int configType) {
        MTARBeautyMakeupModel model = (MTARBeautyMakeupModel) AREffectBase.createModel(MTAREffectType.TYPE_BEAUTY_MAKEUP, suitConfig, startTime, duration);
        model.setConfigType(configType);
        model.setFileType(fileType);

        // Multi-face only when the config is empty and the type is not the empty-config type 1.
        // For example ("", 2) gives true, while ("", 1) and ("a.json", 2) give false.
        model.setIsMultiFaceType("".equals(suitConfig) && 1 != configType);
        MTARBeautyMakeupEffect mtarEffect = new MTARBeautyMakeupEffect(model);
        MTARBeautyTrack track = mtarEffect.track;
        mtarEffect.initKeyFrames();
        // The part containers and range config are set up only for a valid track; otherwise the
        // half-built effect is dropped and null is returned.
        if (TimeLineUtils.isTrackValid(track)) {
            mtarEffect.parts = new ArrayList<>();
            mtarEffect.facePartsMap = new HashMap<>();
            // Binds the effect to detection and applies it over the video range.
            mtarEffect.rangeConfig
            .configBindDetection(true)
            .configActionRange(MTAREffectActionRange.RANGE_VIDEO)
                ;

            GarsaRioLogger.logDebug("MTARBeautyMakeupEffect", "create makeup effect config: " + model.getConfigPath());
            // Only a type 2 suit whose file type is not 2, which is the plist track, gets beauty
            // type 3; empty-config and JSON suits are left unchanged.
            if (model.getConfigType() != 1) {
                if (model.getConfigType() == 2) {
                    //套装时 根据配置文件的不同更新美妆类型
                    if (model.getFileType() != 2) {
                        track.setBeautyType(3);
                    }
                }
            }
            return mtarEffect;
        }
        return null;
    }

    /**
     * Copies the bound model's alpha onto the effect after the base bind, and reports success
     * whatever the base call did.
     */
    @Override
    public final boolean bindModel(MTBaseEffectModel baseModel) {
        super.bindModel(baseModel);
        setAlpha2(baseModel.getAlpha());
        return true;
    }

    /**
     * Returns null for an invalid track or for a config type other than 1 or 2. Type 1 rebuilds an
     * empty-config effect with file type 2, and type 2 rebuilds the suit from the same path and
     * file type. Parts and alphas set on this effect are not carried over to the new one.
     */
    @Override
    public final MTARBeautyMakeupEffect clone() {
        //不是直接复制一个，还是和创建接口一样使用各自的类型变成不同的美妆资源
        if(!isTrackValid()) {return null;}
        MTARBeautyMakeupEffect makeupEffect = null;
        if (model.getConfigType() == 1) {
            makeupEffect = createEffect("", model.getStartTime(), model.getDuration(), 2, 1);
        }
        if (model.getConfigType() == 2) {
            makeupEffect = createSuitEffect(model.getConfigPath(), model.getStartTime(), model.getDuration(), model.getFileType());
        }
        return makeupEffect;
    }

    /**
     * Picks the track class from the model: type 1 makes a track with no config, and type 2 makes
     * a JSON makeup track for file type 2 or a plist beauty track otherwise. Any other config type
     * yields null.
     */
    @Override
    public final MTITrack createTrack(MTARBaseEffectModel effectModel) {
        MTARBeautyMakeupModel model = (MTARBeautyMakeupModel) effectModel;
        MTARBeautyTrack track = null;

        if (model.getConfigType() == 1) {
            // 创建空资源的多件美妆 track
            track = MTARMakeupTrack.createWithoutConfig(effectModel.getStartTime(), effectModel.getDuration());
            GarsaRioLogger.logDebug("MTARBeautyMakeupEffect", "createTrackReal: MTARMakeupTrack->NULL_CONFIG ");
        } else if (model.getConfigType() == 2) {
            if (model.getFileType() == 2) {
                // 创建套装美妆 JSON track
                track = MTARMakeupTrack.create(model.getConfigPath(), model.getStartTime(), model.getDuration());
                GarsaRioLogger.logDebug("MTARBeautyMakeupEffect", "createTrackReal: MTARMakeupTrack->SUIT_CONFIG->CONFIGURATION_FILE_JSON ");
            } else {
                // 创建套装美妆 Plist track
                track = MTARBeautyTrack.create(model.getConfigPath(), model.getStartTime(), model.getDuration());
                GarsaRioLogger.logDebug("MTARBeautyMakeupEffect", "createTrackReal: MTARMakeupTrack->SUIT_CONFIG->CONFIGURATION_FILE_PLIST");
            }
        }
        return track;
    }

    @Override
    public final void syncTrackState() {
        super.syncTrackState();
        // File type 1 is handed to the model. Per face, each face's plist is added to the track
        // under its id and that face's model invalidates against this effect; otherwise the whole
        // model invalidates once.
        if (model.getFileType() == 1) {
            if (isMultiFaceType2() ) {
                for (Long faceID : model.getMultiARFacePlistMap().keySet()) {
                    MTARBeautyMakeupModel beautyMakeupModel = (MTARBeautyMakeupModel) model.getMultiARFacePlistMap().get(faceID);
                    track.addArFacePlist(beautyMakeupModel.getConfigPath(), faceID);
                    beautyMakeupModel.invalidateByFaceId(faceID, this);
                }
            } else {
                model.invalidate(this);
            }
        } else {
            // JSON path: the public config and the saved part order are applied before any parts
            // are rebuilt.
            setPublicConfig2(model.getPublicConfig());
            String[] beautyMakeupPartOrders = model.getBeautyMakeupPartOrders();
            if (model.getFileType() == 1) {
                GarsaRioLogger.logError("MTARBeautyMakeupEffect", "method caller should be CONFIGURATION_FILE_JSON");
            } else {
                if (isTrackValid()) {
                    ((MTARMakeupTrack) track).setAllARGroupOrder(beautyMakeupPartOrders);
                }

            }
            // Each face's suit plist is added to the track, and its group data is turned into
            // BeautyMakeupPart entries stored in facePartsMap.
            if (isMultiFaceType2()) {
                for (Long faceID : model.getARFaceBeautyMakeupMap().keySet()) {
                    MTARFaceMakeupModel mtarFaceMakeupModel = (MTARFaceMakeupModel) model.getARFaceBeautyMakeupMap().get(faceID);
                    String configPath = mtarFaceMakeupModel.getConfigPath();
                    if (isTrackValid() && isMultiFaceType2()) {
                        //替换时移除原有轨道
                        if (facePartsMap.containsKey(faceID) &&
                                isTrackValid() && model.isMultiFaceType() ){
                            ((MTARMakeupTrack) track).removeArFaceSuitPlist(((MTARFaceMakeupModel) model.getARFaceBeautyMakeupMap().get(faceID)).getConfigPath(), faceID);
                            facePartsMap.remove(faceID);
                            model.getARFaceBeautyMakeupMap().remove(faceID);
                        }
                        ((MTARMakeupTrack) track).addArFaceSuitPlist(configPath, faceID);
                        List<BeautyMakeupPart> list = new ArrayList<>();
                        MTARMakeupTrack.ARMakeupGroupData[] arGroupDatas = ((MTARMakeupTrack) track).getArFaceGroupDatas(faceID);
                        // Creates one part per group the track reports for this face, keeping the
                        // group's id, name and alpha.
                        for (int i = 0; i < arGroupDatas.length; i++) {
                            BeautyMakeupPart beautyMakeupPart =
                                    new BeautyMakeupPart(faceID, arGroupDatas[i].groupDataId, arGroupDatas[i].groupName, arGroupDatas[i].groupAlpha)
                            ;
                            list.add(beautyMakeupPart);
                        }
                        facePartsMap.put(faceID, list);
                        model.putARFaceBeautyMakeupMap(faceID, configPath);
                        // The face id is set here because syncPartModels and the helpers it calls
                        // find the current face through model.getFaceID(); without it, the parts
                        // would land in the previous face's list.
                        model.setFaceID(faceID);
                    }
                    syncPartModels(mtarFaceMakeupModel.getMakeupPartModels());
                }

            } else {
                // The single-face case reconciles parts with the model's part list.
                syncPartModels(model.getBeautyMakeupPartModels());
            }
        }
    }

    /**
     * Reverse of syncTrackState: copies track and part state into the model and returns the result
     * of syncModel.
     */
    @Override
    public final MTBaseEffectModel extractModel() {

        if (model.getFileType() == 1) {
            if (isMultiFaceType2()) {
                for (Long faceID : model.getMultiARFacePlistMap().keySet()) {
                    ((MTARBeautyMakeupModel) model.getMultiARFacePlistMap().get(faceID)).extraDataToModelByFaceId(faceID, this);
                }

            } else {
                model.extraDataToModel(this);
            }
        } else {
            // For JSON, the config path, the track's group order (null when the track is invalid)
            // and one part model per part are written back.
            model.setConfigPath(path);
            String[] orderList = null;
            if (model.getFileType() == 1) {
                GarsaRioLogger.logError("MTARBeautyMakeupEffect", "method caller should be CONFIGURATION_FILE_JSON");
            } else {
                if (isTrackValid()) {
                    orderList = ((MTARMakeupTrack) track).getAllARGroupOrder();
                }

            }

            model.setBeautyMakeupPartOrders(orderList);

            if (isMultiFaceType2()) {
                for (Long faceID : model.getARFaceBeautyMakeupMap().keySet()) {
                    List<MTARBeautyMakeupPartModel> beautyMakeupPartModels = new ArrayList<>();
                    // A face with no entry in facePartsMap gets an empty part list rather than
                    // being skipped.
                    BeautyMakeupPart[] partList = facePartsMap.get(faceID) != null ? toPartArray(facePartsMap.get(faceID)) : null;

                    if (partList != null) {
                        for (BeautyMakeupPart makeupPart : partList) {
                            MTARBeautyMakeupPartModel partModel = new MTARBeautyMakeupPartModel();
                            partModel.setConfigPath(makeupPart.getConfigPath());
                            partModel.setPartAlpha(makeupPart.getPartAlpha());
                            partModel.setPartId(makeupPart.getPartId());
                            partModel.setPartName(makeupPart.getPartName());
                            beautyMakeupPartModels.add(partModel);
                        }
                    }
                    // The top-level list is rewritten for every face, so after the loop it holds
                    // the last face's parts, while each face model keeps its own list.
                    model.setBeautyMakeupPartModels(beautyMakeupPartModels);
                    ((MTARFaceMakeupModel) model.getARFaceBeautyMakeupMap().get(faceID)).setMakeupPartModels(beautyMakeupPartModels);
                }

            } else {
                List<MTARBeautyMakeupPartModel> beautyMakeupPartModels = new ArrayList<>();
                BeautyMakeupPart[] partList = getAllParts();

                for (BeautyMakeupPart makeupPart : partList) {
                    MTARBeautyMakeupPartModel partModel = new MTARBeautyMakeupPartModel();
                    partModel.setConfigPath(makeupPart.getConfigPath());
                    partModel.setPartAlpha(makeupPart.getPartAlpha());
                    partModel.setPartId(makeupPart.getPartId());
                    partModel.setPartName(makeupPart.getPartName());
                    beautyMakeupPartModels.add(partModel);
                }
                model.setBeautyMakeupPartModels(beautyMakeupPartModels);
            }
        }
        return (MTARBeautyMakeupModel) syncModel();
    }

    /**
     * Makes the current part list match the given models. Each model is applied through updatePart
     * and its alpha is pushed through setPartAlpha; then any part whose name no model carries is
     * removed. For example, current parts A, B and C with models A and C removes B from both the
     * track and the list.
     */
    public final void syncPartModels(List<MTARBeautyMakeupPartModel> mTARBeautyMakeupPartModels) {
        for (MTARBeautyMakeupPartModel model : mTARBeautyMakeupPartModels) {
            List<BeautyMakeupPart> partList;
            if (isMultiFaceType2()) {
                // 当前人脸还没有子项列表时先创建
                if (this.facePartsMap.get(this.model.getFaceID()) == null) {
                    this.facePartsMap.put(this.model.getFaceID(), new ArrayList<>());
                }
                partList = this.facePartsMap.get(this.model.getFaceID());
            } else {
                partList = this.parts;
            }
            updatePart(model.getPartName(), model.getConfigPath(), partList);
            // updatePart names a new part after the track's group name, not the model's part name.
            // If those differ, this lookup fails and the loop stops, leaving later models
            // unapplied.
            if (findPartByName(model.getPartName()) == null) {
                break;
            }
            findPartByName(model.getPartName()).setPartAlpha(model.getPartAlpha());
        }

        // Iterates an array copy from getAllParts, so removePart can shrink the underlying list
        // without disturbing this loop.
        for (BeautyMakeupPart part : getAllParts()) {
            boolean isDel = true;
            for (MTARBeautyMakeupPartModel model : mTARBeautyMakeupPartModels) {
                if (model.getPartName().equals(part.getPartName())) {
                    isDel = false;
                    break;
                }
            }
            if (isDel) {
                removePart(part.getPartName(), isMultiFaceType2() ? this.facePartsMap.get(this.model.getFaceID()) : this.parts);
            }

        }
    }


    /**
     * 保存整套美妆透明度
     */
    public final void applySuitAlpha(float alpha) {
        // Does nothing for an invalid track and only logs for file type 1. In multi-face mode, the
        // suit alpha for the current face is set on both the track and that face's model.
        if (isTrackValid()) {
            if (model.getFileType() == 1) {
                GarsaRioLogger.logError("MTARBeautyMakeupEffect", "method caller should be CONFIGURATION_FILE_JSON");
            } else {
                if (isMultiFaceType2()) {
                    ((MTARMakeupTrack) track).setFaceSuitAlpha(alpha,model.getFaceID());
                    ((MTARFaceMakeupModel) model.getARFaceBeautyMakeupMap().get(model.getFaceID())).setSuitAlpha(alpha);

                } else {
                    ((MTARMakeupTrack) track).setSuitAlpha(alpha);
                    // Reads the alpha back from the track, so the model stores what the track
                    // holds rather than the raw argument; the model gets 0 if nothing was read.
                    float suitAlpha = 0f;
                    if (isTrackValid()) {
                        if (model.getFileType() == 1) {
                            GarsaRioLogger.logError("MTARBeautyMakeupEffect", "method caller should be CONFIGURATION_FILE_JSON");
                        } else {
                            suitAlpha = isMultiFaceType2() ?
                                    ((MTARMakeupTrack) track).getFaceSuitAlpha(model.getFaceID()) : ((MTARMakeupTrack) track).getSuitAlpha();
                        }
                    }
                    model.setSuitAlpha(suitAlpha);
                }
            }
        }
    }

    /**
     * Snapshot of the current part list: the current face's list in multi-face mode, otherwise
     * parts. Returns null for file type 1.
     */
    public final BeautyMakeupPart[] getAllParts() {
        return toPartArray(isMultiFaceType2() ? facePartsMap.get(model.getFaceID()) : parts);
    }

    /**
     * Copies the list into a new array in the same order, so callers can change the list while
     * looping over the result; file type 1 logs an error and returns null.
     */
    public final BeautyMakeupPart[] toPartArray(List<BeautyMakeupPart> parts) {
        if (model.getFileType() == 1) {
            GarsaRioLogger.logError("MTARBeautyMakeupEffect", "method caller should be CONFIGURATION_FILE_JSON");
        } else {
            BeautyMakeupPart[] part = new BeautyMakeupPart[parts.size()];
            for (int i = 0; i < parts.size(); i++) {
                part[i] = parts.get(i);
            }
            return part;
        }
        return null;
    }

    /**
     * Searches the same list that getAllParts would use.
     */
    public final BeautyMakeupPart findPartByName(String partName) {
        return findPartInList(partName, isMultiFaceType2() ? facePartsMap.get(model.getFaceID()) : parts);
    }

    /**
     * Linear search returning the first part whose name equals partName, or null when none matches
     * or for file type 1.
     */
    public final BeautyMakeupPart findPartInList(String partName, List<BeautyMakeupPart> parts) {
        if (model.getFileType() == 1) {
            GarsaRioLogger.logError("MTARBeautyMakeupEffect", "method caller should be CONFIGURATION_FILE_JSON");
        } else {
            for (BeautyMakeupPart part : parts) {
                if (partName.equals(part.getPartName())) {
                    return part;
                }
            }
        }

        return null;
    }
    /**
     * Removes the named group from the track (per face in multi-face mode), then removes the first
     * matching entry from the list. A null list only logs, and with an invalid track neither the
     * track nor the list changes.
     */
    public final void removePart(String partName, List<BeautyMakeupPart> parts) {
        if (parts == null) {
            GarsaRioLogger.logError("MTARBeautyMakeupEffect", "removePart fail parts is null");
            return;
        }
        if (model.getFileType() == 1) {
            GarsaRioLogger.logError("MTARBeautyMakeupEffect", "method caller should be CONFIGURATION_FILE_JSON");
        }else {
            if (isTrackValid()) {
                if (isMultiFaceType2() ){
                    ((MTARMakeupTrack) track).removeArFaceGroupDataByName(partName, model.getFaceID());
                }else {
                    ((MTARMakeupTrack) track).removeARGroupDataByName(partName);
                }
                for (int i = 0; i < parts.size(); i++) {
                    BeautyMakeupPart part = parts.get(i);
                    if (part.getPartName().equals(partName)) {
                        parts.remove(i);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Adds the config as a new group on the track and records it in the list. Returns null when
     * the config is empty, the track is invalid, the file type is 1, or the track reports no
     * groups.
     */
    public final BeautyMakeupPart updatePart(String partName, String newConfig, List<BeautyMakeupPart> parts) {
        GarsaRioLogger.logDebug("MTARBeautyMakeupEffect", "updateMakeupPart configPath: " + newConfig + "  partName: " + partName);
        if (TextUtils.isEmpty(newConfig) || !isTrackValid()) {
            return null;
        }
        MTARMakeupTrack.ARMakeupGroupData[] datas = null;
        if (model.getFileType() == 1) {
            GarsaRioLogger.logError("MTARBeautyMakeupEffect", "method caller should be CONFIGURATION_FILE_JSON");
            return null;
        } else {
            if (isMultiFaceType2()) {
                ((MTARMakeupTrack) track).addArFaceGroupData(newConfig, model.getFaceID());
                datas =  ((MTARMakeupTrack) track).getArFaceGroupDatas(model.getFaceID());
            }else {
                ((MTARMakeupTrack) track).addARGroupData(newConfig);
                datas =  ((MTARMakeupTrack) track).getARGroupDatas();
            }
        }
        if ( datas== null|| datas.length == 0) {
            GarsaRioLogger.logWarning("MTARBeautyMakeupEffect", "cannot getARGroupDatas, maybe resources is not valid, config:" + newConfig);
            return null;
        }


        // Uses the last group the track reports as the data for the config just added.
        MTARMakeupTrack.ARMakeupGroupData groupData = datas[datas.length - 1];
        // A part with the same name keeps its name and takes the new group's id and alpha, the new
        // config and the current face id.
        for (BeautyMakeupPart part : parts) {
            if (part.getPartName().equals(partName)) {
                // 已有同名子项时只更新其数据
                part.mFaceId = model.getFaceID();
                part.setConfigPath(newConfig);
                part.mPartId = groupData.groupDataId;
                part.mPartAlpha = groupData.groupAlpha;
                return part;
            }
        }

        // Otherwise the new part takes its name from the group, not from partName, and is appended
        // to the list.
        BeautyMakeupPart part = new BeautyMakeupPart(model.getFaceID(), groupData.groupDataId, groupData.groupName, groupData.groupAlpha);
        part.setConfigPath(newConfig);
        parts.add(part);
        return part;
    }


    /**
     *  美妆子项
     */
    @Keep
    public class BeautyMakeupPart {
        /**
         * 人脸id
         */
        private long mFaceId;
        /**
         * The name is fixed at construction and is the key that findPartInList, removePart and
         * syncPartModels match on.
         */
        private final String mPartName;
        private float mPartAlpha;
        /**
         * Group id from the track; setPartAlpha addresses the track group by this id.
         */
        private long mPartId;
        private String mConfigPath;

        /**
         * The config path stays null until setConfigPath is called, as updatePart does right after
         * construction; parts built in syncTrackState keep a null path.
         */
        public BeautyMakeupPart(long faceId, long partId, String partName, float partAlpha) {
            this.mFaceId = faceId;
            mPartId = partId;
            mPartName = partName;
            mPartAlpha = partAlpha;
        }
        public String getConfigPath() {
            return mConfigPath;
        }
        public float getPartAlpha() {
            return mPartAlpha;
        }
        public long getPartId() {
            return mPartId;
        }
        public String getPartName() {
            return mPartName;
        }

        public void setConfigPath(final String configPath) {
            mConfigPath = configPath;
        }
        /**
         * 设置美妆子项透明度
         */
        public void setPartAlpha(float alpha) {
            // The alpha is sent to the track only when the track is valid, addressed by part id
            // and, in multi-face mode, by this part's face id; the stored alpha changes only in
            // that case. updatePart writes mPartAlpha directly because that value already comes
            // from the track.
            if (isTrackValid()) {
                if (isMultiFaceType2()) {
                    ((MTARMakeupTrack) track).setArFaceGroupAlpha(mPartId, alpha, mFaceId);
                }else {
                    ((MTARMakeupTrack) track).setARGroupAlpha(mPartId, alpha);
                }
                mPartAlpha = alpha;
            }
        }
    }


}
