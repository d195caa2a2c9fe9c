/*
 * Wraps a picture-in-picture media clip as a timeline track effect, keeping the clip held by its
 * MTPipModel and the native track in step. create builds the model and track from a clip, fixes
 * the trim range and speed, then calls syncTrackState. syncTrackState pushes the clip's flip,
 * rotation, centre, scale, audio, deformation, stabilization and repeat settings onto the track.
 * Most track writes happen between getPlayer().lockPlayer() and unlockPlayer(), and nearly every
 * step re-checks isTrackValid. Setters such as setAlpha3, setStartTime and setTouchFlag write the
 * same value to both the track side and the model, and clone deep-copies the clip and runs it back
 * through create.
 */
package app.matte;

import android.renderscript.Matrix4f;
import android.util.Pair;

import androidx.compose.runtime.GarsaRioLogger;

import com.google.gson.Gson;
import com.renvozo.library.mtmediakit.constants.MTMediaClipFlipType;
import com.renvozo.library.mtmediakit.constants.MTMediaClipSpeedMode;
import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.constants.MTMediaTimelineUpdateItem;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForEffectBusiness;
import com.renvozo.library.mtmediakit.model.MusicValue;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.library.mtmediakit.model.timeline.MTPipModel;
import com.renvozo.media.mtmvcore.MTIMediaTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVTrack;

import app.editor.MTEditHelper;
import app.editor.MediaEditor;
import app.editor.MediaManager;

import app.util2.CommonUtils2;

import java.lang.ref.Reference;
import java.util.List;

import app.garsario.serial.ClassTagRegistry;
import app.garsario.serial.TimeLineUtils;

import app.config.SaveConfig;

/**
 * Methods cast model to MTPipModel without a type check, so the bound model must be one for any of
 * them to work.
 */
public final class PipEffect extends TrackEffect {

    public PipEffect(MTPipModel model) {
        // The base class receives a new range config and the PIP effect type name.
        super(model, new MTRangeConfig(), MTMediaEffectType.PIP.name());
    }

    /**
     * Returns null when the track built for the new model is not valid or the model holds no clip;
     * otherwise it sets up touch, fixes speed and trim range in a set order, and ends with a full
     * sync.
     */
    public static PipEffect create(final MTSingleMediaClip clip, final long timelineStartTime) {
        PipEffect effect = null;
        MTMediaEffectType Type = MTMediaEffectType.PIP;
        // The model is built from the clip's path and duration at the given timeline start and
        // cast to MTPipModel.
        MTPipModel model = (MTPipModel) createModel(Type, clip.getPath(), timelineStartTime,
                clip.getDuration());
        model.setClip(clip);

        PipEffect pipEffect = new PipEffect(model);
        MTITrack track = pipEffect.track;

        // Key frames are set up before the validity check, so this runs even when create then
        // returns null.
        pipEffect.initKeyFrames();

        boolean isValid = TimeLineUtils.isTrackValid(track) && model.getClip() != null;
        if (isValid) {
            pipEffect.setupTrack();

            effect = pipEffect;
            effect.effectType = Type;

            // The clip takes the model's special id so both carry the same id.
            model.getClip().setSpecialId(model.getSpecialId());

            effect.setStartTime(model.getStartTime());

            // While the player is locked, a clip in any speed mode other than none gets its speed
            // effects cleared and speed reset to 1.0, so the trim range below is applied at normal
            // speed.
            effect.getPlayer().lockPlayer();
            if (effect.isTrackValid()) {
                if (((MTPipModel) effect.model).getClip() instanceof MTSpeedMediaClip) {
                    if (((MTSpeedMediaClip) ((MTPipModel) effect.model).getClip()).getSpeedMode() != MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_NONE) {
                        effect.track.clearSpeedEffect();
                        effect.track.setSpeed(1.0f);
                    }
                }

                // The edit lock stays on until the range and speed have been set below.
                effect.track.setEditLocked(true);
            }
            effect.getPlayer().unlockPlayer();

            // The trim range is clamped to the file: for example, start -200 and end 12000 with a
            // file duration of 10000 become start 0 and end 10000, giving a track duration of
            // 10000.
            long startTime = model.getClip().getStartTime();
            long endTime = model.getClip().getEndTime();
            if (effect.isTrackValid()) {
                if (startTime < 0) {
                    startTime = 0;
                }
                if (endTime > ((MTPipModel) effect.model).getClip().getFileDuration()) {
                    endTime = ((MTPipModel) effect.model).getClip().getFileDuration();
                }
                ((MTPipModel) effect.model).getClip().setStartTime(startTime);
                ((MTPipModel) effect.model).getClip().setEndTime(endTime);

                // The track's file start and duration follow the clamped range written back to the
                // clip.
                effect.track.setFileStartTime(startTime);
                effect.track.setDuration((endTime - startTime));
            }

            effect.getPlayer().lockPlayer();
            if (effect.isTrackValid()) {
                if (((MTPipModel) effect.model).getClip() instanceof MTSpeedMediaClip) {
                    // Speed is applied only after the range is set, because applySpeed works from
                    // the clip's end time minus its start time.
                    effect.applySpeed();
                }
                effect.track.setEditLocked(false);
            }
            effect.getPlayer().unlockPlayer();

            // Pushes all remaining clip settings onto the track once the range and speed are in
            // place.
            effect.syncTrackState();
        }
        return effect;
    }

    @Override
    public final boolean bindModel(final MTBaseEffectModel model) {
        super.bindModel(model);
        return isTrackValid() && model instanceof MTPipModel;
    }

    @Override
    public final void syncTrackState() {
        final MTMediaTimelineUpdateItem item = MTMediaTimelineUpdateItem.ALL;

        // The base sync runs first; an invalid track returns before the player is locked, so no
        // unlock is needed on that path.
        super.syncTrackState();
        if (!isTrackValid()) {
            GarsaRioLogger.logWarning("MTPipEffect", "cannot invalidate, track is not valid");
            return;
        }

        //1. reset duration
        getPlayer().lockPlayer();
        if (((MTPipModel) model).getClip() instanceof MTSpeedMediaClip) {
            applySpeed();
        }
        if (isTrackValid()) {

            // Maps the two flip booleans to one of four types: horizontal alone gives
            // FLIP_HORIZONTAL, vertical alone FLIP_VERTICAL, both FLIP_VERTICAL_HORIZONTAL,
            // neither FLIP_NONE.
            MTMediaClipFlipType flipType;
            if (((MTPipModel) model).getClip().isHorizontalFlipped() && !((MTPipModel) model).getClip().isVerticalFlipped()) {
                flipType = MTMediaClipFlipType.FLIP_HORIZONTAL;
            } else if (!((MTPipModel) model).getClip().isHorizontalFlipped() && ((MTPipModel) model).getClip().isVerticalFlipped()) {
                flipType = MTMediaClipFlipType.FLIP_VERTICAL;
            } else if (((MTPipModel) model).getClip().isHorizontalFlipped() && ((MTPipModel) model).getClip().isVerticalFlipped()) {
                flipType = MTMediaClipFlipType.FLIP_VERTICAL_HORIZONTAL;
            } else {
                flipType = MTMediaClipFlipType.FLIP_NONE;
            }

            this.track.setFlip(flipType.getType());
        }
        if (isTrackValid()) {
            final float rotateAngle = ((MTPipModel) model).getClip().getMVRotation();
            this.track.setRotateAngle(rotateAngle);
        }
        if (isTrackValid()) {
            final float centerX = ((MTPipModel) model).getClip().getCenterX();
            final float centerY = ((MTPipModel) model).getClip().getCenterY();
            // setCenter turns the clip's normalized centre into pixels of the added-location size.
            setCenter(centerX, centerY);
        }
        if (isTrackValid()) {
            final float scaleX = ((MTPipModel) model).getClip().getScaleX();
            final float scaleY = ((MTPipModel) model).getClip().getScaleY();
            this.track.setScale(scaleX, scaleY);
        }
        // Audio settings are applied only to video clips, since applyAudioSettings casts the clip
        // to MTVideoClip.
        if (((MTPipModel) model).getClip().getType() == MTMediaClipType.TYPE_VIDEO) {
            applyAudioSettings();
        }
        // On the unchanged path the track size falls back to the clip's own width and height.
        if (!((MTPipModel) model).getClip().checkDeformationMatrixChange()) {
            // 如果判断拉伸矩阵就是没有改变，则需要关闭拉伸
            ((MTPipModel) model).getClip().initDeformation();
            if (isTrackValid()) {
                MTIMediaTrack track = (MTIMediaTrack) this.track;
                MTSingleMediaClip tempClip = (MTSpeedMediaClip) ((MTPipModel) model).getClip();
                track.enableDeformation(false);
                track.setWidthAndHeight(tempClip.getWidth(), tempClip.getHeight());
            }
        } else {
            // 如果判断拉伸矩阵改变了，则需要判断是否拉伸是否有所改变了
            if (isTrackValid()) {
                MTIMediaTrack track = (MTIMediaTrack) this.track;
                track.enableDeformation(true);
                // 暂时关闭裁剪
                track.enableRealScissor(false);
                float realScissorRatio;
                // This ratio from the current track size is overwritten by the scissor step below
                // whenever that step runs.
                realScissorRatio = track.getWidth() / track.getHeight();
                ((MTSpeedMediaClip) ((MTPipModel) model).getClip()).setScissorRatio(realScissorRatio);
            }

            if (isTrackValid()) {
                MTIMediaTrack track = (MTIMediaTrack) this.track;
                MTSingleMediaClip clip = (MTSpeedMediaClip) ((MTPipModel) model).getClip();
                final float deformationSizeWidth = clip.getDeformationSizeWidth();
                final float deformationSizeHeight = clip.getDeformationSizeHeight();
                // A width of -1 marks a deformation size that has not been set; nothing is sent
                // and a warning is logged.
                if (deformationSizeWidth == -1.0f) {
                    GarsaRioLogger.logWarning("MTPipEffect", "cannot changeDeformationSize, set size first");
                } else {
                    track.setDeformationSize(deformationSizeWidth, deformationSizeHeight);
                }
            }

            if (isTrackValid()) {
                MTIMediaTrack track = (MTIMediaTrack) this.track;
                MTSingleMediaClip clip = (MTSpeedMediaClip) ((MTPipModel) model).getClip();
                final float deformationViewportWidth = clip.getDeformationViewportWidth();
                final float deformationViewportHeight = clip.getDeformationViewportHeight();
                // As with the size, a viewport width of -1 means unset and the viewport is not
                // sent.
                if (deformationViewportWidth == -1.0f) {
                    GarsaRioLogger.logWarning("MTPipEffect", "cannot changeDeformationViewport, set viewport first");
                } else {
                    track.setDeformationViewport(deformationViewportWidth, deformationViewportHeight);
                }
            }

            if (isTrackValid()) {
                MTIMediaTrack track = (MTIMediaTrack) this.track;
                MTSingleMediaClip clip = (MTSpeedMediaClip) ((MTPipModel) model).getClip();

                final float deformationScissorLeft = clip.getDeformationScissor().left;
                final float deformationScissorTop = clip.getDeformationScissor().top;
                final float deformationScissorWidth = clip.getDeformationScissor().width();
                final float deformationScissorHeight = clip.getDeformationScissor().height();
                track.setDeformationScissor(deformationScissorLeft, deformationScissorTop, deformationScissorWidth, deformationScissorHeight);

                // The scissor ratio is the cropped viewport's aspect: a 1000x500 viewport with a
                // scissor 0.5 wide and 0.5 high gives 500 / 250 = 2.0.
                final float w = clip.getDeformationViewportWidth() * deformationScissorWidth;
                final float h = clip.getDeformationViewportHeight() * deformationScissorHeight;
                final float ratio = w / h;
                clip.setScissorRatio(ratio);
            }

            if (isTrackValid()) {
                MTSingleMediaClip clip = (MTSpeedMediaClip) ((MTPipModel) model).getClip();
                MTIMediaTrack track = (MTIMediaTrack) this.track;
                Matrix4f deformationMatrix = clip.getDeformationMatrix();
                // A null matrix leaves the track's additional matrix as it was.
                if (deformationMatrix != null) {
                    track.setAdditionalMatrix(deformationMatrix);
                }
            }

            if (isTrackValid()) {
                MTSingleMediaClip clip = (MTSpeedMediaClip) ((MTPipModel) model).getClip();
                MTIMediaTrack track = (MTIMediaTrack) this.track;
                float deformationVerticalShape = clip.getDeformationVerticalShape();
                float deformationHorizontalShape = clip.getDeformationHorizontalShape();
                float deformationCenterShape = clip.getDeformationCenterShape();
                // Shape slots are fixed by index: 0 horizontal, 1 vertical, 2 centre.
                track.setDeformationShape(0, deformationHorizontalShape);
                track.setDeformationShape(1, deformationVerticalShape);
                track.setDeformationShape(2, deformationCenterShape);
            }

            if (isTrackValid()) {
                MTSingleMediaClip clip = (MTSpeedMediaClip) ((MTPipModel) model).getClip();
                MTIMediaTrack track = (MTIMediaTrack) this.track;

                final int deformationZOrder = clip.getDeformationZOrder();
                // The method name is spelled setDeformaionZOrder in the track API.
                track.setDeformaionZOrder(deformationZOrder);
            }

            if (isTrackValid()) {
                final float scissorRatio = ((MTSpeedMediaClip) ((MTPipModel) model).getClip()).getScissorRatio();
                if (isTrackValid()) {
                    MTSingleMediaClip clip = (MTSpeedMediaClip) ((MTPipModel) model).getClip();
                    MTITrack track = (MTIMediaTrack) this.track;
                    float width = clip.getWidth();
                    float height = clip.getHeight();
                    // fit the scissor ratio inside the clip size
                    if (scissorRatio > 1.0f) {
                        float showHeight = width / scissorRatio;
                        float overflow = showHeight / height;
                        if (overflow > 1.0f) {
                            width /= overflow;
                            showHeight /= overflow;
                        }
                        clip.setShowWidthAndHeight(width, showHeight);
                    } else {
                        float showWidth = scissorRatio * height;
                        float overflow = showWidth / width;
                        if (overflow > 1.0f) {
                            showWidth /= overflow;
                            height /= overflow;
                        }
                        clip.setShowWidthAndHeight(showWidth, height);
                    }
                    // The track takes the shown size just stored in the clip, not the locals.
                    track.setWidthAndHeight(clip.getShowWidth(), clip.getShowHeight());
                }
            }
            if (isTrackValid()) {
                MTIMediaTrack track = (MTIMediaTrack) this.track;
                // 拉伸结束，开启裁剪
                track.enableRealScissor(true);
            }
        }
        if (isTrackValid()) {
            MTSingleMediaClip clip = ((MTPipModel) model).getClip();
            // Stabilization is sent only for video clips whose track is an MTMVTrack.
            if (clip.getType() == MTMediaClipType.TYPE_VIDEO) {
                MTITrack track0 = this.track;
                if (track0 instanceof MTMVTrack) {
                    MTMVTrack track = ((MTMVTrack) track0);
                    MTVideoClip videoClip = ((MTVideoClip) clip);

                    track.setStabilizationMode(videoClip.getVideoStabilizationMode(),
                            videoClip.getVideoStabilizationZOrder());
                    GarsaRioLogger.logDebug("MTPipEffect", "pip changeClipVideoStabilizationMode, " + videoClip.getVideoStabilizationMode());
                }
            }
        }
        // Copies the clip's touch flag back through setTouchFlag to the base, clip and model.
        refreshTouchEventFlag();
        if (isTrackValid()) {
            MTSingleMediaClip clip = ((MTPipModel) model).getClip();
            this.track.setRepeat(clip.isRepeatPlay());
        }

        // Releases the lock taken at the start of the sync.
        getPlayer().unlockPlayer();
    }

    @Override
    public final void refreshModelsForKeyFrames(final MTITrack track) {
        // An invalid track makes this a no-op; otherwise the effect's own track is handed to the
        // key frame business.
        if (!isTrackValid()) {
            return;
        }
        keyFrameBusiness.w(this.track);
    }

    @Override
    public final void setCenter(final float centerX, final float centerY) {
        if (!isTrackValid()) {
            return;
        }
        ((MTPipModel) model).getClip().setCenterY(centerY);
        ((MTPipModel) model).getClip().setCenterX(centerX);

        Pair<Integer, Integer> videoSize = getEditor().getAddedLocationSize(this);
        if (videoSize == null) {
            GarsaRioLogger.logWarning("MTPipEffect", "cannot setCenterReal, size is null");
            return;
        }
        final long AddedLocationSizeW = videoSize.first;
        final long AddedLocationSizeH = videoSize.second;
        GarsaRioLogger.logDebug("MTPipEffect", "setCenterReal, AddedLocationSize:" + AddedLocationSizeW + ", height:" + AddedLocationSizeH);
        // The centre is scaled and truncated: centre (0.5, 0.25) in a 1080x1920 size gives (540,
        // 480).
        final long cx = (long) (((MTPipModel) model).getClip().getCenterX() * AddedLocationSizeW);
        final long cy = (long) (((MTPipModel) model).getClip().getCenterY() * AddedLocationSizeH);
        this.track.setCenter(cx, cy);
    }

    /** Readies a new pip track for touch: vertex marks and the clip's touch flag. */
    public final void setupTrack() {
        setVertexMarkFlags();
        refreshTouchEventFlag();
    }

    @Override
    public final <T extends MTBaseEffectModel> T extractModel() {
        // fillDataToModel fills the current model, and the result is cast unchecked to the
        // caller's type.
        return (T) fillDataToModel(this.model);
    }

    /**
     * Returns false only for an invalid track; a failed curve segment still returns true. The clip
     * must be an MTSpeedMediaClip.
     */
    public final boolean applySpeed() {
        if (!isTrackValid()) {
            return false;
        }

        MTSpeedMediaClip clip = (MTSpeedMediaClip) ((MTPipModel) model).getClip();
        MTITrack track = this.track;
        switch (clip.getSpeedMode()) {
            // Curve times are fractions of the trimmed duration and each adjacent pair forms one
            // segment: duration 10000, times [0, 0.5, 1], values [1, 2, 1] give
            // start+0..start+5000 at speed 1 to 2 and start+5000..start+10000 at 2 to 1. Fewer
            // than two times add no segment and leave speed at 1.0.
            case MT_MEDIA_CLIP_SPEED_MODE_CURVE:
                List<Float> times = clip.getCurveSpeedTimes();
                List<Float> values = clip.getCurveSpeedValues();
                int mode = clip.getAudioTimescaleMode();
                track.clearSpeedEffect();
                track.setSpeed(1.0f);
                long duration = clip.getEndTime() - clip.getStartTime();
                for (int i = 0; i < times.size() - 1; i++) {
                    long start = (long) (times.get(i) * duration);
                    long addDuration = (long) (times.get(i + 1) * duration) - start;
                    float speed0 = values.get(i);
                    float speed1 = values.get(i + 1);
                    long res = track.addSpeedEffect(TimeLineUtils.buildShiftParameter(clip.getStartTime() + start, clip.getStartTime() + start + addDuration, speed0, speed1, mode));

                    // The first segment the track rejects with a negative result stops the loop;
                    // earlier segments stay applied.
                    if (res < 0) {
                        GarsaRioLogger.logError("MTPipEffect", "curve success" + (clip.getStartTime() + start) + "," + addDuration + "," + speed0 + "," + speed1);
                        break;
                    }
                }
                break;
            case MT_MEDIA_CLIP_SPEED_MODE_STANDARD:
                // The duration is set at speed 1.0 to the trimmed length before the standard speed
                // is applied.
                track.clearSpeedEffect();
                track.setSpeed(1.0f);
                track.setDuration((clip.getEndTime() - clip.getStartTime()));
                track.setSpeed(clip.getStandardSpeedValue());
                break;
            // Any other mode, such as none, leaves the track's speed untouched.
            default:
                break;
        }

        return true;
    }

    @Override
    public final void onTrackAttached(SaveConfig config, MTITrack track, int mvRenderWidth) {
        // Without an added-location size the clip model is not refreshed.
        Pair<Integer, Integer> pair = editorRef.get().getAddedLocationSize(this);
        if (pair == null) {
            return;
        }

        ((MTPipModel) model).getClip().refreshClipModel(config, track, pair);
    }

    @Override
    public final KeyFrameForEffectBusiness createKeyFrameBusiness() {
        // This effect is assigned to the new business object before it is returned.
        KeyFrameForEffectBusiness business = new com.renvozo.library.mtmediakit.effect.keyframe.c_2();
        business.b = this;

        return business;
    }

    public final void setTopZOrder() {
        // The same z-order value is written to the base effect and, when present, the model.
        super.setZOrder(2990);
        MTBaseEffectModel model = this.model;
        if (model != null) {
            ((MTPipModel) model).setZOrder(2990);
        }
    }

    public final void setAlpha3(final float alpha) {
        // The alpha first passes through CommonUtils2.requireFiniteOr with a fallback of 1.0, and
        // that value goes to the track when valid and to the model when present.
        final float validAlpha = CommonUtils2.requireFiniteOr(alpha, 1.0f);
        if (isTrackValid()) {

            track.setAlpha(validAlpha);
        }
        MTBaseEffectModel model = this.model;
        if (model != null) {
            ((MTPipModel) model).setAlpha(validAlpha);
        }
    }

    @Override
    public final void setStartTime(long startTime) {
        // Keeps the model's start time equal to the one set on the base effect.
        super.setStartTime(startTime);
        MTBaseEffectModel model = this.model;
        if (model != null) {
            ((MTPipModel) model).setStartTime(startTime);
        }
    }

    @Override
    public final boolean release() {
        // The track id is read before super.release so the log line can still report it; -1 stays
        // when the track was not valid.
        int trackId = -1;
        final boolean valid = isTrackValid();
        if (valid) {
            trackId = track.getTrackID();
        }

        boolean result = super.release();
        GarsaRioLogger.logDebug("MTPipEffect", "release PIP, " + (valid ? trackId : "not valid"));
        return result;
    }

    @Override
    public final MTITrack createTrack(MTBaseEffectModel model) {
        MTITrack track = null;
        MTPipModel pipModel = (MTPipModel) model;
        Reference editContextReference = MediaManager.getInstance().getWeakEditContext();
        MediaEditor editContext = (MediaEditor) editContextReference.get();

        // The editor is initialized before its clipRegistry is read.
        editContext.ensureInitialized();

        if (pipModel.getClip() == null) {
            GarsaRioLogger.logWarning("MTPipEffect", "cannot create pip effect, clip is null:");
            return null;
        }

        MTSingleMediaClip singleMediaClip;
        singleMediaClip = pipModel.getClip();
        MTEditHelper editHelper = new MTEditHelper();
        editHelper.fillClipInfo(singleMediaClip);
        final SaveConfig saveConfig = editContext.clipRegistry;
        if (saveConfig == null) {
            GarsaRioLogger.logWarning("MTPipEffect", "cannot create pip effect, mtmvinfo is null:");
            return null;
        }
        track = editHelper.createTrack(singleMediaClip, saveConfig);

        return track;
    }

    @Override
    public final void setTouchFlag(String flag) {
        super.setTouchFlag(flag);
        getClip2().setTouchEventFlag(flag);
        MTBaseEffectModel model = this.model;
        if (model != null) {
            ((MTPipModel) model).setTouchEventFlag(flag);
        }
    }

    /**
     * Returns false only for an invalid track; the clip must be an MTVideoClip. The volume array
     * is cleared and one volume is set at time 0, so any earlier volume points are dropped.
     */
    public final boolean applyAudioSettings() {
        if (!isTrackValid()) {
            return false;
        }
        MTVideoClip videoClip = (MTVideoClip) ((MTPipModel) model).getClip();
        MTITrack mtiTrack = this.track;
        mtiTrack.setAudioTimescaleMode(videoClip.getAudioTimescaleMode());
        MusicValue music = videoClip.getOriMusics();
        mtiTrack.cleanVolumeArray();
        mtiTrack.setVolumeAtTime(music.getVolumn(), 0L);
        mtiTrack.setAudioFadeOutDuration(music.getAudioFadeOutDuration());
        return true;
    }

    public final void refreshTouchEventFlag() {
        if (!isTrackValid()) {
            return;
        }
        // Takes the flag stored on the clip and applies it everywhere through setTouchFlag.
        setTouchFlag(((MTPipModel) model).getClip().getTouchEventFlag());
    }

    public final MTSingleMediaClip getClip2() {
        // Yields null whenever the track is invalid, even if the model holds a clip.
        if (!isTrackValid()) {
            return null;
        }
        return ((MTPipModel) model).getClip();
    }

    @Override
    public final int getTrackId() {
        return super.getTrackId();
    }

    @Override
    public final boolean isTrackValid() {
        // Valid needs a model with a clip, an editor, a player and the base class's own check,
        // tested in that order.
        return model != null && ((MTPipModel) model).getClip() != null && getEditor() != null && getPlayer() != null && super.isTrackValid();
    }

    @Override
    public final PipEffect clone() {
        // Returns null for an invalid track; the copy made below can also come back null if create
        // rejects it.
        if (!isTrackValid()) {
            GarsaRioLogger.logWarning("MTPipEffect", "cannot clone pip effect, is not valid");
            return null;
        }
        MTSingleMediaClip srcClip = ((MTPipModel) model).getClip();
        long cur = System.currentTimeMillis();
        // deep copy through a JSON round trip
        Gson gson = ClassTagRegistry.gson;
        // The clip is copied through a JSON round trip with the registry's Gson, then given a
        // fresh special id so it does not share the source's id.
        MTSingleMediaClip clip = gson.fromJson(gson.toJson(srcClip), MTSingleMediaClip.class);
        String specialId = TimeLineUtils.newSingleClipId();
        clip.setSpecialId(specialId);
        cur = System.currentTimeMillis() - cur;
        GarsaRioLogger.logDebug("GsonUtils", "deepCopySingleClipWithNewId, cost time:" + cur);
        // The copy is placed at the source track's current start position.
        return create(clip, this.track.getStartPos());
    }
}
