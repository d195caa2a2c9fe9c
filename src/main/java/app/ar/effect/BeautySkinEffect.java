/*
 * Skin beauty effect on a beauty track with beauty type 1, bound to detection over the video
 * range. Alongside the model it keeps a per-key map of string parameters, skinParams. The model
 * uses skinParams with the track both when replaying state onto the track and when extracting
 * state from it. Parameter writes skip the base multi-face branch.
 */
package app.ar.effect;

import app.garsario.serial.TimeLineUtils;
import app.util2.CommonUtils2;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautySkinModel;
import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARBeautyTrack;

import java.util.HashMap;
import java.util.Map;

public final class BeautySkinEffect extends BeautyEffectBase<MTARBeautyTrack, MTARBeautySkinModel> {

    /**
     * Created only by create on a valid track and passed to the model on sync and extract. An
     * effect built directly through the constructor therefore has it null.
     */
    public HashMap<Long, Map<String, String>> skinParams;

    @Override
    public final MTITrack createTrack(MTARBaseEffectModel model) {
        return MTARBeautyTrack.create(model.getConfigPath(), model.getStartTime(), model.getDuration()); // 创建一个 track
    }

    /**
     * Beauty type 1 is set on the track only. The body effect instead records its type in the
     * model as well, through setBeautyType2.
     */
    public static BeautySkinEffect create(String path, long startTime, long duration) {
        MTARBeautySkinModel modelS = (MTARBeautySkinModel) AREffectBase.createModel(MTAREffectType.TYPE_BEAUTY_SKIN, path, startTime, duration);
        BeautySkinEffect effect = new BeautySkinEffect(modelS);
        MTARBeautyTrack track = effect.track;
        effect.initKeyFrames();
        boolean isAvailable = TimeLineUtils.isTrackValid(track);
        if (isAvailable) {
            effect.skinParams = new HashMap<>();
            effect.rangeConfig.configBindDetection(true).configActionRange(MTAREffectActionRange.RANGE_VIDEO);
            track.setBeautyType(1);
        }
        return isAvailable ? effect : null;
    }

    public BeautySkinEffect(MTARBeautySkinModel model) {
        super(model);
    }

    @Override
    public final BeautySkinEffect clone() {
        return !isTrackValid() ? null : BeautySkinEffect.create(path, getStartTime(), duration);
    }

    /**
     * After the base replay, the model applies itself to the track together with skinParams.
     */
    @Override
    public final void syncTrackState() {
        super.syncTrackState();
        model.invalidate(track, skinParams);
    }

    /**
     * The model reads from the track with skinParams before syncModel stamps path, timing and id.
     */
    @Override
    public final MTBaseEffectModel extractModel() {
        model.extraModel(track, skinParams);
        return super.extractModel();
    }

    /**
     * Skips the base multi-face branch and always uses the plain track call; non-finite and
     * sentinel values are still dropped.
     */
    @Override
    public final void setBeautyParam(int key, float value) {
        if (!isTrackValid()) {
            return;
        }
        if (CommonUtils2.isFiniteFloat(value)) {
            if (value != -3.4028235E38F) {
                this.track.setBeautyParm(key, value);
            }
        }
    }
}
