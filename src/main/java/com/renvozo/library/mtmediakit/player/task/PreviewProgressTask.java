/*
 * Turns player progress ticks into editor events, limited to an optional preview selection window.
 * onProgress picks the window, either the selection bounds or the whole timeline. While playing
 * inside the window, it dispatches reused progress, clip-progress and throttled performance events
 * through DetectionResultSink. Within 5 of the window end it fires completion once, guarded by
 * completed, and then either pauses or seeks back to the start when loopPlay is set.
 * seekToStartIfNeeded dispatches completion and restarts from the window start when looping and
 * the position lies outside the window. Both methods read the same clipRegistry settings.
 */
package com.renvozo.library.mtmediakit.player.task;

import androidx.compose.runtime.GarsaRioLogger;

import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus;
import com.renvozo.library.mtmediakit.core.MTMediaStatus;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.MTPreviewSelection;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.media.mtmvcore.MTPerformanceData;

import app.editor.MTEditHelper;
import app.editor.MediaEditor;

import java.util.concurrent.atomic.AtomicBoolean;

import app.garsario.EditorState;

import timer.ProgressTimerTask;

import app.event.DetectionResultSink;

import app.config.SaveConfig;

public final class PreviewProgressTask extends ProgressTimerTask {
    /**
     * 播放到预览区间末尾时置为true，重新开始播放时置为false
     */
    public AtomicBoolean completed = new AtomicBoolean(false);

    public PreviewProgressTask(final Object tag, final MediaEditor editor, final MTMediaStatus status) {
        super(tag, editor, status, "PreviewProgressTask");
    }

    /**
     * Wall-clock time of the last performance sample; it is set to 0 on ticks where the player is
     * not playing, so the first playing tick afterwards samples at once.
     */
    public long lastPerformanceTime = 0;

    @Override
    public final void onStart() {

    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void onProgress(long progress, long duration) {
        SaveConfig saveConfig = mEditor.clipRegistry;
        boolean needPreviewSelection = saveConfig.hasPreviewSelection();
        final MTPreviewSelection previewSelection = saveConfig.previewSelection;

        // The window is the selection bounds when one exists, otherwise the whole timeline from 0
        // to duration.
        final long startPos;
        final long endPos;
        if (needPreviewSelection) {
            startPos = previewSelection.getStartPosition();
            endPos = previewSelection.getEndPosition();
        } else {
            startPos = 0L;
            endPos = duration;
        }

        // Inside the window, with a tolerance of 5 at the end: with endPos 10000, progress 9994
        // lands here but 9995 goes to the completion branch; positions before startPos that are
        // not near the end match neither branch and do nothing.
        if (progress >= startPos && progress + 5L < endPos) {
            final long offsetPos = progress - startPos;
            final long offsetDuration = endPos - startPos;
            SaveConfig flowChartHelper = mEditor.clipRegistry;
            final boolean isPlaying = mPlayer.isPlaying2();
            if (isPlaying) {
                EditorState eventHelper = mPlayer.eventHelper;
                // The event object is created once and kept on eventHelper, so each tick
                // overwrites and re-dispatches the same instance.
                if (eventHelper.progressEvent == null) {
                    eventHelper.progressEvent = eventHelper.new ProgressEvent();
                }
                EditorState.ProgressEvent progressEvent = eventHelper.progressEvent;
                progressEvent.position = progress;
                progressEvent.duration = duration;
                // -1 marks that no selection is active, since the offsets only mean something
                // relative to a selection.
                progressEvent.selectionPosition = needPreviewSelection ? offsetPos : -1;
                progressEvent.selectionDuration = needPreviewSelection ? offsetDuration : -1;
                DetectionResultSink.dispatch(progressEvent);
                //若预览选取时间段，则计算当前Clip级别的时间戳信息方便上层使用
                if (flowChartHelper.previewSelection.isValidPreviewSelectionByClip()) {
                    // This block is gated by isValidPreviewSelectionByClip rather than
                    // hasPreviewSelection, and offsetPos is measured from the window start, which
                    // is 0 when no selection exists.
                    MTEditHelper editHelper = mEditor.editHelper;
                    int clipId = flowChartHelper.previewSelection.getClipId();
                    MTClipWrap clipWrap = mEditor.editHelper.findClipWrapByClipId(mEditor.clips, clipId);
                    MTSingleMediaClip singleMediaClip = mEditor.editHelper.getSingleClipAt(mEditor.clips
                            .get(clipWrap.getMediaClipIndex()), 0);
                    // The track obtained here is handed back through releaseTrack at the end of
                    // this block, whether or not a clip event is dispatched.
                    MTITrack track = editHelper.getWeakTrack(mEditor.getGroups().get(clipWrap.getMediaClipIndex()), 0);
                    long clipStartPos;
                    // For speed clips the track maps the offset to a file position, so speed
                    // changes are accounted for. Otherwise the offset is already the position
                    // relative to the clip start, e.g. start 2000 + offset 500 gives 500.
                    if (singleMediaClip instanceof MTSpeedMediaClip) {
                        clipStartPos = track.getFilePosition(offsetPos) - track.getFileStartTime();
                    } else {
                        clipStartPos = offsetPos;
                    }
                    long clipDuration = singleMediaClip.getEndTime() - singleMediaClip.getStartTime();
                    // Only positions strictly after the clip start and up to its length are
                    // reported; offset 0 or anything past the clip end dispatches nothing.
                    if (clipStartPos > 0 && clipDuration > 0 && clipStartPos <= clipDuration) {
                        int selectionClipId = flowChartHelper.previewSelection.getClipId();
                        EditorState clipEventHelper = mPlayer.eventHelper;
                        if (clipEventHelper.clipProgressEvent == null) {
                            clipEventHelper.clipProgressEvent = clipEventHelper.new ClipProgressEvent();
                        }
                        EditorState.ClipProgressEvent clipProgressEvent = clipEventHelper.clipProgressEvent;
                        clipProgressEvent.clipId = selectionClipId;
                        clipProgressEvent.position = clipStartPos;
                        clipProgressEvent.duration = clipDuration;
                        DetectionResultSink.dispatch(clipProgressEvent);
                    }
                    editHelper.releaseTrack(track);
                }
            }
            // if playing we should consider complete is false
            if (isPlaying) {
                // Clearing the flag re-arms the completion branch for the next pass.
                completed.set(false);
            }
            /*----性能检测采样----*/
            if (mEditor.clipRegistry.enablePerformanceMonitor && MTMVConfig.getEnablePerformanceMonitor()) {
                long now = 0L;
                if (mPlayer.isPlaying2()) {
                    now = System.currentTimeMillis();
                    // Returning here leaves lastPerformanceTime alone, so the interval counts from
                    // the last sample: with interval 1000 and last sample at 5000, a tick at 5800
                    // returns and one at 6100 samples and records 6100.
                    if ((now - lastPerformanceTime) <= mEditor.clipRegistry.performanceSampleInterval) {
                        return;
                    }
                    MTPerformanceData data = mEditor.coreApplication.getPerformanceData();
                    // When the core returns no data no event goes out, but lastPerformanceTime
                    // still advances.
                    if (data != null) {
                        EditorState callbackHelper = mPlayer.eventHelper;
                        if (callbackHelper != null) {
                            if (callbackHelper.performanceEvent == null) {
                                callbackHelper.performanceEvent = callbackHelper.new PerformanceEvent();
                            }
                            EditorState.PerformanceEvent performanceEvent = callbackHelper.performanceEvent;
                            performanceEvent.data = data;
                            DetectionResultSink.dispatch(performanceEvent);
                        }
                    }
                }
                lastPerformanceTime = now;
            }
            /*----性能检测采样----*/

        } else if (progress + 5L >= endPos) {
            // consider that it maybe not seek to start pos, so we set AtomicBoolean completed
            // and only set completed for false when it is true
            if (completed.get()) {
                // Completion was already handled this pass, so OnComplete is not dispatched again
                // until a playing in-range tick clears the flag.
                return;
            }
            completed.set(true);

            boolean isLoop = saveConfig.loopPlay;
            if (!isLoop) {
                // Without looping, the player is paused before OnComplete goes out.
                mPlayer.pause2();
            }
            mPlayer.dispatchStatus(MTMediaPlayerStatus.MTMediaPlayerStatusOnComplete);
            if (isLoop) {
                // With looping, OnComplete is dispatched first and then playback restarts from the
                // window start; completed stays true until the next playing in-range tick.
                mPlayer.seekTo2(startPos);
                mPlayer.getPlayer().start();
            }

        }
    }

    @Override
    public final void seekToStartIfNeeded() {
        // Completion is dispatched unconditionally, before any restart decision.
        mPlayer.dispatchStatus(MTMediaPlayerStatus.MTMediaPlayerStatusOnComplete);

        SEEK_TO_START_CONDITION cond = SEEK_TO_START_CONDITION.ON_COMPLETE;
        long progress = mPlayer.getCurrentPosition2();
        long startPos = 0L;
        // The default window is the full player duration unless a preview selection overrides it.
        long endPos = mPlayer.getDuration3();
        SaveConfig saveConfig = mEditor.clipRegistry;
        if (saveConfig.hasPreviewSelection()) {
            final MTPreviewSelection previewSelection = mEditor.clipRegistry.previewSelection;
            startPos = previewSelection.getStartPosition();
            endPos = previewSelection.getEndPosition();
        }

        boolean needSeekToStartPos = false;
        // cond is fixed to ON_COMPLETE, so that case is always taken.
        switch (cond) {
            case ON_COMPLETE:
                // progress < startPos 默认处理为需要重新播放
                needSeekToStartPos = (progress < startPos || progress + 5L >= endPos) && saveConfig.loopPlay;
                break;
            default:
                break;
        }

        // A restart happens only with loopPlay and a position outside the window: with start 2000
        // and end 8000, progress 1500 or 7996 seeks to 2000, while 5000 does nothing.
        if (needSeekToStartPos) {
            mPlayer.seekTo2(startPos);
            mPlayer.getPlayer().start();
            GarsaRioLogger.logDebug("PreviewProgressTask", "seekToStartPos, force seek to startPos:" + startPos + ", endPos:" + endPos);
        }
    }

    /**
     * The only condition seekToStartIfNeeded handles.
     */
    public enum SEEK_TO_START_CONDITION {
        ON_COMPLETE,
    }
}
