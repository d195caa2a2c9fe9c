/*
 * Declares the notices an editor listener receives: start, stop, release, resume and pause, plus
 * timeline changes, effect additions, track updates and player data changes. Only the keyframe
 * notice has a default empty body, so implementers may leave it out.
 */
package app.editor;

import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

import app.matte.TrackEffect;
import app.garsario.MTGarsaRioPlayer;

public interface EditorCallback {
    void onStart();

    void onStop();

    void onRelease();

    void onResume();

    void onPause();

    void onTimeLineChanged(MTMVTimeLine timeLine);

    boolean onEffectAdded(String taskId, int clipIndex, Long clipClipStartTime, TrackEffect trackEffect, int trackID);

    void onTrackUpdated(MTITrack mtiTrack, int clipID, int offsetClipIndex, int end);

    void onDataChanged(MTGarsaRioPlayer playerController);

    /** Told after a clip's or pip's keyframes changed (ClipEditAction.updateKeyframes). */
    default void onKeyframesUpdated(String targetSpecialId, int targetType, Long time, TrackEffect effect, int keyFrameChange) {
    }
}
