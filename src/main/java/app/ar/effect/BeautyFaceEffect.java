/*
 * Face beauty effect on a beauty track with beauty type 2, bound to detection over the video
 * range. An empty config path marks the model as multi-face in both its new and old forms, and the
 * old flag then decides which model routines sync and extract call. Apart from that, it follows
 * the shared beauty flow of the base class.
 */
package app.ar.effect;

import app.garsario.serial.TimeLineUtils;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyFaceModel;
import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARBeautyTrack;

import java.util.HashMap;

public final class BeautyFaceEffect extends BeautyEffectBase<MTARBeautyTrack, MTARBeautyFaceModel> {

    @Override
    public final MTITrack createTrack(MTARBaseEffectModel model) {
        return MTARBeautyTrack.create(model.getConfigPath(), model.getStartTime(), model.getDuration());
    }

    /**
     * An empty path sets both multi-face flags true, and any other path sets both false.
     * setBeautyType2 runs before the validity check; on a valid track, the track's type is then
     * set to 2 again directly.
     */
    public static BeautyFaceEffect create(String path, long startTime, long duration) {
        MTARBeautyFaceModel modelF = (MTARBeautyFaceModel) AREffectBase.createModel(MTAREffectType.TYPE_BEAUTY_FACE, path, startTime, duration);
        modelF.setIsMultiFaceType("".equals(path));
        modelF.setIsOldMultiFaceType("".equals(path));
        BeautyFaceEffect effect = new BeautyFaceEffect(modelF);
        MTARBeautyTrack track = effect.track;
        effect.initKeyFrames();
        effect.setBeautyType2(2);
        boolean isAvailable = TimeLineUtils.isTrackValid(track);
        if (isAvailable) {
            effect.rangeConfig.configBindDetection(true).configActionRange(MTAREffectActionRange.RANGE_VIDEO);
            track.setBeautyType(2);
            new HashMap<>();
        }
        return isAvailable ? effect : null;
    }

    public BeautyFaceEffect(MTARBeautyFaceModel model) {
        super(model);
    }

    /**
     * Returns null for an invalid track; otherwise rebuilds from path, current start time and
     * cached duration.
     */
    @Override
    public final BeautyFaceEffect clone() {
        return !isTrackValid() ? null : BeautyFaceEffect.create(path, getStartTime(), duration);
    }

    /**
     * The old multi-face flag selects invalidateTrackOld, otherwise invalidateTrack. Either runs
     * after the base class's own invalidateTrack call.
     */
    @Override
    public final void syncTrackState() {
        super.syncTrackState();
        if (model.isOldMultiFaceType()) {
            model.invalidateTrackOld(this);
        } else {
            model.invalidateTrack(this);
        }
    }

    /**
     * The same flag selects extraModelOld or extraModel before the base sync stamps path, timing
     * and id.
     */
    @Override
    public final MTBaseEffectModel extractModel() {
        if (model.isOldMultiFaceType()) {
            model.extraModelOld(this);
        } else {
            model.extraModel(this);
        }
        return super.extractModel();
    }

    /**
     * Sets the gender flag on the track and the model together.
     */
    public final void setApplyGender(boolean applyGender) {
        track.setApplyGenderToAR(applyGender);
        model.setApplyGenderAR(applyGender);
    }
}
