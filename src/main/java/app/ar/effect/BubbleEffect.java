/*
 * Base for AR bubble effects that keeps an MTARBubbleModel and its native track in step. Setters
 * push a value to the track and copy the same value into the model. applyModel pushes a saved
 * model onto the track and then sets trackSynced; from then on, getCenter and getRotateAngle read
 * the track instead of the model. The inner AnimationEditor edits the in, out, mid and loop
 * animations: each call records the change in the model first, then applies it to an attribs
 * track. release frees the editor's own track before the base release runs.
 */
package app.ar.effect;

import android.graphics.PointF;
import android.text.TextUtils;

import androidx.compose.runtime.GarsaRioLogger;

import com.renvozo.library.mtmediakit.ar.model.MTARBubbleModel;
import com.renvozo.library.mtmediakit.constants.MTARAnimationPlace;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTDetectionTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARAttribsTrack;
import com.renvozo.mvar.MTARITrack;

import app.config.SaveConfig;

public abstract class BubbleEffect<T extends MTITrack, M extends MTARBubbleModel> extends AREffectBase<T, M> {

    /**
     * Checked only by applyModel: while false, the face tracing and material detection settings
     * stored in the model are not pushed to the track.
     */
    public boolean faceTracingEnabled = false;
    /**
     * This stays false until applyModel has run. Until then getCenter and getRotateAngle read the
     * model rather than the track, and onTrackAttached does not move the bubble.
     */
    public boolean trackSynced        = false;

    public BubbleEffect(MTARBubbleModel model) {
        super(model);
    }

    @Override
    public final void onTrackAttached(SaveConfig config, MTITrack track, int effectNum) {
        if (!isTrackValid()) {
            return;
        }
        // 只有以下类型的变化才按track更新泡泡位置
        switch (effectNum) {
            case 22:
            case 4:
            case 14:
            case 12:
            case 16:
                if (model != null && trackSynced) {
                    ((MTARBubbleModel) model).setBubblePositionByTrack(config, track);
                }
                break;
        }
    }

    @Override
    public final void setRotateScaleFlags(int flags) {
        super.setRotateScaleFlags(flags);
        ((MTARBubbleModel) model).setRotateAndScaleMark(flags);
    }

    @Override
    public final void setAlpha2(float alpha) {
        super.setAlpha2(alpha);
        ((MTARBubbleModel) model).setAlpha(alpha);
    }

    /**
     * 泡泡支持编辑动画
     */
    public final class AnimationEditor {

        public MTARAnimationPlace   place;
        /**
         * Optional attribs track owned by the editor. When it is null, getTrack uses the effect's
         * own track instead, and release frees and clears it.
         */
        public MTARAttribsTrack     track;
        /**
         * Starts true and turns false after the first runAnimation or updateAnimation.
         * clearAnimation does not set it back.
         */
        public boolean anim_none = true;

        /** The effect this editor animates. */
        public final BubbleEffect<T, M> getOwner() {
            return BubbleEffect.this;
        }

        /**
         * True only when there is an attribs track to act on (the editor's own, or else the
         * effect's track if it is an MTARAttribsTrack) and the effect's track is valid. Every
         * editor method returns at once when this is false, leaving both model and track
         * unchanged.
         */
        public final boolean isTrackReady() {
            return (track != null || BubbleEffect.this.track instanceof MTARAttribsTrack) && isTrackValid();
        }

        /**
         * The cast is reached only when isTrackReady has passed with the editor's own track null,
         * which means the effect's track is an MTARAttribsTrack.
         */
        public final MTARAttribsTrack getTrack() {
            return track != null ? track : (MTARAttribsTrack) BubbleEffect.this.track;
        }

        /**
         * 通过配置文件路径设置特效的某一类动画
         * @param animPosType {@link MTARAnimationPlace}
         * @param animConfigJsonPath 动画配置文件路径
         */
        public final void runAnimation(MTARAnimationPlace animPosType, String animConfigJsonPath) {
            if (!isTrackReady()) {
                return;
            }
            switch (animPosType) {
                case PLACE_IN:
                    ((MTARBubbleModel) model).getInPlaceAnimation()
                            .setConfigPath(animConfigJsonPath);
                    break;
                case PLACE_OUT:
                    ((MTARBubbleModel) model).getOutPlaceAnimation()
                            .setConfigPath(animConfigJsonPath);
                    break;
                case PLACE_MID:
                    ((MTARBubbleModel) model).getMidPlaceAnimation()
                            .setConfigPath(animConfigJsonPath);
                    break;
                case PLACE_LOOP:
                    ((MTARBubbleModel) model).getLoopPlaceAnimation()
                            .setConfigPath(animConfigJsonPath);
                    break;
            }
            anim_none = false;
            // The place is turned into a track action through getAction. Unlike updateAnimation,
            // this call is not wrapped in beginUpdate and endUpdate.
            getTrack().runAction(animPosType.getAction(), animConfigJsonPath);
        }

        /**
         * 通过配置文件路径设置特效的某一类动画，并在更新前后通知特效.
         * @param animPosType {@link MTARAnimationPlace}
         * @param animConfigJsonPath 动画配置文件路径
         */
        public final void updateAnimation(MTARAnimationPlace animPosType, String animConfigJsonPath) {
            if (!isTrackReady()) {
                return;
            }
            switch (animPosType) {
                case PLACE_IN:
                    ((MTARBubbleModel) model).getInPlaceAnimation()
                            .setConfigPath(animConfigJsonPath);
                    break;
                case PLACE_OUT:
                    ((MTARBubbleModel) model).getOutPlaceAnimation()
                            .setConfigPath(animConfigJsonPath);
                    break;
                case PLACE_MID:
                    ((MTARBubbleModel) model).getMidPlaceAnimation()
                            .setConfigPath(animConfigJsonPath);
                    break;
                case PLACE_LOOP:
                    ((MTARBubbleModel) model).getLoopPlaceAnimation()
                            .setConfigPath(animConfigJsonPath);
                    break;
            }
            anim_none = false;
            // Only the track call sits between beginUpdate and endUpdate; the model was already
            // changed above, outside that bracket.
            beginUpdate();
            getTrack().runAction(animPosType.getAction(), animConfigJsonPath);
            endUpdate();
        }

        /**
         * 设置特效 某一类动画 的持续时间
         * @param animPosType {@link MTARAnimationPlace}
         * @param timeMS      时长
         */
        public final void setAnimationDuration(MTARAnimationPlace animPosType, long timeMS) {
            if (!isTrackReady()) {
                return;
            }

            switch (animPosType) {
                case PLACE_IN:
                    ((MTARBubbleModel) model).getInPlaceAnimation().setDuration(timeMS);
                    break;
                case PLACE_OUT:
                    ((MTARBubbleModel) model).getOutPlaceAnimation().setDuration(timeMS);
                    break;
                case PLACE_MID:
                    ((MTARBubbleModel) model).getMidPlaceAnimation().setDuration(timeMS);
                    break;
                case PLACE_LOOP:
                    ((MTARBubbleModel) model).getLoopPlaceAnimation().setDuration(timeMS);
                    break;
            }
            // Only the duration changes: start time and speed are read back from the track for the
            // same action and passed through unchanged. Example: an in-animation at start 0 and
            // speed 1.0, set to 500 ms, becomes updateAction(action, 0, 500, 1.0).
            getTrack().updateAction(animPosType.getAction(),
                                    getTrack().getActionStartTime(animPosType.getAction()),
                                    timeMS,
                                    getTrack().getActionSpeed(animPosType.getAction()));
        }

        /**
         * 设置特效 某一类动画 播放速度
         * @param animPosType {@link MTARAnimationPlace}
         * @param speed       基准速度值是1.0f
         */
        public final void setAnimationSpeed(MTARAnimationPlace animPosType, float speed) {
            if (!isTrackReady()) {
                return;
            }

            switch (animPosType) {
                case PLACE_IN:
                    ((MTARBubbleModel) model).getInPlaceAnimation().setSpeed(speed);
                    break;
                case PLACE_OUT:
                    ((MTARBubbleModel) model).getOutPlaceAnimation().setSpeed(speed);
                    break;
                case PLACE_MID:
                    ((MTARBubbleModel) model).getMidPlaceAnimation().setSpeed(speed);
                    break;
                case PLACE_LOOP:
                    ((MTARBubbleModel) model).getLoopPlaceAnimation().setSpeed(speed);
                    break;
            }
            // Start time and duration are read back from the track, and the speed is passed as
            // given. Example: start 100, duration 800 and speed 2.0 give updateAction(action, 100,
            // 800, 2.0).
            getTrack().updateAction(animPosType.getAction(),
                                    getTrack().getActionStartTime(animPosType.getAction()),
                                    getTrack().getActionDuration(animPosType.getAction()),
                                    speed);
        }

        /**
         * 设置特效 某一类动画 的起始时间.
         * @param animPosType {@link MTARAnimationPlace}
         * @param timeMS      起始时间
         */
        public final void setAnimationStartTime(MTARAnimationPlace animPosType, long timeMS) {
            if (!isTrackReady()) {
                return;
            }

            switch (animPosType) {
                case PLACE_IN:
                    ((MTARBubbleModel) model).getInPlaceAnimation().setStartTime(timeMS);
                    break;
                case PLACE_OUT:
                    ((MTARBubbleModel) model).getOutPlaceAnimation().setStartTime(timeMS);
                    break;
                case PLACE_MID:
                    ((MTARBubbleModel) model).getMidPlaceAnimation().setStartTime(timeMS);
                    break;
                case PLACE_LOOP:
                    ((MTARBubbleModel) model).getLoopPlaceAnimation().setStartTime(timeMS);
                    break;
            }
            // The new start replaces the old one, while duration and speed are read back from the
            // track for the same action.
            getTrack().updateAction(animPosType.getAction(),
                                    timeMS,
                                    getTrack().getActionDuration(animPosType.getAction()),
                                    getTrack().getActionSpeed(animPosType.getAction()));
        }

        /**
         * 清除指定位置的动画.
         * @param animPosType {@link MTARAnimationPlace}
         * @return 是否清除成功
         */
        public final boolean clearAnimation(MTARAnimationPlace animPosType) {
            // Returns false without touching the model when no track is ready.
            if (!isTrackReady()) {
                return false;
            }
            switch (animPosType) {
                case PLACE_IN:
                    ((MTARBubbleModel) model).clearInPlaceAnimation();
                    break;
                case PLACE_OUT:
                    ((MTARBubbleModel) model).clearOutPlaceAnimation();
                    break;
                case PLACE_MID:
                    ((MTARBubbleModel) model).clearMidPlaceAnimation();
                    break;
                case PLACE_LOOP:
                    ((MTARBubbleModel) model).clearLoopPlaceAnimation();
                    break;
            }
            // The model's animation was cleared above whatever happens here, so a false result
            // from removeAction leaves model and track out of step.
            return getTrack().removeAction(animPosType.getAction());
        }

        public final void setBlendMode(int blendMode) {
            if (!isTrackReady()) {
                return;
            }
            // Not tied to any animation place: the track gets the blend attribute first, then the
            // model records it.
            getTrack().setBlendAttrib(blendMode);
            ((MTARBubbleModel) model).setBlendMode(blendMode);
        }

        /**
         * 设置某一动画的持续时间.
         * @param animPosType {@link MTARAnimationPlace}
         * @param timeMS      时长
         */
        public final void updateDuration(MTARAnimationPlace animPosType, long timeMS) {
            // Same steps as setAnimationDuration, except the track update is wrapped in
            // beginUpdate and endUpdate.
            if (!isTrackReady()) {
                return;
            }

            switch (animPosType) {
                case PLACE_IN:
                    ((MTARBubbleModel) model).getInPlaceAnimation().setDuration(timeMS);
                    break;
                case PLACE_OUT:
                    ((MTARBubbleModel) model).getOutPlaceAnimation().setDuration(timeMS);
                    break;
                case PLACE_MID:
                    ((MTARBubbleModel) model).getMidPlaceAnimation().setDuration(timeMS);
                    break;
                case PLACE_LOOP:
                    ((MTARBubbleModel) model).getLoopPlaceAnimation().setDuration(timeMS);
                    break;
            }
            beginUpdate();
            getTrack().updateAction(animPosType.getAction(),
                                    getTrack().getActionStartTime(animPosType.getAction()), timeMS,
                                    getTrack().getActionSpeed(animPosType.getAction()));
            endUpdate();
        }

        /**
         * 重置某一动画的速度，恢复到原始速度1.0f.
         * @param animPosType {@link MTARAnimationPlace}
         */
        public final void resetSpeed(MTARAnimationPlace animPosType) {
            // The speed is fixed at 1.0f in both model and track, while start time and duration
            // are read back from the track.
            if (!isTrackReady()) {
                return;
            }
            switch (animPosType) {
                case PLACE_IN:
                    ((MTARBubbleModel) model).getInPlaceAnimation().setSpeed(1.0f);
                    break;
                case PLACE_OUT:
                    ((MTARBubbleModel) model).getOutPlaceAnimation().setSpeed(1.0f);
                    break;
                case PLACE_MID:
                    ((MTARBubbleModel) model).getMidPlaceAnimation().setSpeed(1.0f);
                    break;
                case PLACE_LOOP:
                    ((MTARBubbleModel) model).getLoopPlaceAnimation().setSpeed(1.0f);
                    break;
            }
            beginUpdate();
            getTrack().updateAction(animPosType.getAction(),
                                    getTrack().getActionStartTime(animPosType.getAction()),
                                    getTrack().getActionDuration(animPosType.getAction()),
                                    1.0f);
            endUpdate();
        }

        /**
         * 设置某一动画的开始时间.
         * @param animPosType {@link MTARAnimationPlace}
         * @param timeMS      起始时间
         */
        public final void updateStartTime(MTARAnimationPlace animPosType, long timeMS) {
            // Same steps as setAnimationStartTime, except the track update is wrapped in
            // beginUpdate and endUpdate.
            if (!isTrackReady()) {
                return;
            }

            switch (animPosType) {
                case PLACE_IN:
                    ((MTARBubbleModel) model).getInPlaceAnimation().setStartTime(timeMS);
                    break;
                case PLACE_OUT:
                    ((MTARBubbleModel) model).getOutPlaceAnimation().setStartTime(timeMS);
                    break;
                case PLACE_MID:
                    ((MTARBubbleModel) model).getMidPlaceAnimation().setStartTime(timeMS);
                    break;
                case PLACE_LOOP:
                    ((MTARBubbleModel) model).getLoopPlaceAnimation().setStartTime(timeMS);
                    break;
            }
            beginUpdate();
            getTrack().updateAction(animPosType.getAction(),
                                    timeMS,
                                    getTrack().getActionDuration(animPosType.getAction()),
                                    getTrack().getActionSpeed(animPosType.getAction()));
            endUpdate();
        }
    }

    /**
     * Created on first use by getAnimationEditor and then kept. release reads it to free the
     * editor's own track.
     */
    public AnimationEditor animationEditor;

    public AnimationEditor getAnimationEditor() {
        // While the track is invalid, this returns null and creates nothing. Otherwise every call
        // returns the same instance.
        if (isTrackValid()) {
            if (animationEditor == null) {
                animationEditor = new AnimationEditor();
            }
            return animationEditor;
        }
        return null;
    }

    /**
     * 设置人脸跟踪标记
     */
    public final void setFaceTracing(boolean trace) {
        if (!isTrackValid()) {
            return;
        }
        // Tracks that are not MTARITrack are ignored. Turning tracing on first gets a detection
        // track from the editor's track manager and binds it before the flag is set; turning it
        // off only clears the flag and leaves any earlier binding in place.
        if (track instanceof MTARITrack) {
            if (trace) {
                MTDetectionTrack detector = getEditor().trackManager.ensureDetectionTrack();
                ((MTARITrack) track).bindDetect(detector);
            }
            ((MTARITrack) track).setApplyFaceTracing(trace);
        }
    }

    /**
     * 设置是否使用素材识别结果
     */
    public final void setApplyMaterialDetect(boolean applyMaterialDetect) {
        // Track and model change together, and only when the track is a valid MTARITrack;
        // otherwise the model keeps its old value.
        if (isTrackValid() && (track instanceof MTARITrack)) {
            ((MTARITrack) track).setApplyMaterialDetectData(applyMaterialDetect);
            ((MTARBubbleModel) model).setApplyMaterialDetectData(applyMaterialDetect);
            GarsaRioLogger.logDebug("OffScreenRenderProgressTask", "setApplyMaterialDetectData: " + applyMaterialDetect);
        }
    }

    /**
     * 设置偏移量
     */
    public final void setOffsetPosition(long offsetPosition) {
        // Unlike the setters above, the model is written even when the track is invalid or is not
        // an MTARITrack. Only the track call is guarded.
        if (isTrackValid() && (track instanceof MTARITrack)) {
            ((MTARITrack) track).setOffsetPosition(offsetPosition);
        }
        ((MTARBubbleModel) model).setOffsetPosition(offsetPosition);
    }

    @Override
    public final boolean release() {
        // The editor's own track is released and nulled so a second release does not free it
        // again. The base release then handles the effect's track and supplies the result.
        AnimationEditor editor = animationEditor;
        if (editor != null && editor.track != null) {
            editor.track.release();
            editor.track = null;
        }
        return super.release();
    }

    /**
     * 将当前的修改同步到模型并返回.
     * @return {@link MTARBubbleModel}
     */
    @Override
    public <T extends MTBaseEffectModel> T extractModel() {
        // applyAttrsConfig writes the current attributes into the model before it is returned.
        // When the track is invalid or the model is null, this logs a warning and returns null.
        if (isTrackValid()) {
            if (model != null) {
                applyAttrsConfig((MTARBubbleModel) model);
                return (T) model;
            }
        }
        GarsaRioLogger.logWarning("MTARBubbleEffect", "cannot extractChangeDataToModel, " + model);
        return null;
    }

    public void applyModel(MTARBubbleModel model) {
        // Pushes the saved model onto the effect in a fixed order: touch flag, rotate and scale
        // flags, center, flip, angle, scale, alpha. Flip is the only step guarded by track
        // validity here.
        setTouchFlag(model.getTouchEventFlag());
        setRotateScaleFlags(model.getRotateAndScaleMark());
        setCenter(model.getCenterX(), model.getCenterY());
        int flipVertical = model.getFlip();
        if (isTrackValid()) {
            model.setFlip(flipVertical);
            track.setFlip(flipVertical);
        }
        setRotateAngle(model.getRotateAngle());
        setScale(model.getScaleX(), model.getScaleY());
        setAlpha2(model.getAlpha());
        // This is set even when the effect is invalid. After that, getCenter returns (0,0) and
        // getRotateAngle returns 0 until the effect is valid again.
        trackSynced = true;
        // Everything below runs only when faceTracingEnabled is set. Face tracing takes
        // precedence, and each branch switches the other detection mode off before switching its
        // own on.
        if (!faceTracingEnabled) {
            return;
        }

        // Face tracing branch: material detection goes off, tracing goes on, then the tracing id,
        // the offset and the need-hidden flag are copied to the track when it is a valid
        // MTARITrack.
        if (model.isApplyFaceTracing()) {
            setApplyMaterialDetect(false);
            setFaceTracing(true);
            long tracingId = model.getFaceTracingId();
            if (isTrackValid() && (track instanceof MTARITrack)) {
                ((MTARITrack) track).setFaceTracingId(tracingId);
            }
            model.setFaceTracingId(tracingId);
            setOffsetPosition(model.getOffsetPosition());

            boolean applyFaceTrackingNeedHidden = model.isApplyFaceTrackingNeedHidden();
            if (isTrackValid() && (track instanceof MTARITrack)) {
                ((MTARITrack) track).setApplyFaceTrackingNeedHidden(applyFaceTrackingNeedHidden);
                model.setApplyFaceTrackingNeedHidden(applyFaceTrackingNeedHidden);
            }
        } else {
            // Material tracking is used only when the model asks for it and has a non-empty
            // tracing-data path. If either check fails, neither detection mode is changed on the
            // track.
            if (model.isApplyMaterialDetectData() && !TextUtils.isEmpty(model.getMtMaterialTracingDataJsonPath())) {
                setApplyMaterialDetect(true);
                setFaceTracing(false);
                String mtMaterialTracingDataJsonPath = model.getMtMaterialTracingDataJsonPath();
                if (!TextUtils.isEmpty(mtMaterialTracingDataJsonPath) && isTrackValid() && track instanceof MTARITrack) {
                    ((MTARITrack) track).setMaterialTracingDataJsonPath(mtMaterialTracingDataJsonPath);
                    model.setMtMaterialTracingDataJsonPath(mtMaterialTracingDataJsonPath);
                }
                setOffsetPosition(model.getOffsetPosition());
                boolean applyMaterialTrackingNeedHidden = model.isApplyMaterialTrackingNeedHidden();
                if (isTrackValid() && (track instanceof MTARITrack)) {
                    ((MTARITrack) track).setApplyMaterialTrackingNeedHidden(applyMaterialTrackingNeedHidden);
                    model.setApplyMaterialTrackingNeedHidden(applyMaterialTrackingNeedHidden);
                }
            }
        }
    }

    /**
     * Three cases. Before applyModel, the model's center is returned; after it, the track's center
     * if the track is valid; otherwise (0,0). Example: a model center of (0.5, 0.3) is returned
     * before applyModel whatever the track holds.
     */
    @Override
    public final PointF getCenter() {
        if (!trackSynced) {
            return new PointF(((MTARBubbleModel) model).getCenterX(), ((MTARBubbleModel) model).getCenterY());
        } else if (isTrackValid()) {
            return new PointF(track.getCenterX(), track.getCenterY());
        } else {
            return new PointF(0, 0);
        }
    }

    /**
     * Follows the same three cases as getCenter: the model's angle before applyModel, then the
     * track's angle, or 0 when the track is invalid.
     */
    @Override
    public final float getRotateAngle() {
        if (!trackSynced) {
            return ((MTARBubbleModel) model).getRotateAngle();
        } else if (isTrackValid()) {
            return track.getRotateAngle();
        }
        return 0f;
    }
}
