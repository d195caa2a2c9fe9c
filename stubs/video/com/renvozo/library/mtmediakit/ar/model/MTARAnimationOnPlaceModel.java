// Stand-in for the media kit's animation slot model (com.renvozo.library.mtmediakit.ar.model.MTARAnimationOnPlaceModel):
// the config path, start, duration and speed of one in/out/mid/loop animation of a bubble effect.
package com.renvozo.library.mtmediakit.ar.model;

import java.io.Serializable;

public class MTARAnimationOnPlaceModel implements Serializable {
    private String mConfigPath;
    private long mStartTime;
    private long mDuration;
    private float mSpeed = 1f;

    public String getConfigPath() { return mConfigPath; }
    public void setConfigPath(String configPath) { mConfigPath = configPath; }
    public long getStartTime() { return mStartTime; }
    public void setStartTime(long startTime) { mStartTime = startTime; }
    public long getDuration() { return mDuration; }
    public void setDuration(long duration) { mDuration = duration; }
    public float getSpeed() { return mSpeed; }
    public void setSpeed(float speed) { mSpeed = speed; }

    /** Empties the slot: no config, no time, normal speed. */
    public void clearAnimation() {
        mConfigPath = null;
        mStartTime = 0L;
        mDuration = 0L;
        mSpeed = 1f;
    }
}
