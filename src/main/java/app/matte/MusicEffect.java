/*
 * Music effect backed by a VFX music track, which is created from the model's config path, start,
 * duration and file start time. createMusicEffect is the factory that clone relies on. It builds a
 * repeating music model, wraps it, creates the keyframe business and returns null if no valid
 * track resulted. setStartTime keeps the bound model's start time in step with the track.
 */
package app.matte;

import androidx.compose.runtime.GarsaRioLogger;

import app.garsario.serial.TimeLineUtils;

import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.library.mtmediakit.model.timeline.MTMusicModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mtmvcore.application.media.MTVFXTrack;

public final class MusicEffect extends TrackEffect<com.renvozo.mtmvcore.application.media.MTVFXTrack, MTMusicModel> {


    public MusicEffect(MTMusicModel model) {
        super(model,new MTRangeConfig(), MTMediaEffectType.MUSIC.name());
    }

    @Override
    public final boolean bindModel(MTBaseEffectModel effectModel) {
        // Returns true after the base binding, which keeps the current track.
        super.bindModel(effectModel);
        return true;
    }


    @Override
    public final void setStartTime(long startTime) {
        super.setStartTime(startTime);
        // The model is updated whenever one is bound, even when the base call only logged an
        // invalid track.
        if (this.model != null) {
            this.model.setStartTime(startTime);
        }
    }

    @Override
    public final boolean release() {
        boolean fromTrack = isTrackValid();
        // The id is read before the base release clears the track, so the log line can still name
        // it; an already invalid track is logged as not valid instead.
        int id = -1;
        if (fromTrack)
            id = track.getTrackID();

        boolean release = super.release();
        GarsaRioLogger.logDebug("MTMusicEffect", "release " + this.effectType.name() + "," + (fromTrack ? id : "not valid"));

        return release;
    }


    @Override
    public final MusicEffect clone() {
        String path = getPath();
        if (!isTrackValid()) {
            GarsaRioLogger.logWarning("MTMusicEffect", "cannot clone music, is not valid, path:" + path);
            return null;
        }
        long fileStartTime = track.getFileStartTime();
        // Uses the origin start position rather than the current one, together with the track's
        // file start time. The copy gets its own new id and a fresh range config.
        long startTime = getOriginStartTime();
        long duration = getDuration();
        return createMusicEffect(path, startTime, duration, fileStartTime);
    }

    public static MusicEffect createMusicEffect(String path, long startTime, long duration, long fileStartTime) {
        MTMusicModel originData = (MTMusicModel) createModel(MTMediaEffectType.MUSIC, path, startTime, duration);
        originData.setFileStartTime(fileStartTime);
        originData.setRepeat(true);
        MusicEffect newEffect = new MusicEffect(originData);
        MTVFXTrack track = newEffect.track;
        MTMediaEffectType effectType = MTMediaEffectType.MUSIC;
        // The keyframe business is created before the validity check, so a rejected effect is
        // dropped together with it.
        newEffect.initKeyFrames();
        MusicEffect result = null;
        if (TimeLineUtils.isTrackValid(track)) {
            newEffect.effectType = effectType;
            result = newEffect;
        }
        return result;
    }



    @Override
    public final <T extends MTBaseEffectModel> T extractModel() {
        return (T) fillDataToModel(this.model);
    }

    @Override
    public final MTITrack createTrack(MTMusicModel mtMusicModel) {
        return com.renvozo.mtmvcore.application.media.MTVFXTrack.creatMusic(mtMusicModel.getConfigPath(), mtMusicModel.getStartTime(), mtMusicModel.getDuration(), mtMusicModel.getFileStartTime());
    }
}
