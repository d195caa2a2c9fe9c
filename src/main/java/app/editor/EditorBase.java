/*
 * Holds the state of one media editing session (the core application, player, timeline, groups,
 * clips, effects and a map of edit actions) and offers lookups and teardown over it. Lookups by
 * clip id, special id, track id or group id scan the clip, group or effect lists linearly and give
 * null when nothing matches. Several of them first ask the edit helper whether the editor or
 * timeline is still usable. setClips and setProject copy the clip list and player into every
 * registered edit action, so those actions share the editor's state. release tears everything down
 * in a fixed order and leaves timeline null.
 */
package app.editor;

import android.content.Context;
import android.util.Pair;

import androidx.compose.runtime.GarsaRioLogger;

import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.media.mtmvcore.MTCompositeTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.mtmvcore.application.MTMVCoreApplication;

import app.garsario.Composer;
import app.garsario.MTGarsaRioPlayer;
import app.timeline.effect.ClipEditAction;
import app.timeline.effect.DeleteClipEditAction;
import app.timeline.effect.EditAction;
import app.timeline.effect.EffectTimelineManager;
import app.timeline.effect.FaceDetectEditAction;
import app.timeline.effect.PlaceholderEditAction;
import app.timeline.effect.ReserveEditAction;
import app.timeline.effect.SpeedEditAction;
import app.timeline.effect.UndoEditAction;
import app.matte.EffectBase;
import app.matte.TrackEffect;
import app.lifecycle.LifecycleListener;

import app.config.SaveConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Subclasses supply only onEditorReady; every other method is final, so the shared lookup and
 * teardown logic cannot be overridden.
 */
public abstract class EditorBase {

    public MTMVCoreApplication coreApplication;
    public MTGarsaRioPlayer project;
    public ArrayList<MTMVGroup> groups;
    public List<MTMediaClip> clips;
    public SaveConfig clipRegistry;
    public CopyOnWriteArrayList<EffectBase> effects;
    public Context context;
    public MTMVTimeLine timeline;
    public MTEditHelper editHelper;
    public EffectTimelineManager effectManager;
    public DeleteClipEditAction soundManager;
    public FaceDetectEditAction trackManager;
    public UndoEditAction transitionManager;
    public ClipEditAction animationManager;
    public SpeedEditAction keyframeManager;
    public PlaceholderEditAction positionTracker;
    public ClipEditAction filterManager;
    /**
     * Edit actions keyed by name; setClips and setProject push shared state into every entry, and
     * release calls onFinish on each one.
     */
    public HashMap<String, EditAction> managers;

    /**
     * The core application's detection service, set by MediaManager.init. GarsaRioHelper starts it
     * when the editor is set up and drops it on shut down.
     */
    public com.renvozo.media.mtmvcore.MTDetectionService detectionService;

    /**
     * Passes the callable to the core application's offscreen-thread runner, so coreApplication
     * must be set before any call.
     */
    public final void runOnOffscreenThread(Callable callable) {
        coreApplication.syncRunCallableInOffscreenThread(callable);
    }

    public abstract void onEditorReady();

    /**
     * Returns the group list only when it holds exactly one group per media clip; for example, 3
     * groups against 4 clips throws a RuntimeException naming both sizes. The edit helper checks
     * the timeline before the sizes are compared.
     */
    public final List<MTMVGroup> getGroups() {
        editHelper.assertTimeLineValid(timeline);
        if (groups.size() != clips.size()) {
            throw new RuntimeException(
                    "invalid groups, MTMVGroup" + ".size:" + groups.size() + ", Clips" + ".size:"
                            + clips.size());
        } else {
            return groups;
        }
    }

    /**
     * Maps each clip id to the special id of the single clip that carries it, keeping positions,
     * so ids {5, 9} give {specialId of 5, specialId of 9}. Returns null when the helper is missing
     * or released, when the input is null or empty, or when any one id has no match, so a partial
     * result is never returned.
     */
    public final String[] findClipSpecialIds(int[] clipIds) {
        if (editHelper == null) {
            return null;
        }
        if (editHelper.isEditorReleased()) {
            GarsaRioLogger.logWarning("MTEditHelper", "cannot findClipSpecialIdsByClipIds, editor is null");
            return null;
        }
        if (clipIds == null || clipIds.length == 0) return null;

        String[] specialIds = new String[clipIds.length];
        // Reads the clip list from the helper's editor rather than from this.clips.
        List<MTMediaClip> mediaClips = editHelper.getEditor().clips;
        for (int tmpId = 0; tmpId < clipIds.length; tmpId++) {
            boolean isFind = false;
            for (int mediaIdx = 0; mediaIdx < mediaClips.size(); mediaIdx++) {
                MTMediaClip mtMediaClip = mediaClips.get(mediaIdx);
                List<MTSingleMediaClip> mtSingleMediaClip = mtMediaClip.getClips();
                // The break leaves only this inner loop; the scan over later media clips goes on,
                // so if an id occurs twice, the last match's special id is kept.
                for (int singleIdx = 0; singleIdx < mtSingleMediaClip.size(); singleIdx++) {
                    if (clipIds[tmpId] == mtSingleMediaClip.get(singleIdx)
                            .getClipId()) {
                        specialIds[tmpId] = mtSingleMediaClip.get(singleIdx)
                                .getSpecialId();
                        isFind = true;
                        break;
                    }
                }
            }
            if (!isFind) return null;
        }
        return specialIds;
    }

    /**
     * Tears down in order: composers are destroyed, lifecycle listeners are told to release, every
     * edit action is finished, then effects, groups and finally the timeline are released. Nothing
     * happens when the helper judges the timeline invalid.
     */
    public final void release() {

        if (!editHelper.isTimeLineValid(timeline)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        MTGarsaRioPlayer project = this.project;
        for (Composer composer : project.eventHelper.composers) {
            composer.onDestroy();
        }
        for (LifecycleListener lifecycleListener : project.eventHelper.listeners) {
            lifecycleListener.onRelease();
        }
        for (EditAction value : managers.values()) {
            value.onFinish();
        }
        // Effects and groups are emptied after release, so later lookups that scan these lists
        // find nothing instead of released objects.
        if (effects != null) {
            for (EffectBase effect : effects) {
                effect.release();
            }
            effects.clear();
            GarsaRioLogger.logInfo("MTMediaEditor", "clear effects");
        }

        boolean groupsReleased = false;
        if (groups != null) {
            for (MTMVGroup group : groups) {
                group.release();
                // The flag is set only when at least one group existed, so an empty list logs
                // nothing.
                groupsReleased = true;
            }
            groups.clear();
        }
        if (groupsReleased) {
            GarsaRioLogger.logInfo("MTMediaEditor", "release Groups");
        }

        if (timeline != null) {
            // Nulling the field means later readers of timeline see null rather than a released
            // timeline.
            timeline.release();
            timeline = null;
            GarsaRioLogger.logInfo("MTMediaEditor", "releaseTimeline");
        }

        // Logs the milliseconds spent since startTime.
        GarsaRioLogger.logInfo("MTMediaEditor",
                "action release Timeline:" + (System.currentTimeMillis() - startTime));

    }

    /**
     * 根据某个Track的specialId删除关联的Effects
     *
     * @param specialId Track的specialId
     */
    public final void removeEffectsBySpecialId(String specialId) {
        // Every effect is cast to TrackEffect, so any other entry throws ClassCastException. An
        // effect is removed once if any of its bound target special ids equals specialId; the
        // break skips its remaining ids.
        for (final EffectBase effect : effects) {
            TrackEffect ef = (TrackEffect) effect;
            String[] bindMultiTargetSpecialIds = ef.rangeConfig.mBindMultiTargetSpecialIds;
            for (String bindMultiTargetSpecialId : bindMultiTargetSpecialIds) {
                if (bindMultiTargetSpecialId.equals(specialId)) {
                    effectManager.removeEffect(ef);
                    break;
                }
            }
        }
    }

    /**
     * Stores the list and gives every edit action the same list reference, so later changes to the
     * list are seen by all of them.
     */
    public final void setClips(List<MTMediaClip> mediaClips) {
        clips = mediaClips;
        Iterator iterator = managers.values().iterator();

        while (iterator.hasNext()) {
            EditAction manager = (EditAction) iterator.next();
            manager.mediaClips = mediaClips;
        }
    }

    /**
     * A missing project counts as released.
     */
    public final boolean isReleased() {
        return project == null || project.isReleased();
    }

    /**
     * Every edit action's editState is set to the same player instance.
     */
    public final void setProject(MTGarsaRioPlayer garsaRioPlayer) {
        project = garsaRioPlayer;
        Iterator iterator = managers.values().iterator();
        while (iterator.hasNext()) {
            EditAction manager = (EditAction) iterator.next();
            manager.editState = garsaRioPlayer;
        }
    }

    /**
     * Finds the wrapper for the special id and, when one is found, has the helper refresh that
     * clip from its media and single indices, using groups and clipRegistry, before returning it.
     * Returns null when the helper is missing or no clip matches.
     */
    public final MTClipWrap locateClip(String specialId) {
        if (null == editHelper) {
            return null;
        }
        MTClipWrap clipWrap = editHelper.findClipWrapBySpecialId(clips, specialId);
        if (clipWrap != null) {
            editHelper.refreshClip(clipWrap.getMediaClipIndex(), clipWrap.getSingleClipIndex(),
                    clips, groups, clipRegistry);
        }
        return clipWrap;
    }

    /**
     * Each call makes a new WeakReference to the current project, which does not keep the player
     * reachable.
     */
    public final WeakReference getWeakProject() {
        return new WeakReference(project);
    }

    /**
     * Returns the timeline only when the helper exists and judges it valid.
     */
    public final MTMVTimeLine getTimeline() {
        if (editHelper == null) {
            return null;
        }
        if (!editHelper.isTimeLineValid(timeline)) {
            return null;
        }
        return timeline;
    }

    public final MTSingleMediaClip findClipById(int clipId) {
        if (editHelper == null) {
            return null;
        }

        MTSingleMediaClip targetClip = null;
        if (this.clips == null || this.clips.isEmpty()) {
            return null;
        }

        int targetMediaIdx = -1;
        int targetSingleIdx = -1;
        // Scans every single clip of every media clip. The break exits only the inner loop, so
        // with duplicate ids the last match and its indices win. For example, clipId 7 found at
        // media 2, single 1 refreshes (2, 1) and returns that clip.
        for (int mediaIdx = 0; mediaIdx < this.clips.size(); mediaIdx++) {
            MTMediaClip mtMediaClip = this.clips.get(mediaIdx);
            List<MTSingleMediaClip> mtSingleMediaClip = mtMediaClip.getClips();
            for (int singleIdx = 0; singleIdx < mtSingleMediaClip.size(); singleIdx++) {
                if (mtSingleMediaClip.get(singleIdx).getClipId() == clipId) {
                    targetClip = mtSingleMediaClip.get(singleIdx);
                    targetMediaIdx = mediaIdx;
                    targetSingleIdx = singleIdx;
                    break;
                }
            }
        }
        if (targetMediaIdx != -1 && targetSingleIdx != -1) {
            editHelper.refreshClip(targetMediaIdx, targetSingleIdx, this.clips, this.groups,
                    this.clipRegistry);
        }

        return targetClip;
    }

    /**
     * Returns the first effect whose track id matches, or null.
     */
    public final EffectBase findEffectById(int trackId) {
        EffectBase effect = null;
        for (EffectBase item : effects) {
            if (item.getTrackId() == trackId) {
                effect = item;
                break;
            }
        }
        if (effect != null) {
            effect.isTrackValid();
        }
        return effect;
    }

    /**
     * Linear scan by group id in which the first match wins; groups must be non-null.
     */
    public final MTMVGroup findGroupById(int groupId) {
        int size = groups.size();
        for (int index = 0; index < size; index++) {
            MTMVGroup group = groups.get(index);
            if (group.getGroupID() == groupId) {
                return group;
            }
        }
        return null;
    }

    /**
     * Searches each group's tracks from getWeakTracks in list order and returns the first one with
     * a matching track id. Returns null when there is no helper, no group or no match.
     */
    public final MTITrack findTrackById(int trackId) {
        if (editHelper == null) {
            return null;
        }
        if (groups == null || groups.isEmpty()) {
            return null;
        }
        for (int groupId = 0; groupId < groups.size(); groupId++) {
            MTMVGroup group = groups.get(groupId);
            MTITrack[] tracks = group.getWeakTracks();
            for (int trackIdx = 0; trackIdx < tracks.length; trackIdx++) {
                MTITrack track = tracks[trackIdx];
                if (track.getTrackID() == trackId) {
                    return track;
                }
            }
        }

        return null;
    }

    /**
     * 获取effect添加位置对应的宽高
     *
     * @param trackPassEffect TrackEffect
     * @return 宽高，无法获取时返回null
     */
    public final Pair<Integer, Integer> getAddedLocationSize(
            TrackEffect<?, ?> trackPassEffect) {
        EffectTimelineManager effectManager1 = effectManager;
        // Gives null when the effect manager is blocked, the effect is null or its track is
        // invalid.
        if (effectManager1.isBlocked() || null == trackPassEffect
                || !trackPassEffect.isTrackValid()) {
            return null;
        }
        String[] boundIds = trackPassEffect.rangeConfig.mBindMultiTargetSpecialIds;
        // The added location is keyed by the effect's own special id, while the placeholder and
        // composite cases size against the first bound target id, so those cases need at least one
        // bound id.
        MTRangeConfig.InternalAddedLocation addedLocation =
                (MTRangeConfig.InternalAddedLocation) effectManager1.addedLocations.get(
                        trackPassEffect.specialId);
        if (null == addedLocation) {
            GarsaRioLogger.logDebug("MTMediaEditor", "cannot getAddedLocationSizeByEffect, ");
            return null;
        }
        // Width and height come from where the effect was added: the editor's clipRegistry for the
        // timeline, the bound AR effect's track for a placeholder, or the bound composite track
        // for a composite clip. Any other location throws.
        switch (addedLocation.addedLocation) {
            case LOCATION_ON_TIMELINE:
                return new Pair<>(effectManager1.editor.clipRegistry.width,
                        effectManager1.editor.clipRegistry.height);
            case LOCATION_ON_PLACE_HOLDER:
                TrackEffect<?, ?> getEffect = effectManager1.dataManager.findEffect(
                        boundIds[0], MTMediaEffectType.AR_EFFECT);
                if (null == getEffect) {
                    GarsaRioLogger.logWarning("MTMediaEditor",
                            "cannot getAddedLocationSizeByEffect, placeHolderEffect is" + " " +
                                    "null");
                    return null;
                }
                return new Pair<>(getEffect.track.getWidth(),
                        getEffect.track.getHeight());

            case LOCATION_ON_COMPOSITE_CLIP:
                // The found track is cast to MTCompositeTrack, so a track of another type throws
                // ClassCastException.
                MTITrack compositeTrack = (MTCompositeTrack) effectManager1.dataManager
                        .getTrackBySpecialId(effectManager1.editor.clips, boundIds[0]);
                if (null == compositeTrack) {
                    GarsaRioLogger.logWarning("MTMediaEditor",
                            "cannot getAddedLocationSizeByEffect, compositeTrack is null");
                    return null;
                }
                return new Pair<>(compositeTrack.getWidth(),
                        compositeTrack.getHeight());
            default:
                throw new RuntimeException("Not supported yet");
        }

    }


    /**
     * 根据TrackId和effect类型查找effect
     *
     * @param trackId Track的id
     * @return 找到的effect，找不到时返回null
     */
    public final <T extends EffectBase> T findEffect(int trackId, MTMediaEffectType effectType,
                                                     boolean notNullableLog) {

        // The first effect matching both track id and type is returned even if its track is
        // invalid; notNullableLog only decides whether a warning is logged for a missing or
        // invalid match. The cast to T is unchecked, so a wrong T fails at the caller.
        EffectBase effect = null;
        for (EffectBase item : effects) {
            if (item.getTrackId() == trackId && item.effectType == effectType) {
                effect = item;
                break;
            }
        }
        if ((effect == null || !effect.isTrackValid()) && notNullableLog) {
            GarsaRioLogger.logWarning("MTEditHelper", "cannot find effect, type:" + effectType + "," + trackId);
        }
        return (T) effect;
    }



}
