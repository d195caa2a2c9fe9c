// Stand-in for the media kit's effect model base (com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel):
// the saved state of one effect (times, placement, ids, range config, keyframes), kept in fields so what an
// effect writes is what it reads back and what a saved timeline carries.
package com.renvozo.library.mtmediakit.model.timeline;

import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.effect.config.MTBaseRangeConfig;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.media.mtmvcore.MTITrack;

import java.util.Map;
import java.util.TreeMap;

public class MTBaseEffectModel<T extends MTITrack.MTBaseKeyframeInfo> extends MTBaseTimeLineModel {
    private String mConfigPath;
    private long mStartTime;
    private long mDuration;
    private long mFileStartTime;
    private String mSpecialId = "";
    private int mEffectId = -1;
    private String mTag = "";
    private float mCenterX = 0.5f;
    private float mCenterY = 0.5f;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mRotateAngle;
    private int mMinorOrder;
    private int mZOrder;
    private float mAlpha = 1f;
    private boolean mRepeat;
    private String mTouchEventFlag;
    private int mRotateAndScaleMark;
    private boolean mEnableSyncKeyframeWithClipOrPip;
    private MTBaseRangeConfig mAttrsConfig;
    /** Keyframes by time, as the effect's keyframe business last read them from the track. */
    private final Map<Long, T> mKeyframes = new TreeMap<>();

    public String getConfigPath() { return mConfigPath; }
    public void setConfigPath(String configPath) { mConfigPath = configPath; }
    public long getStartTime() { return mStartTime; }
    public void setStartTime(long startTime) { mStartTime = startTime; }
    public long getDuration() { return mDuration; }
    public void setDuration(long duration) { mDuration = duration; }
    public long getEndTime() { return mStartTime + mDuration; }
    public long getFileStartTime() { return mFileStartTime; }
    public void setFileStartTime(long fileStartTime) { mFileStartTime = fileStartTime; }
    public String getSpecialId() { return mSpecialId; }
    public void setSpecialId(String specialId) { mSpecialId = specialId; }
    public int getEffectId() { return mEffectId; }
    public void setEffectId(int effectId) { mEffectId = effectId; }
    public String getTag() { return mTag; }
    public void setTag(String tag) { mTag = tag; }
    public float getCenterX() { return mCenterX; }
    public void setCenterX(float centerX) { mCenterX = centerX; }
    public float getCenterY() { return mCenterY; }
    public void setCenterY(float centerY) { mCenterY = centerY; }
    public void setCenter(float centerX, float centerY) { mCenterX = centerX; mCenterY = centerY; }
    public float getScaleX() { return mScaleX; }
    public void setScaleX(float scaleX) { mScaleX = scaleX; }
    public float getScaleY() { return mScaleY; }
    public void setScaleY(float scaleY) { mScaleY = scaleY; }
    public void setScale(float scaleX, float scaleY) { mScaleX = scaleX; mScaleY = scaleY; }
    public float getRotateAngle() { return mRotateAngle; }
    public void setRotateAngle(float rotateAngle) { mRotateAngle = rotateAngle; }
    public int getMinorOrder() { return mMinorOrder; }
    public void setMinorOrder(int minorOrder) { mMinorOrder = minorOrder; }
    public int getZOrder() { return mZOrder; }
    public void setZOrder(int zOrder) { mZOrder = zOrder; }
    public float getAlpha() { return mAlpha; }
    public void setAlpha(float alpha) { mAlpha = alpha; }
    public boolean isRepeat() { return mRepeat; }
    public void setRepeat(boolean repeat) { mRepeat = repeat; }
    public String getTouchEventFlag() { return mTouchEventFlag; }
    public void setTouchEventFlag(String flag) { mTouchEventFlag = flag; }
    public int getRotateAndScaleMark() { return mRotateAndScaleMark; }
    public void setRotateAndScaleMark(int mark) { mRotateAndScaleMark = mark; }
    public boolean getEnableSyncKeyframeWithClipOrPip() { return mEnableSyncKeyframeWithClipOrPip; }
    public void setEnableSyncKeyframeWithClipOrPip(boolean enable) { mEnableSyncKeyframeWithClipOrPip = enable; }

    /** The range config this effect was attached with (an MTRangeConfig for every effect the kit makes). */
    public MTRangeConfig getAttrsConfig() {
        return mAttrsConfig instanceof MTRangeConfig ? (MTRangeConfig) mAttrsConfig : null;
    }

    public void setAttrsConfig(MTBaseRangeConfig attrsConfig) { mAttrsConfig = attrsConfig; }

    /** Takes the base values of the track an effect was made with. */
    public void changeBaseAttribute(String configPath, long startTime, long duration, int effectId, MTMediaEffectType type) {
        mConfigPath = configPath;
        mStartTime = startTime;
        mDuration = duration;
        mEffectId = effectId;
    }

    public Map<Long, T> getKeyframes() { return mKeyframes; }

    public void putKeyframe(long time, T info) { mKeyframes.put(time, info); }

    public void clearKeyframes() { mKeyframes.clear(); }

    /** Takes the keyframes the track holds now (none when the track is gone). */
    @SuppressWarnings("unchecked")
    public void refreshModelsForKeyFrames(Object keyFrameBusiness, MTITrack track) {
        mKeyframes.clear();
        if (track == null) return;
        for (MTITrack.MTTrackKeyframeInfo info : track.getKeyframes()) {
            mKeyframes.put(info.time, (T) info);
        }
    }
}
