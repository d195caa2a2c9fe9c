/*
 * Serializable data holder for a bubble effect placed on a track. It stores the transform copied
 * from a track, flip and blend mode, a detection rectangle, face-tracking and material-tracking
 * flags, four animation slots, a size, an outline minimum and a playback offset. Most members are
 * plain accessors. setBubblePositionByTrack copies center, rotation and scale into the base
 * model's setters, and the clear methods reset animation slots in place.
 */
package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.model.RectF;
import com.renvozo.media.mtmvcore.MTITrack;

import app.config.SaveConfig;

@Keep
public class MTARBubbleModel<T extends MTITrack.MTBaseKeyframeInfo> extends MTARBaseEffectModel<T> {
    public static final String TAG = "MTARBubbleModel";

    /**
     * Stored and returned as an int. No value is interpreted in this class.
     */
    private int mFlip;

    /**
     * Blend Mode
     */
    private int mBlendMode = 0;

    /**
     * This RectF is the garsario model class, not android.graphics.RectF.
     */
    private RectF mMaterialDetectData;
    /**
     * 是否应用面部追踪数据以及是否在追踪结束后将其隐藏
     */
    private boolean mApplyFaceTracing;
    /**
     * Paired with mApplyFaceTracing. It is kept independently, and nothing here ties the two flags
     * together.
     */
    private boolean mApplyFaceTrackingNeedHidden;

    /**
     * Face id used for tracing. Defaults to 0 until it is set.
     */
    private long mFaceTracingId;

    /**
     * 是否应用materialtracking数据
     */
    private boolean mApplyMaterialDetectData;

    /**
     * Counterpart of mApplyFaceTrackingNeedHidden, used for material tracking.
     */
    private boolean mApplyMaterialTrackingNeedHidden;

    /**
     * Path to a JSON file of material tracing data. It is stored as given, without any file check.
     */
    private String mtMaterialTracingDataJsonPath;

    /**
     * Each of the four slots starts as its own fresh instance, so a newly created model never
     * shares animation objects between slots.
     */
    private MTARAnimationOnPlaceModel mInPlaceAnimation = new MTARAnimationOnPlaceModel();
    private MTARAnimationOnPlaceModel mOutPlaceAnimation = new MTARAnimationOnPlaceModel();
    private MTARAnimationOnPlaceModel mMidPlaceAnimation = new MTARAnimationOnPlaceModel();
    private MTARAnimationOnPlaceModel mLoopPlaceAnimation = new MTARAnimationOnPlaceModel();

    private int mWidth;
    private int mHeight;
    /**
     * Defaults to 0 until setLocalLayerOutlineBorderMinValue is called.
     */
    private int mLocalLayerOutlineBorderMinValue = 0;
    private String mAnimationConfigPath;

    //偏移的时间点
    private long mOffsetPosition = 0L;

    /**
     * Copies center X/Y, rotation angle and scale X/Y from defaultTrack into this model, replacing
     * the current values. Width, height and flip are left unchanged.
     */
    public void setBubblePositionByTrack(SaveConfig saveConfig, MTITrack defaultTrack) {
        setCenterX(defaultTrack.getCenterX());
        setCenterY(defaultTrack.getCenterY());
        setRotateAngle(defaultTrack.getRotateAngle());
        setScaleX(defaultTrack.getScaleX());
        setScaleY(defaultTrack.getScaleY());
    }

    public String getAnimationConfigPath() {
        return mAnimationConfigPath;
    }

    public MTARAnimationOnPlaceModel getInPlaceAnimation() {
        return mInPlaceAnimation;
    }

    public MTARAnimationOnPlaceModel getOutPlaceAnimation() {
        return mOutPlaceAnimation;
    }

    public MTARAnimationOnPlaceModel getMidPlaceAnimation() {
        return mMidPlaceAnimation;
    }

    public MTARAnimationOnPlaceModel getLoopPlaceAnimation() {
        return mLoopPlaceAnimation;
    }

    public void setAnimationConfigPath(String configPath) {
        mAnimationConfigPath = configPath;
    }

    /**
     * Replaces the slot object itself, unlike clearInPlaceAnimation, which keeps the existing
     * object.
     */
    public void setInPlaceAnimation(MTARAnimationOnPlaceModel inPlaceAnimation) {
        mInPlaceAnimation = inPlaceAnimation;
    }

    public void setOutPlaceAnimation(MTARAnimationOnPlaceModel outPlaceAnimation) {
        mOutPlaceAnimation = outPlaceAnimation;
    }

    public void setMidPlaceAnimation(MTARAnimationOnPlaceModel midPlaceAnimation) {
        mMidPlaceAnimation = midPlaceAnimation;
    }

    public void setLoopPlaceAnimation(MTARAnimationOnPlaceModel loopPlaceAnimation) {
        mLoopPlaceAnimation = loopPlaceAnimation;
    }

    public void clearInPlaceAnimation() {
        // Calls clearAnimation on the existing object instead of swapping in a new one. Any
        // reference previously obtained from getInPlaceAnimation therefore still points at this
        // slot.
        mInPlaceAnimation.clearAnimation();
    }

    public void clearOutPlaceAnimation() {
        mOutPlaceAnimation.clearAnimation();
    }

    public void clearMidPlaceAnimation() {
        mMidPlaceAnimation.clearAnimation();
    }

    public void clearLoopPlaceAnimation() {
        mLoopPlaceAnimation.clearAnimation();
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public RectF getMaterialDetectData() {
        // Returns the stored reference, not a copy. Changes made through it change this model.
        return mMaterialDetectData;
    }

    public void setMaterialDetectData(RectF materialDetectData) {
        this.mMaterialDetectData = materialDetectData;
    }

    public boolean isApplyFaceTracing() {
        return mApplyFaceTracing;
    }

    public void setApplyFaceTracing(boolean supportFaceTracking) {
        this.mApplyFaceTracing = supportFaceTracking;
    }

    public boolean isApplyFaceTrackingNeedHidden() {
        return mApplyFaceTrackingNeedHidden;
    }

    public void setApplyFaceTrackingNeedHidden(boolean applyFaceTrackingNeedHidden) {
        mApplyFaceTrackingNeedHidden = applyFaceTrackingNeedHidden;
    }

    public long getFaceTracingId() {
        return mFaceTracingId;
    }

    public void setFaceTracingId(long faceTracingId) {
        mFaceTracingId = faceTracingId;
    }

    public void setMtMaterialTracingDataJsonPath(String arMaterialTracingDataJsonPath) {
        mtMaterialTracingDataJsonPath = arMaterialTracingDataJsonPath;
    }

    public String getMtMaterialTracingDataJsonPath() {
        return mtMaterialTracingDataJsonPath;
    }

    public int getLocalLayerOutlineBorderMinValue() {
        return mLocalLayerOutlineBorderMinValue;
    }

    public void setLocalLayerOutlineBorderMinValue(int localLayerOutlineBorderMinValue) {
        mLocalLayerOutlineBorderMinValue = localLayerOutlineBorderMinValue;
    }

    public boolean isApplyMaterialDetectData() {
        return mApplyMaterialDetectData;
    }

    public void setApplyMaterialDetectData(boolean applyMaterialDetectData) {
        mApplyMaterialDetectData = applyMaterialDetectData;
    }

    public boolean isApplyMaterialTrackingNeedHidden() {
        return mApplyMaterialTrackingNeedHidden;
    }

    public void setApplyMaterialTrackingNeedHidden(boolean applyMaterialTrackingNeedHidden) {
        mApplyMaterialTrackingNeedHidden = applyMaterialTrackingNeedHidden;
    }

    public int getBlendMode() {
        return mBlendMode;
    }

    public void setBlendMode(int mBlendMode) {
        this.mBlendMode = mBlendMode;
    }

    public long getOffsetPosition() {
        return mOffsetPosition;
    }

    /**
     * 设置偏移的播放时间点
     *
     * @param offsetPosition 偏移的时间
     */
    public void setOffsetPosition(long offsetPosition) {
        // Stored as a long with a default of 0L. Negative values are not rejected.
        mOffsetPosition = offsetPosition;
    }

    public int getFlip() {
        return mFlip;
    }

    public void setFlip(int mFlip) {
        this.mFlip = mFlip;
    }
}
