/*
 * Shared base for beauty effects whose tracks hold float parameters by key, either for the whole
 * frame or per face ID. When the model is flagged multi-face, getBeautyParam and setBeautyParam go
 * through the face-ID calls using the model's face ID; otherwise they use the plain beauty calls.
 * syncModel writes path, duration, origin start time, z level and track id into the live model,
 * and extractModel returns that model.
 */
package app.ar.effect;

import app.util2.CommonUtils2;

import com.renvozo.library.mtmediakit.ar.model.MTARBeautyModel;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.mvar.MTARBeautyTrack;
import com.renvozo.mvar.MTARITrack;

public abstract class BeautyEffectBase<T extends MTARITrack, M extends MTARBeautyModel> extends AREffectBase<T, M> {
    @Override
    public void syncTrackState() {
        super.syncTrackState();
        ((MTARBeautyModel) model).invalidateTrack(this);
    }

    @Override
    public MTBaseEffectModel extractModel() {
        return syncModel();
    }

    /**
     * Start time comes from getOriginStartTime rather than getStartTime. The method returns the
     * same model instance it updated.
     */
    public MTARBeautyModel syncModel() {
        applyAttrsConfig((MTARBeautyModel) model);
        ((MTARBeautyModel) model).setConfigPath(path);
        ((MTARBeautyModel) model).setDuration(duration);
        ((MTARBeautyModel) model).setStartTime(this.getOriginStartTime());
        ((MTARBeautyModel) model).setZLevel(zLevel);
        ((MTARBeautyModel) model).setEffectId(getTrackId());
        return (MTARBeautyModel) model;
    }

    public BeautyEffectBase(MTARBeautyModel model) {
        super(model);
    }

    /**
     * Returns -3.4028235E38F when the track is invalid; the setters here ignore that value.
     */
    public float getBeautyParam(int key) {
        if (this.isTrackValid()) {
            return this.isMultiFaceType2() ? ((MTARITrack) this.track).getFaceIdParmValue(((MTARBeautyModel) this.model).getFaceID(), key) : ((MTARBeautyTrack) this.track).getBeautyParmValue(key);
        } else {
            return -3.4028235E38F;
        }
    }

    public final float getFaceParam(long faceID, int key) {
        return this.isTrackValid() ? ((MTARITrack) this.track).getFaceIdParmValue(faceID, key) : -3.4028235E38F;
    }

    /**
     * Track and model change together, and only on a valid track.
     */
    public final void setBeautyType2(int value) {
        if (this.isTrackValid()) {
            ((MTARBeautyTrack) this.track).setBeautyType(value);
            ((MTARBeautyModel) this.model).setBeautyType(value);
        }
    }

    /**
     * Drops values that fail isFiniteFloat as well as the sentinel. In multi-face mode it returns
     * right after the face-ID write.
     */
    public void setBeautyParam(int key, float value) {
        if (!isTrackValid()) {
            return;
        }
        if (CommonUtils2.isFiniteFloat(value)) {
            if (value != -3.4028235E38F) {
                if (isMultiFaceType2()) {
                    ((MTARITrack) track).setFloatParamByFaceId(key, value, ((MTARBeautyModel) model).getFaceID());
                    return;
                }
                ((MTARBeautyTrack) track).setBeautyParm(key, value);
            }
        }
    }

    /**
     * Always uses the face-ID call, whatever the model's multi-face flag says.
     */
    public final void setFaceParam(long faceID, int key, float value) {
        if (!isTrackValid()) {
            return;
        }
        if (CommonUtils2.isFiniteFloat(value)) {
            if (value != -3.4028235E38F) {
                ((MTARITrack) track).setFloatParamByFaceId(key, value, faceID);
                return;
            }
        }
    }
}
