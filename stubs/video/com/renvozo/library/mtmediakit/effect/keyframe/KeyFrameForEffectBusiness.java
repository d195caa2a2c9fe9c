// Stand-in for the media kit's keyframe helper of an effect (com.renvozo.library.mtmediakit.effect.keyframe
// KeyFrameForEffectBusiness; the kit ships it with R8's short member names, which its callers use): keeps the
// keyframes of the track it is bound to, adds keyframes there and hands them to the bound model.
package com.renvozo.library.mtmediakit.effect.keyframe;

import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;

import java.util.ArrayList;
import java.util.List;

public class KeyFrameForEffectBusiness<E, M extends MTBaseEffectModel> {
    /** The effect this helper serves. */
    public E b;
    /** The model the keyframes are handed to; null when none is bound. */
    public M c;

    private final String tag;
    private MTITrack track;
    private final List<MTITrack.MTTrackKeyframeInfo> keyframes = new ArrayList<>();
    private boolean updating;
    private long currentTime;

    public KeyFrameForEffectBusiness(String tag) {
        this.tag = tag;
    }

    public String getTag() { return tag; }

    /** Binds the track whose keyframes this helper keeps, and reads them. */
    public void w(MTITrack track) {
        this.track = track;
        s();
    }

    /** Reads the bound track's keyframes again and hands them to the bound model. */
    public void s() {
        keyframes.clear();
        if (track == null) return;
        keyframes.addAll(track.getKeyframes());
        if (c != null) c.refreshModelsForKeyFrames(this, track);
    }

    /** Reads the keyframes again after the effect joined or left a timeline. */
    public void d() { s(); }

    /** Whether the effect is keyframed (its track holds keyframes). */
    public boolean m() { return !keyframes.isEmpty(); }

    /** Whether keyframes are on for the effect. */
    public boolean y() { return m(); }

    /** Whether a model is bound. */
    public boolean v() { return c != null; }

    /** The bound model. */
    public M l() { return c; }

    /** Whether keyframes are being written now. */
    public boolean t() { return updating; }

    public boolean isUpdatingKeyFrames() { return updating; }

    public void updateTime(Long time) { currentTime = time; }

    public long getCurrentTime() { return currentTime; }

    public List<MTITrack.MTTrackKeyframeInfo> getKeyframes() { return keyframes; }

    /** Moves every keyframe of the bound track by this many ms (the AR manager's action 3). */
    public void shiftKeyFrames(long delta) {
        if (track == null) return;
        List<MTITrack.MTTrackKeyframeInfo> frames = track.getKeyframes();
        track.removeAllKeyframes();
        for (MTITrack.MTTrackKeyframeInfo frame : frames) {
            frame.time += delta;
            track.addKeyframeWithInfo(frame);
        }
        s();
    }

    /** Drops every keyframe of the bound track (the AR manager's action 4). */
    public void clearKeyFrames() {
        if (track == null) return;
        track.removeAllKeyframes();
        s();
    }

    /** Adds a keyframe at this time holding the track's present transform (or the given info). */
    public void addKeyframe(Long time, MTITrack.MTTrackKeyframeInfo info, Object extra) {
        if (track == null || time == null) return;
        updating = true;
        try {
            MTITrack.MTTrackKeyframeInfo frame = info != null ? info : new MTITrack.MTTrackKeyframeInfo();
            frame.time = time;
            if (info == null) {
                frame.posX = track.getCenterX();
                frame.posY = track.getCenterY();
                frame.scaleX = track.getScaleX();
                frame.scaleY = track.getScaleY();
                frame.rotation = track.getRotateAngle();
                frame.alpha = track.getAlpha();
            }
            track.addKeyframeWithInfo(frame);
        } finally {
            updating = false;
        }
        s();
    }
}
