/*
 * Rebuilds a clip's engine playback speed from the speed mode stored on the clip. It checks the
 * indices, requires an MTSpeedMediaClip, takes the track, and clears old speed effects. It then
 * applies the standard, curve or no-speed setting. The track is released and
 * editor.onEditorReady() is called on every path that gets past the type check, including a failed
 * curve.
 */
package app.timeline.effect;

import androidx.compose.runtime.GarsaRioLogger;

import app.editor.EditorBase;
import app.garsario.serial.TimeLineUtils;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVGroup;

import java.util.List;

/**
 * 变速
 */
public final class SpeedEditAction extends EditAction {

    public SpeedEditAction(EditorBase editor) {
        super(editor);
    }

    /**
     * 设置时间线上的某段的变速情况
     *
     * @param mediaClipIndex  片段索引
     * @param singleClipIndex 片段中轨道索引
     * @return 设置成功返回true
     */
    public final boolean changeMediaClipSpeed(int mediaClipIndex, int singleClipIndex) {
        //校验数据
        if (!dataManager.isTrackIndexValid(mediaClips, mvGroups, mediaClipIndex, singleClipIndex)) {
            GarsaRioLogger.logWarning("MTMediaEditor", "cannot changeMediaClipSpeed, data is not valid");
            return false;
        }
        if (!dataManager.isTrackIndexValid(mediaClips, mvGroups, mediaClipIndex, singleClipIndex)) {
            GarsaRioLogger.logWarning("MTMediaEditor", "cannot changeMediaClipSpeed, trackIndex is not valid");
            return false;
        }

        final MTSingleMediaClip clip1 = dataManager.getSingleClipAt(mediaClips, mediaClipIndex, singleClipIndex);
        // A clip without speed data returns false before any track is taken.
        final boolean isCurveOrStandardMode = clip1 instanceof MTSpeedMediaClip;
        if (!isCurveOrStandardMode) {
            return false;
        }
        MTSpeedMediaClip clip = (MTSpeedMediaClip) clip1;
        MTMVGroup mvGroup = mvGroups.get(mediaClipIndex);
        MTITrack track = dataManager.takeTrackReleasingOthers(mvGroup, singleClipIndex);
        // origin is the group's weak track at the same index; its duration is read after the speed
        // change and copied to the group.
        MTITrack origin = mvGroup.getWeakTracks()[singleClipIndex];
        boolean success = true;
        // Only video clips supply an audio timescale mode; other types use 0.
        int audioTimescaleMode = 0;
        if (clip.getType() == MTMediaClipType.TYPE_VIDEO) {
            audioTimescaleMode = ((MTVideoClip) clip).getAudioTimescaleMode();
        }
        switch (clip.getSpeedMode()) {
            case MT_MEDIA_CLIP_SPEED_MODE_NONE:
                // The no-speed, standard and curve modes each start from cleared speed effects and
                // speed 1.
                track.clearSpeedEffect();
                track.setSpeed(1);
                break;

            case MT_MEDIA_CLIP_SPEED_MODE_STANDARD: {
                track.clearSpeedEffect();
                track.setSpeed(1);

                // Track and group first get the timeline length, for example 4000 for 1000..5000.
                // Then the speed is applied, and the group takes origin's resulting duration.
                long timelineDuration = clip.getEndTime() - clip.getStartTime();
                track.setDuration(timelineDuration);
                mvGroup.setDuration(timelineDuration);
                track.setSpeed(clip.getStandardSpeedValue());
                mvGroup.setDuration(origin.getDuration());
                track.setAudioTimescaleMode(audioTimescaleMode);
                break;
            }
            case MT_MEDIA_CLIP_SPEED_MODE_CURVE: {
                List<Float> curveSpeedTimes = clip.getCurveSpeedTimes();
                List<Float> curveSpeedValues = clip.getCurveSpeedValues();
                track.clearSpeedEffect();
                track.setSpeed(1);
                long duration = clip.getEndTime() - clip.getStartTime();

                // Each pair of neighbouring points forms one segment, with times given as
                // fractions of the clip length. With length 4000, times [0, 0.5, 1] and speeds [1,
                // 2, 1], the segments are 0–2000 going from 1 to 2 and 2000–4000 going from 2 to
                // 1, both offset by the start time. curveSpeedValues must have at least as many
                // entries as curveSpeedTimes.
                for (int i = 0; i < curveSpeedTimes.size() - 1; i++) {
                    float time1 = curveSpeedTimes.get(i);
                    float time2 = curveSpeedTimes.get(i + 1);
                    long clipTime1 = (long) (time1 * duration);
                    long clipTime2 = (long) (time2 * duration);
                    float speed1 = curveSpeedValues.get(i);
                    float speed2 = curveSpeedValues.get(i + 1);


                    long itemId = track.addSpeedEffect(TimeLineUtils.buildShiftParameter(clip.getStartTime() + clipTime1,
                            clip.getStartTime() + clipTime1 + (clipTime2 - clipTime1), speed1, speed2, audioTimescaleMode));
                    // A negative id stops the remaining segments and skips the group duration
                    // update; the method then returns false.
                    if (itemId < 0) {
                        GarsaRioLogger.logError("MTMediaEditor", "add curve speed failure, " + curveSpeedTimes + "," + curveSpeedValues);
                        success = false;
                        break;
                    }
                }

                if (success) mvGroup.setDuration(origin.getDuration());
                break;
            }
            // Other modes change nothing, but the track is still released.
            default:
        }
        dataManager.releaseTrack(track);
        editor.onEditorReady();
        GarsaRioLogger.logDebug("MTMediaEditor", "changeMediaClipSpeedAtIndex, " + mediaClipIndex + "," + singleClipIndex);
        return success;
    }
}
