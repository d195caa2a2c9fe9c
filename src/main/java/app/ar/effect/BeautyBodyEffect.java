/*
 * Body beauty effect on a beauty track with beauty type 4, bound to detection over the video
 * range. Its parameters are read and written directly on the track by key, bypassing the base
 * class's multi-face branch. Extracting lets the model pull body attributes from the effect before
 * the base sync stamps path, timing and id. Syncing runs the base replay and then hands the effect
 * to the model's invalidateTrack.
 */
package app.ar.effect;

import app.garsario.serial.TimeLineUtils;
import app.util2.CommonUtils2;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyBodyModel;
import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARBeautyTrack;

import java.util.ArrayList;

public final class BeautyBodyEffect extends BeautyEffectBase<MTARBeautyTrack, MTARBeautyBodyModel> {

    public ArrayList items = new ArrayList();


    /**
     * Requests a render from the editor's renderer only for event code 1023, and only on a valid
     * track with an editor.
     */
    @Override
    public final void onEffectEvent(int eventType) {
        if (!isTrackValid()) {
            return;
        }
        if (eventType == 1023 && isTrackValid() && getEditor() != null) {
            getEditor().renderer.requestRender();
        }
    }

    @Override
    public final MTITrack createTrack(MTARBaseEffectModel model) {
        return MTARBeautyTrack.create(model.getConfigPath(), model.getStartTime(), model.getDuration());
    }

    /**
     * Detection binding and beauty type 4 are applied only on a valid track; returns null
     * otherwise.
     */
    public static BeautyBodyEffect create(String path, long startTime, long duration) {
        MTARBeautyBodyModel modelB = (MTARBeautyBodyModel) AREffectBase.createModel(MTAREffectType.TYPE_BEAUTY_BODY, path, startTime, duration);
        BeautyBodyEffect effect = new BeautyBodyEffect(modelB);
        MTARBeautyTrack track = effect.track;
        effect.initKeyFrames();
        boolean isAvailable = TimeLineUtils.isTrackValid(track);
        if (isAvailable) {
            effect.rangeConfig.configBindDetection(true).configActionRange(MTAREffectActionRange.RANGE_VIDEO);
            effect.setBeautyType2(4);
        }
        return isAvailable ? effect : null;
    }

    public BeautyBodyEffect(MTARBeautyBodyModel model) {
        super(model);
    }

    /**
     * Returns null for an invalid track. Otherwise it builds a fresh effect from the same path,
     * the current start time and the cached duration, so other model state is not carried over.
     */
    @Override
    public final BeautyBodyEffect clone() {
        return !isTrackValid() ? null : BeautyBodyEffect.create(path, getStartTime(), duration);
    }

    @Override
    public final void syncTrackState() {
        super.syncTrackState();
        model.invalidateTrack(this);
    }

    @Override
    public final MTBaseEffectModel extractModel() {
        model.extraBeautyAttr2Model(this);
        return super.extractModel();
    }


    /**
     * The sentinel -3.4028235E38F, the most negative finite float, stands for no value when the
     * track is invalid.
     */
    @Override
    public final float getBeautyParam(int key) {
        return this.isTrackValid() ? this.track.getBeautyParmValue(key) : -3.4028235E38F;
    }

    /**
     * Values that fail isFiniteFloat, and the sentinel itself, are ignored. So reading from an
     * invalid track and writing the result back changes nothing.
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
