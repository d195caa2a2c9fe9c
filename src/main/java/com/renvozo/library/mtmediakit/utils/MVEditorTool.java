/*
 * Reads a video file's duration, frame rate, coded and display size and rotation through
 * FlyMediaReader and returns them in a VideoClipInfo holder. extractVideoClipInfo checks the path,
 * opens the reader and copies each property into the holder through its setters. It closes the
 * reader before returning the holder. It returns null when the path is empty, the file is absent
 * or the reader cannot open it.
 */
package com.renvozo.library.mtmediakit.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.compose.runtime.GarsaRioLogger;

import java.io.File;
import com.renvozo.media.decoder.FlyMediaReader;

import app.garsario.serial.StorageConstants;

/**
 * 用于获取素材文件自身的属性
 */

public final class MVEditorTool {

    /**
     * 视频素材属性信息
     */
    @Keep
    public static class VideoClipInfo {
        /**
         * 文件的真实时间
         */
        private long mFileDuration;

        /**
         * 视频帧率
         */
        private float mFrameRate;

        /**
         * 视频的宽度
         */
        private int mWidth;

        /**
         * 视频的高度
         */
        private int mHeight;

        /**
         * 视频宽高中显示的真实宽度
         */
        private int mShowWidth;

        /**
         * 视频宽高中显示的真实高度
         */
        private int mShowHeight;

        /**
         * 视频的旋转角度
         */
        private int mVideoRotation;

        public void setFileDuration(long fileDuration) {
            mFileDuration = fileDuration;
        }

        public void setFrameRate(float frameRate) {
            mFrameRate = frameRate;
        }

        /**
         * A non-positive height is logged as an error but still stored, so callers must check the
         * value themselves.
         */
        public void setHeight(int height) {
            if (height <= 0) {
                GarsaRioLogger.logError(TAG, "error config height:" + height);
            }
            mHeight = height;
        }

        public void setShowHeight(int showHeight) {
            mShowHeight = showHeight;
        }

        public void setShowWidth(int showWidth) {
            mShowWidth = showWidth;
        }

        public void setVideoRotation(int videoRotation) {
            mVideoRotation = videoRotation;
        }

        /**
         * Same rule as setHeight: a non-positive width is logged and kept.
         */
        public void setWidth(int width) {
            if (width <= 0) {
                GarsaRioLogger.logError(TAG, "error config width:" + width);
            }
            mWidth = width;
        }

        public long getFileDuration() {
            return mFileDuration;
        }

        public float getFrameRate() {
            return mFrameRate;
        }

        public int getHeight() {
            return mHeight;
        }

        /**
         * Returns the int field widened to long; getShowWidth does the same.
         */
        public long getShowHeight() {
            return mShowHeight;
        }

        public long getShowWidth() {
            return mShowWidth;
        }

        public int getVideoRotation() {
            return mVideoRotation;
        }

        public int getWidth() {
            return mWidth;
        }
    }

    /**
     * Shared by extractVideoClipInfo and the nested VideoClipInfo setters.
     */
    private static final String TAG = "MVEditorTool";

    /**
     * 根据视频文件本身提取其属性值
     */
    public static VideoClipInfo extractVideoClipInfo(String filePath) {
        long startTime = System.currentTimeMillis();
        boolean exists = false;
        // A null or empty path leaves exists false, so the method returns null without touching
        // the file system.
        if (!TextUtils.isEmpty(filePath)) {
            // reading the field makes sure StorageConstants is initialised
            int storageState = StorageConstants.STATE_UNSET;
            exists = new File(filePath).exists();
        }
        if (!exists) {
            GarsaRioLogger.logError(TAG, "cannot extractClipPropertyInfo, path is not exist:" + filePath);
            return null;
        }

        FlyMediaReader mediaReader = new FlyMediaReader();
        // If the reader cannot open the file, no holder is built and null is returned.
        if (!mediaReader.open(filePath)) {
            GarsaRioLogger.logError(TAG, "cannot extractClipPropertyInfo, open fail, path:" + filePath);
            return null;
        }
        VideoClipInfo videoClipInfo = new VideoClipInfo();

        videoClipInfo.setFrameRate(mediaReader.getFps());
        videoClipInfo.setFileDuration((long) mediaReader.getDuration());

        videoClipInfo.setWidth(mediaReader.getVideoWidth());
        videoClipInfo.setHeight(mediaReader.getVideoHeight());
        videoClipInfo.setShowWidth(mediaReader.getVideoShowWidth());
        videoClipInfo.setShowHeight(mediaReader.getVideoShowHeight());

        videoClipInfo.setVideoRotation(mediaReader.getRotation());
        // Taken before close, so the logged time covers the path check, open and property reads
        // but not closing the reader.
        long endTime = System.currentTimeMillis();
        // Closed only after every getter has run, since each property is read from the open
        // reader.
        mediaReader.close();
        GarsaRioLogger.logDebug(TAG, "extractVideoPropertyInfo, time:" + (endTime - startTime));
        return videoClipInfo;
    }

}
