// Stand-in for the media kit's AR animation (com.renvozo.library.mtmediakit.ar.animation.MTARAnimation): an
// animation bound (by its range config) to a target, played by an attribute track; the per-place configs, times
// and speeds go to that track's actions.
package com.renvozo.library.mtmediakit.ar.animation;

import com.renvozo.library.mtmediakit.constants.MTARAnimationPlace;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.mvar.MTARAttribsTrack;

public class MTARAnimation {
    private String configPath;
    private final MTRangeConfig attrsConfig = new MTRangeConfig();
    private MTARAttribsTrack track;
    private boolean hidden;

    public String getConfigPath() { return configPath; }
    public void setConfigPath(String configPath) { this.configPath = configPath; }
    public MTRangeConfig getAttrsConfig() { return attrsConfig; }
    public MTARAttribsTrack getTrack() { return track; }
    public void setTrack(MTARAttribsTrack track) { this.track = track; }

    /** Whether it has a live track. */
    public boolean isValid() { return track != null && !track.isNativeReleased(); }

    public void setConfigOnPlace(MTARAnimationPlace place, String configPath) {
        if (isValid()) track.runAction(place.getAction(), configPath);
    }

    public void setStartTimeOnPlace(MTARAnimationPlace place, long startTime) {
        if (isValid()) track.updateAction(place.getAction(), startTime, track.getActionDuration(place.getAction()), track.getActionSpeed(place.getAction()));
    }

    public void setDurationOnPlace(MTARAnimationPlace place, long duration) {
        if (isValid()) track.updateAction(place.getAction(), track.getActionStartTime(place.getAction()), duration, track.getActionSpeed(place.getAction()));
    }

    public void setSpeedOnPlace(MTARAnimationPlace place, float speed) {
        if (isValid()) track.updateAction(place.getAction(), track.getActionStartTime(place.getAction()), track.getActionDuration(place.getAction()), speed);
    }

    /** Hides (or shows again) every animation this one plays. */
    public void hideAllAnimationOnPlace(boolean hide) {
        hidden = hide;
        if (isValid()) track.setVisible(!hide);
    }

    public boolean isHidden() { return hidden; }

    public void release() {
        if (track != null) track.release();
        track = null;
    }
}
