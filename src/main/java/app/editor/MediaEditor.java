/*
 * Builds the playback timeline for a list of media clips and pushes each clip's stored settings
 * onto the engine tracks. setupMediaClips must run on the main thread. It fills clip info and
 * picks the output size from the first clip, capped at the maximum output size. It then creates
 * one MTMVGroup per media clip with one track per single clip, copies group and track ids back
 * into the clips, stores the timeline, notifies editor callbacks and calls applyClipEffects.
 * applyClipEffects replays each clip's settings through the shared edit actions, which find a clip
 * by id and check its group and track indices before touching a track. The other methods pass
 * effect changes and clip deletion to the effect and delete-clip managers, taking the player lock
 * where needed.
 */
package app.editor;

import android.os.Looper;
import android.renderscript.Matrix4f;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.compose.runtime.GarsaRioLogger;

import com.renvozo.library.mtmediakit.constants.MTMediaClipFlipType;
import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.MTRatioSize;
import com.renvozo.library.mtmediakit.model.MusicValue;
import com.renvozo.library.mtmediakit.model.ScaleWrap;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSnapshotClip;
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip;
import com.renvozo.media.mtmvcore.MTIMediaTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.media.mtmvcore.MTMVTrack;
import com.renvozo.media.mtmvcore.MTSnapshotTrack;

import app.util2.CommonUtils2;
import app.config.SaveConfig;
import app.event.DetectionResultSink;
import app.lifecycle.LifecycleListener;
import app.matte.EffectBase;
import app.garsario.PlayerViewController;
import app.garsario.EditorState;
import app.garsario.MTGarsaRioPlayer;

import app.output.DefaultOutputSize;
import app.timeline.effect.ClipEditAction;
import app.timeline.effect.DeleteClipEditAction;
import app.timeline.effect.EditAction;
import app.timeline.effect.EffectTimelineManager;
import app.timeline.effect.FaceDetectEditAction;
import app.timeline.effect.SpeedEditAction;
import app.garsario.serial.ColorUtils2;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Editor over the clip list, group list and timeline held by its base classes (clips, groups,
 * timeline, editHelper, clipRegistry are not declared here); per-clip work is handed to
 * edit-action objects such as filterManager, keyframeManager, animationManager, soundManager and
 * effectManager, which keep their own references to clip and group lists.
 */
public final class MediaEditor extends EditorBase {
    /**
     * Both helpers are bound to this editor when it is constructed and, being final, are never
     * replaced afterwards.
     */
    public final EffectNotifier effectNotifier = new EffectNotifier(this);
    public final RenderRequester renderer = new RenderRequester(this);
    /** The edit session GarsaRioHelper gives the editor on start and drops on release (engc). */
    public mediacore.EditSession session;

    /**
     * Hands an event to the editor (engc). arcore.DestroyEvent, sent by the AR manager when it
     * pauses, makes the AR effects held here let go of the AR session's host.
     */
    public final void dispatch(Object event) {
        // Identity comparison: only the shared DestroyEvent singleton triggers the reset, any
        // other event is ignored, and a null effect list is skipped.
        if (event == arcore.DestroyEvent.INSTANCE && effects != null) {
            for (EffectBase effect : effects) {
                // Only AR effects carry a host reference; other effect types are left untouched
                // and no effect is removed from the list.
                if (effect instanceof app.ar.effect.AREffectBase) {
                    ((app.ar.effect.AREffectBase<?, ?>) effect).hostRef = null;
                }
            }
        }
    }

    /**
     * Rebuilds the whole timeline from clips and stores it on the editor. Logs and returns if the
     * editor is released, throws off the main thread, and throws for a first clip type with no
     * group factory. The player is stopped first. When the config has no explicit output size the
     * list must be non-empty, because the first single clip of the first media clip sets the
     * output size.
     */
    public final void setupMediaClips(List<MTMediaClip> clips) {
        if (this.isReleased()) {
            GarsaRioLogger.logWarning("MTMediaEditor", "cannot setup, is destroy");
            return;
        }
        // Start time covers the whole setup; both the timeline-creation log and the final setup
        // log measure from it.
        long startTime = System.currentTimeMillis();
        // Timeline and player state are changed below, so a call from another thread throws here
        // before anything has been modified.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("only allow main thread");
        }
        if (this.isReleased()) {
            return;
        }
        // Playback stops before the clip list and timeline are replaced.
        this.project.stopPlayer();
        // A null or empty list skips the fill pass entirely.
        boolean isEmpty = clips == null || clips.isEmpty();
        if (!isEmpty) {
            if (clips.isEmpty()) {
                throw new RuntimeException("mediaClips is not valid");
            }
            MTEditHelper helper = this.editHelper;
            Objects.requireNonNull(helper);
            // Each single clip is filled before the first clip's width, height, rotation and type
            // are read for sizing and group creation.
            for (MTMediaClip mediaClip : clips) {
                List<MTSingleMediaClip> singleClips = mediaClip.getClips();
                long extractStart = System.currentTimeMillis();
                for (MTSingleMediaClip singleClip : singleClips) {
                    helper.fillClipInfo(singleClip);
                }
                long extractEnd = System.currentTimeMillis();
                GarsaRioLogger.logDebug("MTEditHelper",
                        new StringBuilder("extractClipInfo, time:")
                        .append(extractEnd - extractStart).toString());
            }
        }
        // Clips are stored on the editor before sizing, because the sizing step reads this.clips
        // rather than the parameter.
        this.setClips(clips);
        GarsaRioLogger.logDebug("MTMediaEditor", "setMediaClips");
        SaveConfig config = this.clipRegistry;
        int outputWidth = config.outputWidth;
        int[] size;
        // An explicit output size (neither side -1) is used as is; -1 on either side means a size
        // is derived from the first clip.
        if (!(outputWidth != -1 && config.outputHeight != -1)) {
            // An unset maximum falls back to DefaultOutputSize. -1 passes through and later
            // disables capping; Integer.MAX_VALUE is accepted; any other zero or negative value
            // throws before the config is changed.
            if (!(config.maxOutputWidth != -1 && config.maxOutputHeight != -1)) {
                int maxWidth = DefaultOutputSize.width;
                if (maxWidth != -1) {
                    if (maxWidth != Integer.MAX_VALUE && maxWidth <= 0) {
                        throw new RuntimeException("cannot set MaxOutputWidth, " + maxWidth);
                    }
                }
                config.maxOutputWidth = maxWidth;
                int maxHeight = DefaultOutputSize.height;
                if (maxHeight != -1) {
                    if (maxHeight != Integer.MAX_VALUE && maxHeight <= 0) {
                        throw new RuntimeException("cannot set MaxOutputHeight, " + maxHeight);
                    }
                }
                config.maxOutputHeight = maxHeight;
            }
            // Only the first single clip of the first media clip decides the output size.
            MTSingleMediaClip firstClip = this.editHelper.getSingleClipAt(this.clips.get(0), 0);
            MTRatioSize ratioSize = new MTRatioSize(firstClip.getWidth(), firstClip.getHeight());
            MTEditHelper helper = this.editHelper;
            SaveConfig saveConfig = this.clipRegistry;
            Objects.requireNonNull(helper);
            int clipWidth = firstClip.getWidth();
            int clipHeight = firstClip.getHeight();
            int ratioWidth = ratioSize.getWidth();
            int ratioHeight = ratioSize.getHeight();
            // Any rotation not a multiple of 180 swaps width and height of both the clip and the
            // ratio, so sizing uses the displayed orientation; a 1920x1080 file with rotation 90
            // is sized as 1080x1920.
            if (firstClip.getFileRotation() % 180 != 0) {
                clipWidth = firstClip.getHeight();
                clipHeight = firstClip.getWidth();
                ratioWidth = ratioSize.getHeight();
                ratioHeight = ratioSize.getWidth();
            }
            // Fit the clip size to the target aspect ratio
            size = new int[2];
            float clipWidthF = clipWidth;
            float clipHeightF = clipHeight;
            float clipRatio = clipWidthF / clipHeightF;
            float targetRatio = ratioWidth * 1.0F / ratioHeight;
            // Ratios within approxEqual keep the clip size. A clip wider than the target keeps its
            // width and grows its height; a taller one keeps its height and grows its width, so
            // the result always covers the clip. Example: height 500, clip ratio 1.0, target 2.0
            // gives 1000x500.
            if (CommonUtils2.approxEqual(clipRatio, targetRatio)) {
                size[0] = clipWidth;
                size[1] = clipHeight;
            } else if (clipRatio > targetRatio) {
                size[0] = clipWidth;
                size[1] = (int) (clipWidthF / targetRatio);
            } else {
                size[1] = clipHeight;
                size[0] = (int) (clipHeightF * targetRatio);
            }
            int sizeWidth = size[0];
            int sizeHeight = size[1];
            int maxOutputWidth = saveConfig.maxOutputWidth;
            int maxOutputHeight = saveConfig.maxOutputHeight;
            // Capping needs both max sides positive, so -1 disables it. An oversized result is
            // scaled until it touches the tighter max side, keeping its ratio. Example: 3840x2160
            // against max 1920x1920: sizeRatio 1.778 is above maxRatio 1.0, so width becomes 1920
            // and height (int)(1920/3840*2160) = 1080.
            if (maxOutputWidth > 0 && maxOutputHeight > 0 && (sizeHeight > maxOutputHeight || sizeWidth > maxOutputWidth)) {
                float sizeWidthF = sizeWidth;
                float sizeHeightF = sizeHeight;
                float sizeRatio = sizeWidthF / sizeHeightF;
                float maxWidthF = maxOutputWidth;
                float maxHeightF = maxOutputHeight;
                float maxRatio = maxWidthF / maxHeightF;
                // Relatively taller than the max box: height is pinned to the max and width is
                // scaled by the same factor; the next branch mirrors this for wider sizes.
                if (sizeRatio < maxRatio) {
                    sizeWidth = (int) (maxHeightF / sizeHeightF * sizeWidthF);
                    sizeHeight = maxOutputHeight;
                } else if (sizeRatio > maxRatio) {
                    sizeHeight = (int) (maxWidthF / sizeWidthF * sizeHeightF);
                    sizeWidth = maxOutputWidth;
                } else {
                    sizeWidth = maxOutputWidth;
                    sizeHeight = maxOutputHeight;
                }
            }
            // Round both sides down to even values
            int evenHeight = sizeHeight >> 1 << 1;
            size[0] = sizeWidth >> 1 << 1;
            size[1] = evenHeight;
            // Exceeding the default size only logs a warning; the larger size is still used.
            if (size[0] > DefaultOutputSize.width) {
                GarsaRioLogger.logWarning("MTEditHelper",
                        new StringBuilder("width may be too large, ").append(size[0]).append(", default:")
                        .append(DefaultOutputSize.width).toString());
            }
            if (size[1] > DefaultOutputSize.height) {
                GarsaRioLogger.logWarning("MTEditHelper",
                        new StringBuilder("height may be too large, ").append(size[1]).append(", default:")
                        .append(DefaultOutputSize.height).toString());
            }
            // The derived size is written back into the config, so a later call with the same
            // config takes the explicit-size branch.
            this.clipRegistry.setOutputWidth(size[0]);
            this.clipRegistry.setOutputHeight(size[1]);
        } else {
            size = new int[]{outputWidth, config.outputHeight};
        }
        // From here both branches share one width and height that the config, the engine and the
        // MvSize event all receive.
        int mvWidth = size[0];
        int mvHeight = size[1];
        SaveConfig currentConfig = this.clipRegistry;
        if (currentConfig.outputWidth != mvWidth || currentConfig.outputHeight != mvHeight) {
            currentConfig.setOutputWidth(mvWidth);
            currentConfig.setOutputHeight(mvHeight);
        }
        // The global engine MV size is set only when it differs from the current one.
        if (mvWidth != MTMVConfig.getMVSizeWidth() || mvHeight != MTMVConfig.getMVSizeHeight()) {
            MTMVConfig.setMVSize(mvWidth, mvHeight);
        }
        // The MvSize object on the player's EditorState is created once and then changed in place,
        // so holders of it see the new size; it is posted to DetectionResultSink after both sides
        // are set.
        EditorState eventHelper = this.project.eventHelper;
        if (eventHelper.mvSize == null) {
            eventHelper.mvSize = eventHelper.new MvSize();
        }
        EditorState.MvSize mvSize = eventHelper.mvSize;
        mvSize.width = mvWidth;
        mvSize.height = mvHeight;
        DetectionResultSink.post(mvSize);
        GarsaRioLogger.logInfo("MTMediaEditor", "setMVSize " + mvWidth + "," + mvHeight);
        GarsaRioLogger.logDebug("MTMediaEditor", "prepare createTimeLine");
        Objects.requireNonNull(this.editHelper);
        // Second pass builds the timeline: one group per media clip, each group lasting as long as
        // its first single clip.
        MTMVTimeLine timeLine = new MTMVTimeLine();
        for (MTMediaClip mediaClip : clips) {
            MTMVGroup group = null;
            MTEditHelper helper = this.editHelper;
            List<MTSingleMediaClip> singleClips = mediaClip.getClips();
            for (MTSingleMediaClip singleClip : singleClips) {
                helper.fillClipInfo(singleClip);
            }
            MTSingleMediaClip firstClip = singleClips.get(0);
            // Duration is end minus start of the first single clip, in the clip's time units;
            // start 2000 and end 7000 give a group of 5000.
            long duration = firstClip.getEndTime() - firstClip.getStartTime();
            Objects.requireNonNull(helper);
            StringBuilder builder;
            // An empty path leaves group null, so this media clip gets no group and no media id
            // and is left out of the timeline.
            if (TextUtils.isEmpty(firstClip.getPath())) {
                builder = new StringBuilder("group create fail, path is empty, path:");
                builder.append(firstClip.getPath());
                GarsaRioLogger.logError("MTEditHelper", builder.toString());
            } else {
                MTMediaClipType type = firstClip.getType();
                // Photo and snapshot clips get a picture group; video, GIF and composite clips get
                // a video group. Any other type throws and aborts setup before the old timeline is
                // released or replaced.
                if (type != MTMediaClipType.TYPE_PHOTO && type != MTMediaClipType.TYPE_SNAPSHOT) {
                    if (type != MTMediaClipType.TYPE_VIDEO && type != MTMediaClipType.TYPE_GIF
                            && type != MTMediaClipType.TYPE_COMPOSITE) {
                        throw new RuntimeException(new StringBuilder("cannot find type:")
                                .append(type.name()).toString());
                    }
                    group = MTMVGroup.CreateVideoGroup(duration);
                } else {
                    group = MTMVGroup.CreatePictureGroup(duration);
                }
                builder = new StringBuilder();
                if (group != null) {
                    GarsaRioLogger.logDebug("MTEditHelper",
                            builder.append("create group success, path:").append(firstClip.getPath()).append(", groupId:")
                            .append(group.getGroupID()).toString());
                } else {
                    builder.append("group create fail, path:");
                    builder.append(firstClip.getPath());
                    builder.append(", type:");
                    builder.append(firstClip.getType());
                    GarsaRioLogger.logError("MTEditHelper", builder.toString());
                }
            }
            if (group != null) {
                // Tracks are added in single-clip order, so track j of the group is meant for
                // single clip j; a null track is skipped without adding anything.
                for (MTSingleMediaClip singleClip : singleClips) {
                    MTITrack track = this.editHelper.createTrack(singleClip, this.clipRegistry);
                    if (track != null) {
                        group.addTrack(track);
                        helper.releaseTrack(track);
                    }
                }
                mediaClip.setMediaId(group.getGroupID());
            }
            // A failed group is logged and skipped, so the timeline can hold fewer groups than
            // there are media clips.
            if (group == null) {
                GarsaRioLogger.logWarning("MTDefaultTimeLineFactory", "create group fail");
                continue;
            }
            // The group is pushed into the timeline before the local group handle is released.
            timeLine.pushBackGroup(group);
            group.release();
        }
        GarsaRioLogger.logDebug("MTMediaEditor",
                new StringBuilder("createTimeLine cost time:")
                .append(System.currentTimeMillis() - startTime).toString());
        // Groups are read back from the timeline, so the ids copied into the clips are those the
        // timeline actually holds.
        ArrayList<MTMVGroup> groupList = new ArrayList<>(Arrays.asList(timeLine.getGroups()));
        // Ids are copied only when checkDataConsistent accepts both lists: group i is paired with
        // media clip i and weak track j with single clip j, and a null single clip is skipped.
        if (this.editHelper.checkDataConsistent(clips, groupList)) {
            for (int groupIndex = 0; groupIndex < groupList.size(); groupIndex++) {
                MTMediaClip mediaClip = clips.get(groupIndex);
                MTMVGroup group = groupList.get(groupIndex);
                MTITrack[] weakTracks = group.getWeakTracks();
                for (int trackIndex = 0; trackIndex < weakTracks.length; trackIndex++) {
                    MTITrack track = weakTracks[trackIndex];
                    MTSingleMediaClip singleClip = mediaClip.getClip(trackIndex);
                    if (singleClip != null) {
                        singleClip.setClipId(track.getTrackID());
                    }
                }
                mediaClip.setMediaId(group.getGroupID());
            }
        }
        // The new timeline is validated before release() runs and before it is stored in
        // this.timeline.
        this.editHelper.assertTimeLineValid(timeLine);
        this.release();
        this.timeline = timeLine;
        MTGarsaRioPlayer project = this.project;
        // The background color is applied only while the player is not disposed and has a view;
        // parseColors supplies the red, green and blue values passed in that order.
        if (!project.isDisposed() && project.hasView()) {
            int[] rgb = ColorUtils2.parseColors(project.playerConfig.backgroundColor);
            project.statusController.coreApp.setBackgroundColor(rgb[0], rgb[1], rgb[2]);
        }
        // Any face detection track held by the track manager is released and the field cleared, so
        // it is not kept across timelines.
        FaceDetectEditAction faceDetectAction = this.trackManager;
        MTITrack faceDetectionTrack = faceDetectAction.faceDetectionTrack;
        if (faceDetectionTrack != null) {
            faceDetectionTrack.release();
            faceDetectAction.faceDetectionTrack = null;
        }
        MTGarsaRioPlayer state = this.project;
        MediaManager statusController = state.statusController;
        MTMVTimeLine currentTimeLine = state.getEditor().getTimeline();
        Objects.requireNonNull(statusController);
        // Callbacks fire only when a timeline and an edit context both exist; each listener gets
        // onTimeLineChanged before onDataChanged.
        if (currentTimeLine != null && statusController.editContext != null) {
            for (EditorCallback editorCallback : statusController.listeners) {
                editorCallback.onTimeLineChanged(currentTimeLine);
                editorCallback.onDataChanged(statusController.editContext.project);
            }
        }
        // groups gets the new group list before applyClipEffects, which walks groups.size()
        // entries and reads this.clips at the same index.
        this.groups.addAll(groupList);
        this.applyClipEffects();
        GarsaRioLogger.logInfo("MTMediaEditor", "setupDataToPlayer, " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Gives a built timeline to the player, lets every lifecycle listener react through
     * onSetupTimeLine, then calls setListeners(false) and prepare(). Does nothing once the editor
     * is released.
     */
    public final void applyTimeLine(MTMVTimeLine mTimeLine) {
        if (isReleased()) {
            return;
        }
        long startTime = System.currentTimeMillis();
        // The player receives the timeline first, so listeners already see it in onSetupTimeLine.
        this.project.getPlayer().setTimeLine(mTimeLine);
        for (LifecycleListener listener : this.project.eventHelper.listeners) {
            listener.onSetupTimeLine();
        }
        // Listeners are switched before prepare() runs.
        this.project.setListeners(false);
        MTGarsaRioPlayer project = this.project;
        Objects.requireNonNull(this.clipRegistry);
        project.prepare();
        long endTime = System.currentTimeMillis();
        GarsaRioLogger.logInfo("MTMediaEditor",
                new StringBuilder("setupDataToPlayer, cost time:")
                .append(endTime - startTime).toString());
    }

    /**
     * Replays every stored clip setting onto the engine tracks, group by group. Media clip i is
     * read from this.clips for group i, so groups must not outnumber clips. Each step finds the
     * clip again by id in its action's own clip list and checks the group and track indices with
     * isTrackIndexValid; an invalid step only logs a warning, so one bad clip does not stop the
     * rest. Taken tracks go back through releaseTrack; weak tracks are used directly.
     */
    public final void applyClipEffects() {
        for (int groupIndex = 0; groupIndex < this.groups.size(); groupIndex++) {
            MTMediaClip mediaClip = this.clips.get(groupIndex);
            Objects.requireNonNull(this.editHelper);
            List<MTSingleMediaClip> singleClips = mediaClip.getClips();
            for (int clipIndex = 0; clipIndex < singleClips.size(); clipIndex++) {
                int clipId = singleClips.get(clipIndex).getClipId();
                // Lookup is by clip id, not loop index; a clip whose id is not found (wrap null)
                // gets none of the steps below.
                MTClipWrap wrap = this.editHelper.findClipWrapByClipId(this.clips, clipId);
                if (wrap != null) {
                    MTSingleMediaClip singleClip = wrap.getMediaClip().getClip(wrap.getSingleClipIndex());
                    // Snapshot binding runs only for a snapshot clip in a single-clip-mode media
                    // clip: track 0 of its group is bound to track 0 of the group holding the clip
                    // with the target special id.
                    if (wrap.getMediaClip().isSingleClipMode() && singleClip.getType() == MTMediaClipType.TYPE_SNAPSHOT) {
                        ClipEditAction snapshotAction = this.filterManager;
                        if (!snapshotAction.isBlocked()) {
                            MTClipWrap snapshotWrap = snapshotAction.dataManager.findClipWrapByClipId(snapshotAction.mediaClips, clipId);
                            if (snapshotWrap != null) {
                                int mediaClipIndex = snapshotWrap.getMediaClipIndex();
                                if (!snapshotAction.isBlocked()) {
                                    String message;
                                    if (!snapshotAction.dataManager.isTrackIndexValid(snapshotAction.mediaClips,
                                            snapshotAction.mvGroups, mediaClipIndex, 0)) {
                                        message = "cannot bindSnapshotClip, data is not valid";
                                        GarsaRioLogger.logWarning("MTMediaEditor", message);
                                    } else {
                                        MTEditHelper helper = snapshotAction.dataManager;
                                        List mediaClips = snapshotAction.mediaClips;
                                        Objects.requireNonNull(helper);
                                        MTSnapshotClip snapshotClip = (MTSnapshotClip) helper.getSingleClipAt(
                                                (MTMediaClip) mediaClips.get(mediaClipIndex), 0);
                                        if (snapshotClip == null) {
                                            message = "cannot bindSnapshotClip, clip is null";
                                            GarsaRioLogger.logWarning("MTMediaEditor", message);
                                        } else {
                                            // A snapshot without a target special id throws,
                                            // unlike the other failures in this method, which only
                                            // log.
                                            if (!CommonUtils.isNotEmpty(snapshotClip.getTargetClipSpecialId())) {
                                                throw new RuntimeException("cannot bindSnapshotClip, target clip is null");
                                            }
                                            MTMVGroup group = snapshotAction.mvGroups.get(mediaClipIndex);
                                            MTSnapshotTrack track = (MTSnapshotTrack) snapshotAction.dataManager.getWeakTrack(group, 0);
                                            MTClipWrap targetWrap = snapshotAction.dataManager.findClipWrapBySpecialId(
                                                    snapshotAction.mediaClips, snapshotClip.getTargetClipSpecialId());
                                            if (targetWrap == null) {
                                                message = "cannot bindSnapshotClip, specialId is not found";
                                                GarsaRioLogger.logWarning("MTMediaEditor", message);
                                            } else {
                                                // Snapshot mode, param sync and avoid-warp are set
                                                // only after the target group index passes
                                                // isTrackIndexValid.
                                                int targetClipIndex = targetWrap.getMediaClipIndex();
                                                if (snapshotAction.dataManager.isTrackIndexValid(snapshotAction.mediaClips,
                                                        snapshotAction.mvGroups, targetClipIndex, 0)) {
                                                    MTMVGroup targetGroup = snapshotAction.mvGroups.get(targetClipIndex);
                                                    track.snapshot(snapshotAction.dataManager.getWeakTrack(targetGroup, 0),
                                                            snapshotClip.getSnapshotMode());
                                                    track.syncParams(snapshotClip.enableSyncPrams());
                                                    track.setAvoidWarpIfNecessary(true);
                                                    GarsaRioLogger.logDebug("MTMediaEditor",
                                                            "bindSnapshotClip, " + mediaClipIndex + "," + targetClipIndex);
                                                } else {
                                                    message = "cannot bindSnapshotClip, targetGroupIndex is not valid";
                                                    GarsaRioLogger.logWarning("MTMediaEditor", message);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The background change runs for every found clip, whether or not it is a
                    // snapshot.
                    ClipEditAction editAction = this.filterManager;
                    Objects.requireNonNull(editAction);
                    editAction.changeBackground(singleClip.getClipId());
                    // Speed goes through keyframeManager, a SpeedEditAction with its own clip
                    // list; if it is blocked, only a warning is logged and the steps after it
                    // still run.
                    SpeedEditAction speedAction = this.keyframeManager;
                    if (speedAction.isBlocked()) {
                        GarsaRioLogger.logWarning("MTMediaEditor", "cannot changeMediaClipSpeedByClipId, is destroy");
                    } else {
                        // The speed action receives the media clip index and single clip index
                        // found in its own clip list.
                        MTClipWrap speedWrap = speedAction.dataManager.findClipWrapByClipId(speedAction.mediaClips, clipId);
                        if (speedWrap != null) {
                            speedAction.changeMediaClipSpeed(speedWrap.getMediaClipIndex(), speedWrap.getSingleClipIndex());
                        }
                    }
                    ClipEditAction flipAction = this.filterManager;
                    Objects.requireNonNull(flipAction);
                    int flipClipId = singleClip.getClipId();
                    if (!flipAction.isBlocked()) {
                        MTClipWrap flipWrap = flipAction.dataManager.findClipWrapByClipId(flipAction.mediaClips, flipClipId);
                        if (flipWrap != null) {
                            int mediaClipIndex = flipWrap.getMediaClipIndex();
                            int singleClipIndex = flipWrap.getSingleClipIndex();
                            if (!flipAction.dataManager.isTrackIndexValid(flipAction.mediaClips, flipAction.mvGroups,
                                    mediaClipIndex, singleClipIndex)) {
                                GarsaRioLogger.logWarning("MTMediaEditor", "cannot flipMediaClipAtIndex, data is not valid");
                            } else {
                                MTSingleMediaClip targetClip = flipAction.dataManager.getSingleClipAt(flipAction.mediaClips,
                                        mediaClipIndex, singleClipIndex);
                                MTMVGroup group = flipAction.mvGroups.get(mediaClipIndex);
                                MTITrack track = flipAction.dataManager.takeTrackReleasingOthers(group, singleClipIndex);
                                // The two flip flags map to four types: neither gives FLIP_NONE,
                                // horizontal only FLIP_HORIZONTAL, vertical only FLIP_VERTICAL,
                                // and both FLIP_VERTICAL_HORIZONTAL.
                                MTMediaClipFlipType flipType = MTMediaClipFlipType.FLIP_NONE;
                                if (targetClip.isHorizontalFlipped() && !targetClip.isVerticalFlipped()) {
                                    flipType = MTMediaClipFlipType.FLIP_HORIZONTAL;
                                } else if (!targetClip.isHorizontalFlipped() && targetClip.isVerticalFlipped()) {
                                    flipType = MTMediaClipFlipType.FLIP_VERTICAL;
                                } else if (targetClip.isHorizontalFlipped() && targetClip.isVerticalFlipped()) {
                                    flipType = MTMediaClipFlipType.FLIP_VERTICAL_HORIZONTAL;
                                }
                                track.setFlip(flipType.getType());
                                flipAction.dataManager.releaseTrack(track);
                            }
                        }
                    }
                    ClipEditAction rotateAction = this.filterManager;
                    Objects.requireNonNull(rotateAction);
                    int rotateClipId = singleClip.getClipId();
                    if (!rotateAction.isBlocked()) {
                        MTClipWrap rotateWrap = rotateAction.dataManager.findClipWrapByClipId(rotateAction.mediaClips, rotateClipId);
                        if (rotateWrap != null) {
                            int mediaClipIndex = rotateWrap.getMediaClipIndex();
                            int singleClipIndex = rotateWrap.getSingleClipIndex();
                            if (!rotateAction.dataManager.isTrackIndexValid(rotateAction.mediaClips, rotateAction.mvGroups,
                                    mediaClipIndex, singleClipIndex)) {
                                GarsaRioLogger.logWarning("MTMediaEditor",
                                        "cannot rotateMediaClipAtIndex, data is not valid, groupIndex:" + mediaClipIndex
                                        + ", trackIndex:" + singleClipIndex);
                            } else {
                                MTSingleMediaClip targetClip = rotateAction.dataManager.getSingleClipAt(rotateAction.mediaClips,
                                        mediaClipIndex, singleClipIndex);
                                // Rotation and scale are set on the same taken track in one step;
                                // the scale comes from the clip's scaleX and scaleY through
                                // ScaleWrap.
                                float mvRotation = targetClip.getMVRotation();
                                MTMVGroup group = rotateAction.mvGroups.get(mediaClipIndex);
                                MTITrack track = rotateAction.dataManager.takeTrackReleasingOthers(group, singleClipIndex);
                                track.setRotateAngle(mvRotation);
                                ScaleWrap scaleWrap = new ScaleWrap(targetClip.getScaleX(), targetClip.getScaleY());
                                track.setScale(scaleWrap.xScale, scaleWrap.yScale);
                                rotateAction.dataManager.releaseTrack(track);
                            }
                        }
                    }
                    ClipEditAction centerAction = this.filterManager;
                    Objects.requireNonNull(centerAction);
                    int centerClipId = singleClip.getClipId();
                    if (!centerAction.isBlocked()) {
                        MTClipWrap centerWrap = centerAction.dataManager.findClipWrapByClipId(centerAction.mediaClips, centerClipId);
                        if (centerWrap != null) {
                            int mediaClipIndex = centerWrap.getMediaClipIndex();
                            int singleClipIndex = centerWrap.getSingleClipIndex();
                            if (!centerAction.dataManager.isTrackIndexValid(centerAction.mediaClips, centerAction.mvGroups,
                                    mediaClipIndex, singleClipIndex)) {
                                GarsaRioLogger.logWarning("MTMediaEditor", "cannot changeClipCenterAtIndex, data is not valid");
                            } else {
                                MTSingleMediaClip targetClip = centerAction.dataManager.getSingleClipAt(centerAction.mediaClips,
                                        mediaClipIndex, singleClipIndex);
                                MTMVGroup group = centerAction.mvGroups.get(mediaClipIndex);
                                MTITrack track = centerAction.dataManager.takeTrackReleasingOthers(group, singleClipIndex);
                                // The center is stored as a fraction of the output size and
                                // converted to pixels with the editor's current output size.
                                // Example: centerX 0.5 and centerY 0.25 with output 1080x1920 give
                                // setCenter(540, 480).
                                SaveConfig config = centerAction.editState.getEditor().clipRegistry;
                                long outputWidth = config.outputWidth;
                                int outputHeight = config.outputHeight;
                                track.setCenter((long) (targetClip.getCenterX() * outputWidth),
                                        (long) (targetClip.getCenterY() * (long) outputHeight));
                                centerAction.dataManager.releaseTrack(track);
                            }
                        }
                    }
                    ClipEditAction scaleAction = this.filterManager;
                    Objects.requireNonNull(scaleAction);
                    int scaleClipId = singleClip.getClipId();
                    if (!scaleAction.isBlocked()) {
                        MTClipWrap scaleWrap = scaleAction.dataManager.findClipWrapByClipId(scaleAction.mediaClips, scaleClipId);
                        if (scaleWrap != null) {
                            int mediaClipIndex = scaleWrap.getMediaClipIndex();
                            int singleClipIndex = scaleWrap.getSingleClipIndex();
                            if (!scaleAction.dataManager.isTrackIndexValid(scaleAction.mediaClips, scaleAction.mvGroups,
                                    mediaClipIndex, singleClipIndex)) {
                                GarsaRioLogger.logWarning("MTMediaEditor", "cannot changeClipScaleSizeAtIndex, data is not valid");
                            } else {
                                MTSingleMediaClip targetClip = scaleAction.dataManager.getSingleClipAt(scaleAction.mediaClips,
                                        mediaClipIndex, singleClipIndex);
                                float scaleX = targetClip.getScaleX();
                                float scaleY = targetClip.getScaleY();
                                MTMVGroup group = scaleAction.mvGroups.get(mediaClipIndex);
                                Objects.requireNonNull(scaleAction.dataManager);
                                // This scale step writes to the weak track taken straight from the
                                // group array, without take and release, unlike the rotation step.
                                group.getWeakTracks()[singleClipIndex].setScale(scaleX, scaleY);
                            }
                        }
                    }
                    ClipEditAction touchAction = this.filterManager;
                    if (!touchAction.isBlocked()) {
                        MTClipWrap touchWrap = touchAction.dataManager.findClipWrapByClipId(touchAction.mediaClips, clipId);
                        if (touchWrap != null) {
                            int mediaClipIndex = touchWrap.getMediaClipIndex();
                            int singleClipIndex = touchWrap.getSingleClipIndex();
                            if (!touchAction.dataManager.isTrackIndexValid(touchAction.mediaClips, touchAction.mvGroups,
                                    mediaClipIndex, singleClipIndex)) {
                                GarsaRioLogger.logWarning("MTMediaEditor", "cannot changeClipTouchEventFlagByClipId, data is not valid");
                            } else {
                                MTSingleMediaClip targetClip = touchAction.dataManager.getSingleClipAt(touchAction.mediaClips,
                                        mediaClipIndex, singleClipIndex);
                                MTMVGroup group = touchAction.mvGroups.get(mediaClipIndex);
                                MTITrack track = touchAction.dataManager.getWeakTrack(group, singleClipIndex);
                                // A null touch flag leaves the track's current flag as it is.
                                if (targetClip.getTouchEventFlag() != null) {
                                    track.setTouchEventFlag(targetClip.getTouchEventFlag());
                                }
                            }
                        }
                    }
                    // Original audio settings go through changeClipOriMusic, which does its own
                    // lookup and validity check.
                    this.changeClipOriMusic(clipId);
                    ClipEditAction textureAction = this.filterManager;
                    if (!textureAction.isBlocked()) {
                        MTClipWrap textureWrap = textureAction.dataManager.findClipWrapByClipId(textureAction.mediaClips, clipId);
                        if (textureWrap != null) {
                            int mediaClipIndex = textureWrap.getMediaClipIndex();
                            int singleClipIndex = textureWrap.getSingleClipIndex();
                            if (!textureAction.dataManager.isTrackIndexValid(textureAction.mediaClips, textureAction.mvGroups,
                                    mediaClipIndex, singleClipIndex)) {
                                GarsaRioLogger.logWarning("MTMediaEditor",
                                        "cannot changeClipTextureAtIndex, data is not valid, groupIndex:"
                                        + mediaClipIndex + ", trackIndex:" + singleClipIndex);
                            } else {
                                MTSingleMediaClip targetClip = textureAction.dataManager.getSingleClipAt(textureAction.mediaClips,
                                        mediaClipIndex, singleClipIndex);
                                // The texture rect applies only to video and photo clips: the
                                // coordinate point gives its first two arguments and the texture
                                // size the last two.
                                if (targetClip.getType() == MTMediaClipType.TYPE_VIDEO
                                        || targetClip.getType() == MTMediaClipType.TYPE_PHOTO) {
                                    MTMVGroup group = textureAction.mvGroups.get(mediaClipIndex);
                                    float[] textureSize = targetClip.getTextureSize();
                                    float[] textureCorrdinatePoint = targetClip.getTextureCorrdinatePoint();
                                    MTITrack track = textureAction.dataManager.takeTrackReleasingOthers(group, singleClipIndex);
                                    track.setTextureRect(textureCorrdinatePoint[0], textureCorrdinatePoint[1],
                                            textureSize[0], textureSize[1]);
                                    textureAction.dataManager.releaseTrack(track);
                                }
                            }
                        }
                    }
                    // Two paths. When checkDeformationMatrixChange is false, the clip's
                    // deformation is reset and the track gets deformation off plus the clip's show
                    // size. Otherwise the scissor sequence runs: start (deformation on, real
                    // scissor off), then deformation clear color, size, viewport, scissor, matrix,
                    // shape and z-order, then show size, then end (real scissor on, crop view
                    // removed).
                    if (!singleClip.checkDeformationMatrixChange()) {
                        // initDeformation runs before the lookup, so the clip is reset even when
                        // its track index later proves invalid.
                        singleClip.initDeformation();
                        ClipEditAction scissorAction = this.animationManager;
                        if (!scissorAction.isBlocked()) {
                            MTClipWrap scissorWrap = scissorAction.dataManager.findClipWrapByClipId(scissorAction.mediaClips, clipId);
                            if (scissorWrap != null) {
                                int mediaClipIndex = scissorWrap.getMediaClipIndex();
                                int singleClipIndex = scissorWrap.getSingleClipIndex();
                                if (!scissorAction.dataManager.isTrackIndexValid(scissorAction.mediaClips,
                                        scissorAction.mvGroups, mediaClipIndex, singleClipIndex)) {
                                    GarsaRioLogger.logWarning("MTMediaEditor", "cannot startScissorAtIndex, data is not valid");
                                } else {
                                    MTMVGroup group = scissorAction.mvGroups.get(mediaClipIndex);
                                    MTIMediaTrack track = (MTIMediaTrack) scissorAction.dataManager
                                            .takeTrackReleasingOthers(group, singleClipIndex);
                                    MTSingleMediaClip targetClip = scissorAction.dataManager.getSingleClipAt(
                                            scissorAction.mediaClips, mediaClipIndex, singleClipIndex);
                                    track.enableDeformation(false);
                                    track.setWidthAndHeight(targetClip.getShowWidth(), targetClip.getShowHeight());
                                    scissorAction.dataManager.releaseTrack(track);
                                }
                            }
                        }
                    } else {
                        ClipEditAction scissorAction = this.animationManager;
                        if (!scissorAction.isBlocked()) {
                            MTClipWrap scissorWrap = scissorAction.dataManager.findClipWrapByClipId(scissorAction.mediaClips, clipId);
                            if (scissorWrap != null) {
                                int mediaClipIndex = scissorWrap.getMediaClipIndex();
                                int singleClipIndex = scissorWrap.getSingleClipIndex();
                                if (!scissorAction.dataManager.isTrackIndexValid(scissorAction.mediaClips,
                                        scissorAction.mvGroups, mediaClipIndex, singleClipIndex)) {
                                    GarsaRioLogger.logWarning("MTMediaEditor", "cannot startScissorAtIndex, data is not valid");
                                } else {
                                    MediaEditor editor = (MediaEditor) scissorAction.editor;
                                    MTMVGroup group = scissorAction.mvGroups.get(mediaClipIndex);
                                    MTIMediaTrack track = (MTIMediaTrack) scissorAction.dataManager
                                            .takeTrackReleasingOthers(group, singleClipIndex);
                                    MTSingleMediaClip targetClip = scissorAction.dataManager.getSingleClipAt(
                                            scissorAction.mediaClips, mediaClipIndex, singleClipIndex);
                                    track.enableDeformation(true);
                                    track.enableRealScissor(false);
                                    // The scissor ratio first comes from the track's width over
                                    // height; the deformation scissor step below can replace it,
                                    // and the show-size step reads whatever value is left.
                                    targetClip.setScissorRatio(track.getWidth() / track.getHeight());
                                    scissorAction.dataManager.releaseTrack(track);
                                }
                                // Each deformation step checks the index again on its own, since
                                // each takes and releases the track separately.
                                if (!scissorAction.isBlocked()) {
                                    MTClipWrap deformationWrap = scissorAction.dataManager.findClipWrapByClipId(
                                            scissorAction.mediaClips, clipId);
                                    if (deformationWrap != null) {
                                        int deformationClipIndex = deformationWrap.getMediaClipIndex();
                                        int deformationTrackIndex = deformationWrap.getSingleClipIndex();
                                        if (!scissorAction.dataManager.isTrackIndexValid(scissorAction.mediaClips,
                                                scissorAction.mvGroups, deformationClipIndex, deformationTrackIndex)) {
                                            GarsaRioLogger.logWarning("MTMediaEditor",
                                                    "cannot changeDeformationViewportClearColorAtIndex, data is not valid");
                                        } else {
                                            MTSingleMediaClip targetClip = scissorAction.dataManager.getSingleClipAt(
                                                    scissorAction.mediaClips, deformationClipIndex, deformationTrackIndex);
                                            MTMVGroup group = scissorAction.mvGroups.get(deformationClipIndex);
                                            MTIMediaTrack track = (MTIMediaTrack) scissorAction.dataManager
                                                    .takeTrackReleasingOthers(group, deformationTrackIndex);
                                            // Clear color components are scaled from 0..255 to
                                            // 0..1; 255, 128, 0 becomes 1.0, about 0.502, 0.0.
                                            int[] rgb = ColorUtils2.parseColors(targetClip.getDeformationViewportClearColor());
                                            track.setDeformationViewportClearColor(rgb[0] / 255.0F, rgb[1] / 255.0F,
                                                    rgb[2] / 255.0F);
                                            scissorAction.dataManager.releaseTrack(track);
                                        }
                                        String sizeMessage;
                                        if (!scissorAction.dataManager.isTrackIndexValid(scissorAction.mediaClips,
                                                scissorAction.mvGroups, deformationClipIndex, deformationTrackIndex)) {
                                            sizeMessage = "cannot changeDeformationSizeAtIndex, data is not valid";
                                            GarsaRioLogger.logWarning("MTMediaEditor", sizeMessage);
                                        } else {
                                            MTSingleMediaClip targetClip = scissorAction.dataManager.getSingleClipAt(
                                                    scissorAction.mediaClips, deformationClipIndex, deformationTrackIndex);
                                            float deformationSizeWidth = targetClip.getDeformationSizeWidth();
                                            float deformationSizeHeight = targetClip.getDeformationSizeHeight();
                                            // A width of -1 marks an unset deformation size; the
                                            // step is skipped with a warning and the height is not
                                            // looked at.
                                            if (deformationSizeWidth != -1.0F) {
                                                MTMVGroup group = scissorAction.mvGroups.get(deformationClipIndex);
                                                MTIMediaTrack track = (MTIMediaTrack) scissorAction.dataManager
                                                        .takeTrackReleasingOthers(group, deformationTrackIndex);
                                                track.setDeformationSize(deformationSizeWidth, deformationSizeHeight);
                                                scissorAction.dataManager.releaseTrack(track);
                                            } else {
                                                sizeMessage = "cannot changeDeformationSize, set size first";
                                                GarsaRioLogger.logWarning("MTMediaEditor", sizeMessage);
                                            }
                                        }
                                        String viewportMessage;
                                        if (!scissorAction.dataManager.isTrackIndexValid(scissorAction.mediaClips,
                                                scissorAction.mvGroups, deformationClipIndex, deformationTrackIndex)) {
                                            viewportMessage = "cannot changeDeformationViewportAtIndex, data is not valid";
                                            GarsaRioLogger.logWarning("MTMediaEditor", viewportMessage);
                                        } else {
                                            MTSingleMediaClip targetClip = scissorAction.dataManager.getSingleClipAt(
                                                    scissorAction.mediaClips, deformationClipIndex, deformationTrackIndex);
                                            float deformationViewportWidth = targetClip.getDeformationViewportWidth();
                                            float deformationViewportHeight = targetClip.getDeformationViewportHeight();
                                            // A viewport width of -1 means unset, the same rule as
                                            // the size step.
                                            if (deformationViewportWidth != -1.0F) {
                                                MTMVGroup group = scissorAction.mvGroups.get(deformationClipIndex);
                                                MTIMediaTrack track = (MTIMediaTrack) scissorAction.dataManager
                                                        .takeTrackReleasingOthers(group, deformationTrackIndex);
                                                track.setDeformationViewport(deformationViewportWidth,
                                                        deformationViewportHeight);
                                                scissorAction.dataManager.releaseTrack(track);
                                            } else {
                                                viewportMessage = "cannot changeDeformationViewport, set viewport first";
                                                GarsaRioLogger.logWarning("MTMediaEditor", viewportMessage);
                                            }
                                        }
                                        if (!scissorAction.dataManager.isTrackIndexValid(scissorAction.mediaClips,
                                                scissorAction.mvGroups, deformationClipIndex, deformationTrackIndex)) {
                                            GarsaRioLogger.logWarning("MTMediaEditor",
                                                    "cannot changeDeformationScissorAtIndex, data is not valid");
                                        } else {
                                            MTSingleMediaClip targetClip = scissorAction.dataManager.getSingleClipAt(
                                                    scissorAction.mediaClips, deformationClipIndex, deformationTrackIndex);
                                            float left = targetClip.getDeformationScissor().left;
                                            float top = targetClip.getDeformationScissor().top;
                                            float width = targetClip.getDeformationScissor().width();
                                            float height = targetClip.getDeformationScissor().height();
                                            // Scissor ratio is the viewport width times the
                                            // scissor width, over the viewport height times the
                                            // scissor height. Example: viewport 1000x500 with
                                            // scissor 0.5x0.5 gives 500 / 250 = 2.0. A zero side
                                            // is skipped, and it throws only when GarsaRioLogger.debugEnabled is set.
                                            if (width != 0.0F && height != 0.0F) {
                                                // The new ratio is stored on the clip before the
                                                // track is taken, so the show-size step below reads
                                                // it even though that step fetches the clip again.
                                                targetClip.setScissorRatio(targetClip.getDeformationViewportWidth() * width
                                                        / (targetClip.getDeformationViewportHeight() * height));
                                                MTMVGroup group = scissorAction.mvGroups.get(deformationClipIndex);
                                                MTIMediaTrack track = (MTIMediaTrack) scissorAction.dataManager
                                                        .takeTrackReleasingOthers(group, deformationTrackIndex);
                                                track.setDeformationScissor(left, top, width, height);
                                                scissorAction.dataManager.releaseTrack(track);
                                            } else if (GarsaRioLogger.debugEnabled) {
                                                throw new RuntimeException("cannot changeDeformationScissorAtIndex, width = "
                                                        + width + ", height = " + height);
                                            }
                                        }
                                        if (!scissorAction.dataManager.isTrackIndexValid(scissorAction.mediaClips,
                                                scissorAction.mvGroups, deformationClipIndex, deformationTrackIndex)) {
                                            GarsaRioLogger.logWarning("MTMediaEditor",
                                                    "cannot changeDeformationPositionAtIndex, data is not valid");
                                        } else {
                                            Matrix4f deformationMatrix = scissorAction.dataManager.getSingleClipAt(
                                                    scissorAction.mediaClips, deformationClipIndex, deformationTrackIndex)
                                                    .getDeformationMatrix();
                                            MTMVGroup group = scissorAction.mvGroups.get(deformationClipIndex);
                                            MTIMediaTrack track = (MTIMediaTrack) scissorAction.dataManager
                                                    .takeTrackReleasingOthers(group, deformationTrackIndex);
                                            // A null deformation matrix leaves the track's
                                            // additional matrix unchanged.
                                            if (deformationMatrix != null) {
                                                track.setAdditionalMatrix(deformationMatrix);
                                            }
                                            Objects.requireNonNull(scissorAction.editState.viewController);
                                            scissorAction.dataManager.releaseTrack(track);
                                        }
                                        if (!scissorAction.dataManager.isTrackIndexValid(scissorAction.mediaClips,
                                                scissorAction.mvGroups, deformationClipIndex, deformationTrackIndex)) {
                                            GarsaRioLogger.logWarning("MTMediaEditor",
                                                    "cannot changeDeformationShapeAtIndex, data is not valid");
                                        } else {
                                            MTSingleMediaClip targetClip = scissorAction.dataManager.getSingleClipAt(
                                                    scissorAction.mediaClips, deformationClipIndex, deformationTrackIndex);
                                            float deformationVerticalShape = targetClip.getDeformationVerticalShape();
                                            float deformationHorizontalShape = targetClip.getDeformationHorizontalShape();
                                            float deformationCenterShape = targetClip.getDeformationCenterShape();
                                            MTMVGroup group = scissorAction.mvGroups.get(deformationClipIndex);
                                            MTIMediaTrack track = (MTIMediaTrack) scissorAction.dataManager
                                                    .takeTrackReleasingOthers(group, deformationTrackIndex);
                                            // Shape slots: index 0 takes the horizontal shape, 1
                                            // the vertical, 2 the center.
                                            track.setDeformationShape(0, deformationHorizontalShape);
                                            track.setDeformationShape(1, deformationVerticalShape);
                                            track.setDeformationShape(2, deformationCenterShape);
                                            scissorAction.dataManager.releaseTrack(track);
                                        }
                                        if (!scissorAction.dataManager.isTrackIndexValid(scissorAction.mediaClips,
                                                scissorAction.mvGroups, deformationClipIndex, deformationTrackIndex)) {
                                            GarsaRioLogger.logWarning("MTMediaEditor",
                                                    "cannot changeDeformationZOrderAtIndex, data is not valid");
                                        } else {
                                            MTSingleMediaClip targetClip = scissorAction.dataManager.getSingleClipAt(
                                                    scissorAction.mediaClips, deformationClipIndex, deformationTrackIndex);
                                            MTMVGroup group = scissorAction.mvGroups.get(deformationClipIndex);
                                            MTIMediaTrack track = (MTIMediaTrack) scissorAction.dataManager
                                                    .takeTrackReleasingOthers(group, deformationTrackIndex);
                                            track.setDeformaionZOrder(targetClip.getDeformationZOrder());
                                            scissorAction.dataManager.releaseTrack(track);
                                        }
                                    }
                                }
                                // Show size reads the scissor ratio left by the steps above, fits
                                // it inside the clip's own width and height, stores the result on
                                // the clip and then pushes it to the track.
                                if (!scissorAction.dataManager.isTrackIndexValid(scissorAction.mediaClips,
                                        scissorAction.mvGroups, mediaClipIndex, singleClipIndex)) {
                                    GarsaRioLogger.logWarning("MTMediaEditor", "cannot changeShowSize, data is not valid");
                                } else {
                                    float scissorRatio = scissorAction.dataManager.getSingleClipAt(scissorAction.mediaClips,
                                            mediaClipIndex, singleClipIndex).getScissorRatio();
                                    if (!scissorAction.dataManager.isTrackIndexValid(scissorAction.mediaClips,
                                            scissorAction.mvGroups, mediaClipIndex, singleClipIndex)) {
                                        GarsaRioLogger.logWarning("MTMediaEditor", "cannot changeShowSize, data is not valid");
                                    } else {
                                        MTSingleMediaClip targetClip = scissorAction.dataManager.getSingleClipAt(
                                                scissorAction.mediaClips, mediaClipIndex, singleClipIndex);
                                        float clipWidth = targetClip.getWidth();
                                        float clipHeight = targetClip.getHeight();
                                        // Fit the scissor ratio inside the clip size
                                        if (scissorRatio > 1.0F) {
                                            // Example for a ratio above 1: a 1000x400 clip with
                                            // ratio 2.0 gives height 500, overflow 500/400 = 1.25,
                                            // so both sides are divided to give 800x400.
                                            float fittedHeight = clipWidth / scissorRatio;
                                            float overflow = fittedHeight / clipHeight;
                                            if (overflow > 1.0F) {
                                                clipWidth /= overflow;
                                                fittedHeight /= overflow;
                                            }
                                            targetClip.setShowWidthAndHeight(clipWidth, fittedHeight);
                                        } else {
                                            // Ratio of 1 or less mirrors this on the width: a
                                            // 400x1000 clip with ratio 0.5 gives width 500,
                                            // overflow 1.25, result 400x800; without overflow the
                                            // clip height is kept.
                                            float fittedWidth = scissorRatio * clipHeight;
                                            float overflow = fittedWidth / clipWidth;
                                            if (overflow > 1.0F) {
                                                fittedWidth /= overflow;
                                                clipHeight /= overflow;
                                            }
                                            targetClip.setShowWidthAndHeight(fittedWidth, clipHeight);
                                        }
                                        float showWidth = targetClip.getShowWidth();
                                        float showHeight = targetClip.getShowHeight();
                                        MTMVGroup group = scissorAction.mvGroups.get(mediaClipIndex);
                                        MTITrack track = (MTIMediaTrack) scissorAction.dataManager
                                                .takeTrackReleasingOthers(group, singleClipIndex);
                                        track.setWidthAndHeight(showWidth, showHeight);
                                        scissorAction.dataManager.releaseTrack(track);
                                    }
                                }
                                if (!scissorAction.dataManager.isTrackIndexValid(scissorAction.mediaClips,
                                        scissorAction.mvGroups, mediaClipIndex, singleClipIndex)) {
                                    GarsaRioLogger.logWarning("MTMediaEditor", "cannot endScissorAtIndex, data is not valid");
                                } else {
                                    MTMVGroup group = scissorAction.mvGroups.get(mediaClipIndex);
                                    MTIMediaTrack track = (MTIMediaTrack) scissorAction.dataManager
                                            .takeTrackReleasingOthers(group, singleClipIndex);
                                    // Ending the scissor turns real scissor back on and removes
                                    // the crop view from its container when both exist; a crop
                                    // view with no container stays referenced.
                                    track.enableRealScissor(true);
                                    PlayerViewController viewController = scissorAction.editState.viewController;
                                    Objects.requireNonNull(viewController);
                                    GarsaRioLogger.logDebug("PlayerViewController", "removeCropView");
                                    android.view.View cropView = viewController.cropView;
                                    if (cropView != null) {
                                        ViewGroup container = viewController.containerView;
                                        if (container != null) {
                                            container.removeView(cropView);
                                            viewController.cropView = null;
                                        }
                                    }
                                    scissorAction.dataManager.releaseTrack(track);
                                }
                            }
                        }
                    }
                    // Stabilization mode and z-order apply only to video clips whose weak track is
                    // an MTMVTrack; other clips and tracks are skipped silently.
                    ClipEditAction stabilizationAction = this.filterManager;
                    if (!stabilizationAction.isBlocked()) {
                        MTClipWrap stabilizationWrap = stabilizationAction.dataManager.findClipWrapByClipId(
                                stabilizationAction.mediaClips, clipId);
                        if (stabilizationWrap != null) {
                            int mediaClipIndex = stabilizationWrap.getMediaClipIndex();
                            int singleClipIndex = stabilizationWrap.getSingleClipIndex();
                            if (!stabilizationAction.isBlocked()) {
                                if (!stabilizationAction.dataManager.isTrackIndexValid(stabilizationAction.mediaClips,
                                        stabilizationAction.mvGroups, mediaClipIndex, singleClipIndex)) {
                                    GarsaRioLogger.logWarning("MTMediaEditor",
                                            "cannot changeClipVideoStabilizationModeAtIndex, data is not valid");
                                } else {
                                    MTSingleMediaClip targetClip = stabilizationAction.dataManager.getSingleClipAt(
                                            stabilizationAction.mediaClips, mediaClipIndex, singleClipIndex);
                                    if (targetClip.getType() == MTMediaClipType.TYPE_VIDEO) {
                                        MTVideoClip videoClip = (MTVideoClip) targetClip;
                                        MTMVGroup group = stabilizationAction.mvGroups.get(mediaClipIndex);
                                        MTITrack track = stabilizationAction.dataManager.getWeakTrack(group, singleClipIndex);
                                        if (track instanceof MTMVTrack) {
                                            ((MTMVTrack) track).setStabilizationMode(videoClip.getVideoStabilizationMode(),
                                                    videoClip.getVideoStabilizationZOrder());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ClipEditAction visibleAction = this.filterManager;
                    if (!visibleAction.isBlocked()) {
                        MTClipWrap visibleWrap = visibleAction.dataManager.findClipWrapByClipId(visibleAction.mediaClips, clipId);
                        if (visibleWrap != null) {
                            int mediaClipIndex = visibleWrap.getMediaClipIndex();
                            int singleClipIndex = visibleWrap.getSingleClipIndex();
                            if (!visibleAction.dataManager.isTrackIndexValid(visibleAction.mediaClips, visibleAction.mvGroups,
                                    mediaClipIndex, singleClipIndex)) {
                                GarsaRioLogger.logWarning("MTMediaEditor", "cannot changeClipVisibleByClipId, data is not valid");
                            } else {
                                MTSingleMediaClip targetClip = visibleAction.dataManager.getSingleClipAt(
                                        visibleAction.mediaClips, mediaClipIndex, singleClipIndex);
                                MTMVGroup group = visibleAction.mvGroups.get(mediaClipIndex);
                                // Visibility is copied from the clip on every pass, so a hidden
                                // clip stays hidden after a rebuild.
                                visibleAction.dataManager.getWeakTrack(group, singleClipIndex).setVisible(targetClip.isVisible());
                            }
                        }
                    }
                    ClipEditAction keyframeAction = this.filterManager;
                    if (!keyframeAction.isBlocked()) {
                        MTClipWrap keyframeWrap = keyframeAction.findClipInfo(clipId);
                        // Keyframes are rebuilt only when the default clip has them enabled:
                        // volume keyframes are toggled for video clips, every track keyframe is
                        // removed, then each stored keyframe is copied and added again.
                        if (keyframeWrap != null && keyframeWrap.getDefClip().getEnableKeyframe()) {
                            MTMVGroup group = keyframeAction.mvGroups.get(keyframeWrap.getMediaClipIndex());
                            MTITrack track = keyframeAction.dataManager.getWeakTrack(group, keyframeWrap.getSingleClipIndex());
                            MTSingleMediaClip defClip = keyframeWrap.getDefClip();
                            track.setEnableKeyframe(defClip.getEnableKeyframe());
                            if (defClip.getType() == MTMediaClipType.TYPE_VIDEO) {
                                track.setEnableVolumeKeyframe(((MTVideoClip) defClip).getEnableVolumeKeyframe());
                            }
                            track.removeAllKeyframes();
                            if (defClip.getAllKeyframesInfos() != null && !defClip.getAllKeyframesInfos().isEmpty()) {
                                for (Map.Entry<Long, MTITrack.MTTrackKeyframeInfo> entry : defClip.getAllKeyframesInfos()
                                        .entrySet()) {
                                    // Example of the shift below: clip start 2000, end 7000,
                                    // stored time 3500 becomes 1500; 1000 clamps to 0 and 9000 to
                                    // 5000.
                                    MTITrack.MTTrackKeyframeInfo info = keyframeAction.copyKeyframe(entry.getValue());
                                    if (info != null) {
                                        // Keyframe times are stored relative to the clip start
                                        info.time = CommonUtils.clamp(info.time - defClip.getStartTime(), 0L,
                                                defClip.getEndTime() - defClip.getStartTime());
                                    }
                                    track.addKeyframeWithInfo(info);
                                }
                            }
                            // Once the keyframes are on the track, the clip's models are refreshed
                            // from them using the editor's save config.
                            keyframeWrap.getDefClip().refreshClipModelsFromKeyFrames(keyframeAction.editor.clipRegistry, track);
                        }
                    }
                }
            }
        }
    }

    /**
     * Pushes a video clip's audio timescale mode, original volume and fade-out duration onto its
     * track; other clip types are ignored. The volume array is cleared before the base volume is
     * set at time 0, so any earlier per-time volumes are dropped.
     */
    public final void changeClipOriMusic(int clipId) {
        ClipEditAction clipEditAction = this.filterManager;
        if (!clipEditAction.isBlocked()) {
            MTClipWrap mTClipWrap = clipEditAction.dataManager.findClipWrapByClipId(clipEditAction.mediaClips, clipId);
            if (mTClipWrap != null) {
                int mediaClipIndex = mTClipWrap.getMediaClipIndex();
                int singleClipIndex = mTClipWrap.getSingleClipIndex();
                if (!clipEditAction.dataManager.isTrackIndexValid(clipEditAction.mediaClips, clipEditAction.mvGroups,
                        mediaClipIndex, singleClipIndex)) {
                    GarsaRioLogger.logWarning("MTMediaEditor", "cannot changeClipOriMusicAtIndex, data is not valid");
                } else {
                    MTSingleMediaClip mTSingleMediaClip = clipEditAction.dataManager.getSingleClipAt(
                            clipEditAction.mediaClips, mediaClipIndex, singleClipIndex);
                    if (mTSingleMediaClip instanceof MTVideoClip) {
                        MTVideoClip mTVideoClip = (MTVideoClip) mTSingleMediaClip;
                        MTMVGroup group = clipEditAction.mvGroups.get(mediaClipIndex);
                        MTITrack track = clipEditAction.dataManager.takeTrackReleasingOthers(group, singleClipIndex);
                        track.setAudioTimescaleMode(mTVideoClip.getAudioTimescaleMode());
                        MusicValue oriMusics = mTVideoClip.getOriMusics();
                        track.cleanVolumeArray();
                        track.setVolumeAtTime(oriMusics.getVolumn(), 0L);
                        track.setAudioFadeOutDuration(oriMusics.getAudioFadeOutDuration());
                        CommonUtils2.approxEqual(oriMusics.getVolumn(), 0.0F);
                        clipEditAction.dataManager.releaseTrack(track);
                    }
                }
            }
        }
    }

    /**
     * Removes the first effect whose track id matches and returns removeEffect's result, or false
     * when none matches. The list searched is the effect manager's editor's effects.
     */
    public final boolean removeInteractor(int trackId) {
        EffectTimelineManager effectTimelineManager = this.effectManager;
        boolean removed;
        for (EffectBase effectBase : effectTimelineManager.editor.effects) {
            if (trackId == effectBase.getTrackId()) {
                removed = effectTimelineManager.removeEffect(effectBase);
                return removed;
            }
        }
        removed = false;
        return removed;
    }

    /**
     * Validates the current timeline, then invalidates it and its transitions; removeMediaClip
     * calls this through the delete action's editor after deleting.
     */
    @Override
    public final void onEditorReady() {
        this.editHelper.assertTimeLineValid(this.timeline);
        this.timeline.invalidate();
        this.timeline.invalidTransition();
    }

    /**
     * Adds the effect through the effect manager and returns that manager's result.
     */
    public final boolean handleEvent(EffectBase effectBase) {
        return this.effectManager.addEffect(effectBase);
    }

    /**
     * Only checks that transitionManager is set; otherwise Objects.requireNonNull throws
     * NullPointerException.
     */
    public final void ensureInitialized() {
        Objects.requireNonNull(this.transitionManager);
    }

    /**
     * Removes the effect unless the effect manager is blocked. When the lock state is 2 the player
     * is locked around the removal and unlocked afterwards; if locking fails nothing is removed
     * and false is returned.
     */
    public final boolean handleTouchEvent(EffectBase effectBase) {
        EffectTimelineManager effectTimelineManager = this.effectManager;
        boolean blocked = effectTimelineManager.isBlocked();
        boolean removed = false;
        if (!blocked) {
            boolean needsLock = effectTimelineManager.editState.getLockState() == 2;
            if (!needsLock || effectTimelineManager.editState.lockPlayer()) {
                removed = effectTimelineManager.removeEffect(effectBase);
                if (needsLock) {
                    effectTimelineManager.editState.unlockPlayer();
                }
            }
        }
        return removed;
    }

    /**
     * Main thread only. Deletes under the player lock, then calls onEditorReady before unlocking.
     * When the action is blocked or the lock cannot be taken, a warning is logged and false is
     * returned.
     */
    public final boolean removeMediaClip(int index) {
        DeleteClipEditAction deleteClipEditAction = this.soundManager;
        Objects.requireNonNull(deleteClipEditAction);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("only allow main thread");
        }
        boolean blocked = deleteClipEditAction.isBlocked();
        boolean removed = false;
        String message;
        if (blocked) {
            message = "cannot removeMediaClip, is destroy";
        } else {
            // onEditorReady runs while the lock is still held, so the timeline is validated and
            // invalidated before unlockPlayer.
            if (deleteClipEditAction.editState.lockPlayer()) {
                removed = deleteClipEditAction.deleteClip(index);
                deleteClipEditAction.editor.onEditorReady();
                deleteClipEditAction.editState.unlockPlayer();
                GarsaRioLogger.logDebug("MTMediaEditor", "removeMediaClip, index:" + index);
                return removed;
            }
            message = "removeMediaClip fail";
        }
        GarsaRioLogger.logWarning("MTMediaEditor", message);
        return removed;
    }

    /**
     * Removes the clip with this clip id (removeMediaClip takes the clip id too). Returns false
     * when no clip has the id or the removal fails.
     */
    public final boolean removeClip(int clipId) {
        DeleteClipEditAction deleteClipEditAction = this.soundManager;
        // The id is looked up in the delete action's own clip list; an unknown id returns false
        // before any lock is taken.
        MTClipWrap wrap = deleteClipEditAction.dataManager.findClipWrapByClipId(deleteClipEditAction.mediaClips, clipId);
        if (wrap == null) {
            GarsaRioLogger.logWarning("MTMediaEditor", "cannot removeClip, clip not found:" + clipId);
            return false;
        }
        return removeMediaClip(clipId);
    }

    /**
     * Releases every effect and clears the list (the effect part of release(); groups and
     * timeline are left alone).
     */
    public final void releaseEffects() {
        if (effects == null) {
            return;
        }
        // Each effect is released before the list is cleared, so no released effect remains in the
        // list.
        for (EffectBase effect : effects) {
            effect.release();
        }
        effects.clear();
        GarsaRioLogger.logInfo("MTMediaEditor", "clear effects");
    }
}
