/*
 * Generic effect that pairs a media track with the model describing it. The constructor builds the
 * track through the subclass's createTrack, stores the track id in the model and keeps the range
 * config. Setters write a value to the model first and then push the model's stored value to the
 * track, which keeps the two in step. Most setters and getters check isTrackValid, which also
 * requires the editor to be alive, and fall back to fixed defaults otherwise. initKeyFrames must
 * run before any keyframe call, and release frees both the main track and the detection track.
 */
package app.matte;

import android.graphics.PointF;

import androidx.compose.runtime.GarsaRioLogger;

import app.util2.CommonUtils2;

import app.garsario.serial.TimeLineUtils;

import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.model.MTBorder;
import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForEffectBusiness;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.library.mtmediakit.model.timeline.MTFilterModel;
import com.renvozo.library.mtmediakit.model.timeline.MTMusicModel;
import com.renvozo.library.mtmediakit.model.timeline.MTPipModel;
import com.renvozo.library.mtmediakit.model.timeline.MTTrackMatteModel;
import com.renvozo.media.mtmvcore.MTDetectionTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVConfig;

import java.util.ArrayList;

import app.config.SaveConfig;

/**
 *   特效基类，与Model绑定关联，Track的数据改动同步到绑定的Model中
 */
public abstract class TrackEffect<T extends MTITrack, M extends MTBaseEffectModel> extends EffectBase {

    public T track;     //操作Track
    public M model;     //存储Track基础数据

    public MTRangeConfig rangeConfig;

    public ArrayList<MTBorder> borders = new ArrayList<>();

    public MTDetectionTrack detectionTrack;        //检测轨道

     //关键帧
    public KeyFrameForEffectBusiness keyFrameBusiness;


    public int noneId = -100000;


    public TrackEffect(MTBaseEffectModel effectModel, MTRangeConfig cfg, String withCategory) {
        // specialId was already assigned by the EffectBase constructor, so the model takes the
        // effect's id before the track exists.
        effectModel.setSpecialId(specialId);
        path = effectModel.getConfigPath();
        MTITrack t = null;
        if (!TimeLineUtils.isTrackValid(t)) {
            //没有Track？则尝试创建
            t = createTrack((M) effectModel);
            if (!TimeLineUtils.isTrackValid(t)) {
                GarsaRioLogger.logWarning("MTBaseEffect", "cannot create effect, is not valid, path:" + effectModel.getConfigPath());
                // On failure the effect is left without track, model or range config; factories
                // such as createMusicEffect detect this by checking the track.
                return;
            }
            effectModel.setEffectId(t.getTrackID());
        }
        this.track = (T) t;
        this.rangeConfig = cfg;
        this.model = (M) effectModel;
        GarsaRioLogger.logDebug("MTBaseEffect", "create track," + withCategory + TimeLineUtils.describeTrack(t));
    }


    /** 空实现，供派生类重写 */
    public void onTrackAttached(SaveConfig config, MTITrack track, int index) {

    }

    @Override
    public boolean release() {
        if (!isTrackValid()) {
            return false;
        }
        String oldDes = TimeLineUtils.describeTrack(track);
        // The track is released before the fields are cleared, and path and track are nulled so
        // later calls no longer reach the released track.
        track.release();

        path = null;

        track = null;
        GarsaRioLogger.logDebug("MTBaseEffect", "release effect, pointer:" + oldDes);
        // The detection track is released only if it is valid; release still returns true when
        // there is none.
        if (TimeLineUtils.isTrackValid(detectionTrack)) {
            String oldDes1 = TimeLineUtils.describeTrack(detectionTrack);
            GarsaRioLogger.logDebug("MTBaseEffect", "release detect track, pointer:" + oldDes1);
            detectionTrack.release();
            detectionTrack = null;
        }

        return true;

    }

    /** 把模型中的中心点、缩放、旋转角度和次级层级同步给轨道 */
    public void syncTrackState() {
        // Each step re-checks validity. Center and rotation go through setters that route the
        // value through the model before it reaches the track.
        if (!isTrackValid()) {
            return;
        }

        setCenter(model.getCenterX(), model.getCenterY());
        float curScaleX = model.getScaleX();
        float curScaleY = model.getScaleY();
        if (isTrackValid()) {
            track.setScale(curScaleX, curScaleY);

            model.setScale(curScaleX, curScaleY);
        }

        float curRotateAngle = model.getRotateAngle();
        setRotateAngle(curRotateAngle);
        int minorZOrder = model.getMinorOrder();
        if (isTrackValid()) {
            track.setMinorZOrder(minorZOrder);
            model.setMinorOrder(minorZOrder);
        }

    }

    /** 绑定新的模型及其范围配置，保留当前轨道 */
    public boolean bindModel(MTBaseEffectModel effectModel) {
        // The track is kept, while the id, range config and model all come from the new model, so
        // its special id replaces the effect's own.
        this.specialId = effectModel.getSpecialId();
        T t = this.track;
        MTRangeConfig attrsConfig = effectModel.getAttrsConfig();
        this.track = t;
        this.rangeConfig = attrsConfig;
        this.model = (M) effectModel;

        return true;
    }

    /** 通知编辑器该特效已变更 */
    public void notifyEditor() {
        // The editor is initialized first, then its effect manager refreshes its snapshot with the
        // editor's effect list and this effect.
        if (getEditor() != null) {
            getEditor().ensureInitialized();
            getEditor().effectManager.updateSnapshotEffects(getEditor().effects, this);
        }
    }

    public final void setKeyframeCenter(float x, float y){
        if (!isTrackValid()){
            return;
        }
        // Keyframe writes happen only when keyFrameBusiness.m() is true. Values failing
        // CommonUtils2.isFiniteFloat are replaced by 0.5 for the keyframe only, while setCenter
        // below still receives the raw values.
        if (isTrackValid() && keyFrameBusiness.m()) {
            float keyframeX = CommonUtils2.isFiniteFloat(x) ? x : 0.5f;
            float keyframeY = CommonUtils2.isFiniteFloat(y) ? y : 0.5f;
            track.setKeyframeCenter(keyframeX, keyframeY);
            refreshModelsForKeyFrames(track);
        }
        setCenter(x, y);
    }

    public final void setKeyframeScale(float scaleX, float scaleY) {
        if (!isTrackValid()) {
            return;
        }
        if (isTrackValid() && keyFrameBusiness.m()) {
            // Only scaleX feeds the keyframe and is replaced by 1.0 if it fails isFiniteFloat;
            // both axes still go to the track and model below.
            float keyframeScale = CommonUtils2.isFiniteFloat(scaleX) ? scaleX : 1.0f;
            track.setKeyframeScale(keyframeScale);
            refreshModelsForKeyFrames(track);
        }
        if (isTrackValid()) {
            track.setScale(scaleX, scaleY);
            model.setScale(scaleX, scaleY);
        }
    }

    public void setScale(float scaleX, float scaleY) {
        if (isTrackValid()) {
            track.setScale(scaleX, scaleY);
            model.setScale(scaleX, scaleY);
        }
    }

    public final void setTouchSelected(boolean selected) {
        if (!isTrackValid()) {
            return;
        }
        if (selected) {
            // Deselecting does not call the track; it resets the selected listener through the
            // static MTMVConfig call instead.
            track.selectedToTouchEventDispatcher(true);
        } else {
            MTMVConfig.resetEventDispatcherSelectedListener();
        }
    }

    public void setTouchFlag(String flag) {
        if (!isTrackValid() || flag == null) {
            return;
        }
        track.setTouchEventFlag(flag);
        model.setTouchEventFlag(flag);
    }

    public final String getTouchFlag() {
        if (isTrackValid()) {
            return track.getTouchEventFlag();
        }
        return "";
    }

    public final void setVertexMarkFlags() {
        if (!isTrackValid()) {
            return;
        }
        track.setLayerVertexMarkFlags(30L);

    }

    public final void setVertexMarkRadius(int radius) {
        if (!isTrackValid()) {
            return;
        }

        track.setLayerVertexMarkRadius(radius);

    }

    public void setRotateScaleFlags(int flags) {
        if (!isTrackValid()) {
            return;
        }

        track.setLayerVertexRotateScaleFlags(flags);
        model.setRotateAndScaleMark(flags);
    }

    /** 把当前特效的标识、标签和范围配置填入给定模型 */
    public <M extends MTBaseEffectModel> M fillDataToModel(M model) {
        // A null model is logged and null is returned. Otherwise the given model is filled in
        // place and the same instance is returned. The method's type parameter M shadows the
        // class's M.
        if (model == null) {
            GarsaRioLogger.logError("MTBaseEffect", "cannot fillDataToModel param is null");
            return null;
        }
        model.setSpecialId(specialId);
        model.setTag(tag);
        model.setAttrsConfig(rangeConfig);
        return model;
    }

    @Override
    public abstract TrackEffect clone();

    public final void refreshKeyFrames() {
        keyFrameBusiness.s();
    }

    /**
     * Only PIP, MUSIC, MATTE and Filter map to a model class; the path, start and duration are
     * then set on the new model.
     */
    public static MTBaseEffectModel createModel(MTMediaEffectType categoryType, String path, long startTime, long duration) {
        MTBaseEffectModel effectModel = null;
        switch (categoryType) {
            case PIP:
                effectModel = new MTPipModel();
                break;
            case MUSIC:
                effectModel = new MTMusicModel();
                break;
            case MATTE:
                effectModel = new MTTrackMatteModel();
                break;
            case Filter:
                effectModel = new MTFilterModel();
                break;
        }
        effectModel.setConfigPath(path);
        effectModel.setStartTime(startTime);
        effectModel.setDuration(duration);
        return effectModel;
    }

    public final boolean isKeyFrameOn() {
        // Like refreshKeyFrames and the keyframe setters, this needs keyFrameBusiness to have been
        // set by initKeyFrames.
        return keyFrameBusiness.y();
    }

    /**
     * 刷新关键帧
     *
     */
    public void refreshModelsForKeyFrames(MTITrack track) {
        model.refreshModelsForKeyFrames(null, track);
    }

    //----------Modifiers

    public void setCenter(float centerX, float centerY) {
        // The model is written first and read back, so the track receives whatever value the model
        // stored.
        model.setCenter(centerX, centerY);

        centerX = model.getCenterX();
        centerY = model.getCenterY();
        track.setCenter(centerX, centerY);
    }

    public final void setRotateAngle(float angle) {
        if (!isTrackValid()) {
            return;
        }

        model.setRotateAngle(angle);
        // As in setCenter, the angle is taken back from the model before it reaches the track.
        angle = model.getRotateAngle();
        track.setRotateAngle(angle);
    }

    public void setStartTime(long startTime) {
        if (isTrackValid()) {
            // Only the track's start position changes here; MusicEffect overrides this to update
            // its model as well.
            track.setStartPos(startTime);
        } else {
            GarsaRioLogger.logError("MTBaseEffect", "cannot setStartTime, track is not valid");
        }
    }
    /** The time the effect is previewed at while it is selected; 0 while its actions are hidden. */
    public long previewTime;

    public final void setPreviewTime(long previewTime) {
        this.previewTime = previewTime;
    }

    public void setVisible(boolean visible) {
        if (isTrackValid()) {
            track.setVisible(visible);
        } else {
            GarsaRioLogger.logWarning("MTBaseEffect", "cannot setVisible, track is not valid");
        }
    }
    public void setZOrder(int zOrder) {
        if (isTrackValid()) {
            track.setZOrder(zOrder);
        }

    }


    //----------MVGetOnly
    public PointF getCenter() {

    if (isTrackValid()) {
        return new PointF(track.getCenterX(), track.getCenterY());
    }
        // Getters fall back to neutral values on an invalid track: center (0, 0), rotation angle 0
        // and scale 1.
        return new PointF(0.0F, 0.0F);


    }

    public long getDuration() {
        if (isTrackValid()) {
            return track.getDuration();
        }

        GarsaRioLogger.logError("MTBaseEffect", "cannot getDuration, track is not valid");
        // -1 marks an invalid track, as in getOriginStartTime, getStartTime and getTrackId.
        return -1;
    }

    public final boolean isSyncKeyframeWithClip() {
        // The l() model is consulted only when keyFrameBusiness.v() is true; otherwise the answer
        // is false.
        MTBaseEffectModel model = keyFrameBusiness.v() ? keyFrameBusiness.l() : null;
        return model != null && model.getEnableSyncKeyframeWithClipOrPip();
    }

    public final long getOriginStartTime() {
        if (isTrackValid()) {
            return track.getOriginStartPos();
        }
        GarsaRioLogger.logError("MTBaseEffect", "cannot getOriStartTime, track is not valid");
        return -1;
    }

    public float getRotateAngle() {
        if (isTrackValid()) {
            return track.getRotateAngle();
        }
        return 0;
    }

    public final float getScaleX() {
        if (isTrackValid()) {
            return track.getScaleX();
        }

        return 1;
    }

    public final long getStartTime() {
        if (isTrackValid()) {
            return track.getStartPos();
        }

        GarsaRioLogger.logError("MTBaseEffect", "cannot getStartTime, track is not valid");
        return -1;
    }

    public MTBaseEffectModel newModel() {
        // Subclasses that can copy their model override this, as FilterEffect does.
        throw new RuntimeException("not support");
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public int getTrackId() {
        if (isTrackValid()) {
            return track.getTrackID();
        }
        return -1;
    }

    /**
     * 特效层或者媒体层当前轨道是否有效，且编辑器仍存在
     *
     * @return 如果当前Track无效返回false；有效返回true
     */
    @Override
    public boolean isTrackValid() {
        // Valid means the track passes TimeLineUtils.isTrackValid and the weakly held editor is
        // still alive, so every guarded method stops working once the editor is gone.
        return TimeLineUtils.isTrackValid(track) && getEditor() != null;
    }


    /**
     * 初始化effect的关键帧业务
     */
    public final void initKeyFrames() {
        // Must run before any keyframe method; clone and createMusicEffect call it right after
        // constructing the effect.
        keyFrameBusiness = createKeyFrameBusiness();
    }

    public KeyFrameForEffectBusiness createKeyFrameBusiness() {
        // The default business is labeled "MTBaseEffect" and receives this effect in its b field;
        // FilterEffect supplies its own.
        KeyFrameForEffectBusiness business = new KeyFrameForEffectBusiness<>("MTBaseEffect");
        business.b = this;
        return business;
    }

    public abstract MTITrack createTrack(M effectModel);

}
