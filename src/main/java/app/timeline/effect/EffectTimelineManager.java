/*
 * Places effect tracks into the editor's render timeline, takes them out again, and records where
 * each one went. addEffect first calls bindEffectTrack to tie the track to its targets: clips, a
 * picture-in-picture effect, a placeholder AR effect or detection tracks. It then inserts the
 * track into the timeline, a composite clip track or a placeholder's composite track, according to
 * the range configuration, and stores that place in addedLocations. removeEffect reads the stored
 * place to detach the track from the same container. Effects bound with bind type 5 get cloned
 * copies for the snapshot clips around their target, and snapshotEffectIds links each parent to
 * those copies so syncSnapshotEffects can remove or refresh them together.
 */
package app.timeline.effect;

import androidx.compose.runtime.GarsaRioLogger;

import app.editor.EditorBase;
import app.editor.MTEditHelper;
import app.editor.MediaEditor;
import app.matte.EffectBase;
import app.matte.PipEffect;
import app.matte.TrackEffect;
import app.garsario.serial.TimeLineUtils;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.constants.MTMediaSpecialIdConstants;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig.InternalAddedLocation;
import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForEffectBusiness;
import com.renvozo.library.mtmediakit.model.MTBeforeAfterSnapshotClipWrap;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSnapshotClip;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTCompositeTrack;
import com.renvozo.media.mtmvcore.MTDetectionTrack;
import com.renvozo.media.mtmvcore.MTIEffectTrack;
import com.renvozo.media.mtmvcore.MTIMediaTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import n5.SnapshotEffectsCallback;

/**
 * Works on the editor, dataManager and timeline that come from EditAction. Both maps below are
 * keyed by effect specialId and stay filled until onFinish clears them.
 */
public final class EffectTimelineManager extends EditAction {
    /**
     * Entries are written only by bindEffectTrack on the bind-type-5 path, holding a list of clone
     * specialIds. syncSnapshotEffects drops an entry when it removes the clones, and onFinish
     * clears the whole map.
     */
    public HashMap snapshotEffectIds; //bindMultiTargetSpecialIds为快照片段，相关的，id代表都有effect的specialId，value为其对应的snapshotEffectIds

    /**
     * Maps an effect specialId to the InternalAddedLocation telling which container holds its
     * track. addEffect writes it, removeEffect reads it to detach the track, and the placeholder
     * branch of addEffect reads the AR effect's own entry to follow it into the same container.
     */
    public HashMap addedLocations;

    /**
     * Returns false without changes when the track fails isTrackValid or the effect is already in
     * editor.effects. Otherwise it binds the track, places it, records the place and appends the
     * effect, returning true. The effect joins editor.effects only at the very end, so any false
     * return below leaves the list as it was.
     */
    public final boolean addEffect(final EffectBase effect) {
        String logMsg = "";
        if (!effect.isTrackValid()) {
            logMsg = "cannot add music, is not valid:";
            GarsaRioLogger.logWarning("MTMediaEditor", logMsg + ", path:" + effect.getPath());
            return false;
        }
        if (editor.effects.contains(effect)) {
            logMsg = "cannot add music, exist it:";
            GarsaRioLogger.logWarning("MTMediaEditor", logMsg + effect.getTrackId() + ", path:" + effect.getPath());
            return false;
        } else {
            // The effect is treated as a TrackEffect from here on. Binding runs before placement
            // so the track is tied to its targets before it joins a container. On the bind-type-5
            // video path this call can add snapshot clones through addEffect, so those clones
            // enter editor.effects before this parent does.
            TrackEffect trackEffect = (TrackEffect) effect;
            final String[] mBindMultiTargetSpecialIds = trackEffect.rangeConfig.mBindMultiTargetSpecialIds;
            bindEffectTrack(trackEffect);
            InternalAddedLocation location = new InternalAddedLocation();
            // The range decides the container. Timeline placements record an empty location id,
            // while composite and placeholder placements record the special id that removeEffect
            // needs to find the same container again.
            switch (trackEffect.rangeConfig.mActionRange) {
                // The bound ids must pass bindSingle, and the first must resolve to a PIP effect.
                // The new track then follows that PIP: into its placeholder's composite track when
                // the PIP is itself bound to one, otherwise straight onto the timeline.
                case RANGE_PIP:
                    if (!TimeLineUtils.bindSingle(mBindMultiTargetSpecialIds)) {
                        GarsaRioLogger.logWarning("MTMediaEditor", "bind pip, bind target not found: " + mBindMultiTargetSpecialIds.length);
                        return false;
                    }
                    // The PIP effect is found in two steps: dataManager turns the special id into
                    // an effect id, and editor.findEffect returns the effect.
                    final TrackEffect pipEffect = (PipEffect) editor.findEffect(dataManager.findEffectId(mBindMultiTargetSpecialIds[0], MTMediaEffectType.PIP), MTMediaEffectType.PIP, true);
                    if (pipEffect == null) {
                        return false;
                    }
                    final String[] pipBindSpecialIds = pipEffect.rangeConfig.mBindMultiTargetSpecialIds;
                    // A PIP whose own bound ids fail bindSingle is treated as living on the
                    // timeline, so this effect is mixed there as well.
                    if (!TimeLineUtils.bindSingle(pipBindSpecialIds)) {
                        getTimeLine().addMixTrack(trackEffect.track);
                        location.addedLocation = InternalAddedLocation.InternalLocationOn.LOCATION_ON_TIMELINE;
                        location.addedLocationSpecialId = "";
                        break;
                    }
                    // The PIP's first bound id is handed on as the placeholder id. The placement
                    // fails, and addEffect returns false, when it does not name an AR effect with
                    // a composite track.
                    if (addToPlaceHolderComposite(trackEffect, pipBindSpecialIds[0])) {
                        location.addedLocation = InternalAddedLocation.InternalLocationOn.LOCATION_ON_PLACE_HOLDER;
                        location.addedLocationSpecialId = pipBindSpecialIds[0];
                        break;
                    }
                    return false;
                // The first bound id must name a composite clip track among editor.clips. The
                // lookup result is cast to MTCompositeTrack, and bindSingle is not checked for
                // this range.
                case RANGE_COMPOSITE:
                    final MTCompositeTrack compositeTrack = (MTCompositeTrack) dataManager.getTrackBySpecialId(editor.clips, mBindMultiTargetSpecialIds[0]);
                    if (compositeTrack == null) {
                        return false;
                    }
                    compositeTrack.addTrack(trackEffect.track);
                    location.addedLocation = InternalAddedLocation.InternalLocationOn.LOCATION_ON_COMPOSITE_CLIP;
                    location.addedLocationSpecialId = mBindMultiTargetSpecialIds[0];
                    break;
                // The single bound id must name an existing AR effect. A PIP goes into that
                // effect's composite track itself, while any other effect follows the AR effect
                // into the container recorded for it.
                case RANGE_PLACE_HOLDER:

                    if (!TimeLineUtils.bindSingle(mBindMultiTargetSpecialIds)) {
                        logMsg = "composite not allow bind: " + trackEffect.rangeConfig.mBindMultiTargetSpecialIds.length;
                        GarsaRioLogger.logWarning("MTMediaEditor", logMsg);
                        return false;
                    }
                    EffectBase effectBase = dataManager.findEffect(mBindMultiTargetSpecialIds[0], MTMediaEffectType.AR_EFFECT);
                    if (effectBase == null) {
                        return false;
                    }
                    if (effect.effectType == MTMediaEffectType.PIP) {
                        if (!addToPlaceHolderComposite(trackEffect, mBindMultiTargetSpecialIds[0]))
                            return false;
                        location.addedLocation = InternalAddedLocation.InternalLocationOn.LOCATION_ON_PLACE_HOLDER;
                        location.addedLocationSpecialId = mBindMultiTargetSpecialIds[0];
                        break;
                    }
                    // This reuses the AR effect's own entry in addedLocations. Only an AR effect
                    // placed on a composite clip is supported, and any other recorded place
                    // throws.
                    InternalAddedLocation placeHolderAddedLocation = (InternalAddedLocation) addedLocations.get(effectBase.specialId);
                    if (placeHolderAddedLocation == null) {
                        GarsaRioLogger.logWarning("MTMediaEditor", "cannot find placeHolderAddedLocation, addEffect, RANGE_PLACE_HOLDER");
                        return false;
                    }
                    if (placeHolderAddedLocation.addedLocation != InternalAddedLocation.InternalLocationOn.LOCATION_ON_COMPOSITE_CLIP) {
                        throw new RuntimeException("暂不支持");
                    }
                    // For example, if the AR effect was placed on composite clip "c1", this track
                    // is added to c1's composite track and recorded under "c1", not under the AR
                    // effect's id.
                    final MTCompositeTrack placeHolderCompositeTrack = (MTCompositeTrack) dataManager.getTrackBySpecialId(editor.clips, placeHolderAddedLocation.addedLocationSpecialId);
                    if (placeHolderCompositeTrack == null) {
                        GarsaRioLogger.logWarning("MTMediaEditor", "cannot find compositeAddedLocation, addEffect, RANGE_PLACE_HOLDER, LOCATION_ON_COMPOSITE_CLIP");
                        return false;
                    }
                    placeHolderCompositeTrack.addTrack(trackEffect.track);
                    GarsaRioLogger.logDebug("MTMediaEditor", "addEffect RANGE_PLACE_HOLDER, LOCATION_ON_COMPOSITE_CLIP");
                    location.addedLocation = InternalAddedLocation.InternalLocationOn.LOCATION_ON_COMPOSITE_CLIP;
                    location.addedLocationSpecialId = placeHolderAddedLocation.addedLocationSpecialId;
                    break;
                // RANGE_VIDEO and RANGE_CANVAS both mix the track straight into the timeline.
                // removeEffect later undoes this with removeMixTrack.
                case RANGE_VIDEO:
                    final MTMVTimeLine timeLine = getTimeLine();
                    timeLine.addMixTrack(trackEffect.track);
                    location.addedLocation = InternalAddedLocation.InternalLocationOn.LOCATION_ON_TIMELINE;
                    location.addedLocationSpecialId = "";
                    break;
                case RANGE_CANVAS:
                    getTimeLine().addMixTrack(trackEffect.track);
                    location.addedLocation = InternalAddedLocation.InternalLocationOn.LOCATION_ON_TIMELINE;
                    location.addedLocationSpecialId = "";
                    break;
                default:
                    break;
            }
            // Without this entry removeEffect cannot find the container. It would then return
            // false, or throw when debug logging is on.
            addedLocations.put(trackEffect.specialId, location);
            GarsaRioLogger.logDebug("MTMediaEditor", "AddedLocation, " + effect.getTrackId() + "," + location.addedLocation.name());
            final KeyFrameForEffectBusiness keyFrameBusiness = trackEffect.keyFrameBusiness;
            keyFrameBusiness.c = null;
            keyFrameBusiness.d();
            GarsaRioLogger.logDebug("MTMediaEditor", "add effect:" + effect.effectType.name() + "," + effect.getTrackId() + "," + effect.getPath() + ", tag:" + effect.tag);
            // The effect is appended only after the track has been placed, so editor.effects holds
            // only effects whose tracks sit in a container.
            editor.effects.add(effect);
            return true;
        }
    }

    /**
     * Finds the AR effect with the given special id and adds the track to that effect's composite
     * track. It returns false, changing nothing, when no such effect exists or its track is not an
     * MTCompositeTrack.
     */
    public final boolean addToPlaceHolderComposite(TrackEffect<?, ?> trackEffect, String bindMultiTargetSpecialId) {
        TrackEffect effectBase = dataManager.findEffect(bindMultiTargetSpecialId, MTMediaEffectType.AR_EFFECT);
        if (effectBase == null)
            return false;
        if (!(effectBase.track instanceof MTCompositeTrack)) {
            GarsaRioLogger.logError("MTMediaEditor", "addToPlaceHolderEffect fail: bind effect no compositeEffect");
            return false;
        }
        ((MTCompositeTrack) effectBase.track).addTrack(trackEffect.track);
        return true;
    }

    /**
     * Resolves a clip special id to its media track: first the clip wrap, then the single clip's
     * id, then the track with that id. It binds the effect track to that media track with the
     * given bind type. It returns quietly when the editor is null or the clip is not found, and
     * logs only when the track is missing.
     */
    public final void bindClipTrack(TrackEffect<?, ?> trackEffect, String specialId, int bindType) {
        EditorBase mediaEditor = (MediaEditor) this.editor;
        if (mediaEditor == null) {
            return;
        }
        MTClipWrap clipWrap = mediaEditor.locateClip(specialId);
        if (clipWrap == null) {
            return;
        }
        int clipId = clipWrap.getSingleClip().getClipId();
        MTITrack clipTrack = mediaEditor.findTrackById(clipId);
        if (clipTrack == null) {
            GarsaRioLogger.logWarning("MTMediaEditor", "add fail, cannot find clip id: " + clipId);
            return;
        }
        ((MTIEffectTrack) trackEffect.track).bind(clipTrack, bindType);
        ((MTIEffectTrack) trackEffect.track).setKeyframeBindTrackMode(2);
    }

    /**
     * Ties the effect's track to its range targets before addEffect places it. Tracks that are not
     * MTIEffectTrack need no binding and count as success. The method returns false when a
     * required target is missing, and throws for ranges it does not list.
     */
    public final boolean bindEffectTrack(TrackEffect trackEffect) {
        if (!(trackEffect.track instanceof MTIEffectTrack)) {
            return true;
        }

        final String[] bindMultiTargetSpecialIds = trackEffect.rangeConfig.mBindMultiTargetSpecialIds;
        GarsaRioLogger.logDebug("MTMediaEditor", "actionRange : " + trackEffect.rangeConfig.mActionRange);
        switch (trackEffect.rangeConfig.mActionRange) {
            // Applies the composite setting, then binds the track to the track of the PIP named by
            // the first bound id, using the configured bind type and keyframe bind mode 2.
            case RANGE_PIP:
                ((MTIEffectTrack) trackEffect.track).applyEffectXComposite(trackEffect.rangeConfig.mEffectXComposite);
                if (TimeLineUtils.bindSingle(bindMultiTargetSpecialIds)) {
                    final String pipSpecialId = trackEffect.rangeConfig.mBindMultiTargetSpecialIds[0];
                    final TrackEffect effectBase = (PipEffect) editor.findEffect(dataManager.findEffectId(pipSpecialId, MTMediaEffectType.PIP), MTMediaEffectType.PIP, true);
                    if (effectBase == null)
                        return false;
                    ((MTIEffectTrack) trackEffect.track).bind(effectBase.track, trackEffect.rangeConfig.mBindType);
                    ((MTIEffectTrack) trackEffect.track).setKeyframeBindTrackMode(2);
                    //同步绑定detctionTrack
                    if (trackEffect.rangeConfig.mBindDetection) {
                        // Each PIP effect keeps one detection track and shares it. A new one is
                        // created only when the stored track fails isTrackValid. It is bound to
                        // the PIP track, takes the PIP's noneId as z-order unless that is -100000,
                        // and is mixed into the timeline, so later effects on the same PIP reuse
                        // it.
                        MTDetectionTrack pipDetectionTrack = effectBase.detectionTrack;
                        if (!TimeLineUtils.isTrackValid(effectBase.detectionTrack)) {
                            pipDetectionTrack = editor.trackManager.createDetectionTrack();
                            pipDetectionTrack.bind(effectBase.track, trackEffect.rangeConfig.mBindType);
                            effectBase.detectionTrack = pipDetectionTrack;
                            if (effectBase.noneId != -100000) {
                                effectBase.detectionTrack.setZOrder(effectBase.noneId);
                            }
                            //加入时间线
                            getTimeLine().addMixTrack(effectBase.detectionTrack);
                        }
                        ((MTIEffectTrack) trackEffect.track).bindDetect(pipDetectionTrack);
                    }
                } else {
                    GarsaRioLogger.logWarning("MTMediaEditor", "pipEffectId not allow bind: " + trackEffect.rangeConfig.mBindMultiTargetSpecialIds.length);
                    return false;
                }
                break;
            // Binds the track to the placeholder AR effect's track, which must be composite.
            // addEffect later places the track inside that same composite track or follows the AR
            // effect's recorded place.
            case RANGE_PLACE_HOLDER:
                TrackEffect effectBase = dataManager.findEffect(bindMultiTargetSpecialIds[0], MTMediaEffectType.AR_EFFECT);
                if (effectBase == null)
                    return false;
                if (!(effectBase.track instanceof MTCompositeTrack)) {
                    GarsaRioLogger.logError("MTMediaEditor", "bindEffect composite not allow bind: bind effect no compositeEffect");
                    return false;
                }
                ((MTIEffectTrack) trackEffect.track).bind(effectBase.track, trackEffect.rangeConfig.mBindType);
                break;
            // Nothing is bound for this range: addEffect adds the track directly into the
            // composite clip's track.
            case RANGE_COMPOSITE:
                break;
            // There are three paths. One bound id goes to bindClipTrack. An invalid id array or a
            // single id ends in bindDynamic with no tracks. Several ids are first resolved to clip
            // ids, then handled by the snapshot path for bind type 5 or by bindDynamic over all of
            // their media tracks.
            case RANGE_VIDEO:
                ((MTIEffectTrack) trackEffect.track).applyEffectXComposite(trackEffect.rangeConfig.mEffectXComposite);
                boolean bindCompose = true;
                if (TimeLineUtils.bindSingle(bindMultiTargetSpecialIds)) {
                    editor.effectManager.bindClipTrack(trackEffect, bindMultiTargetSpecialIds[0], trackEffect.rangeConfig.mBindType);
                } else {
                    // For example, an array rejected by isValidIdArray, or one of length 1 that
                    // failed bindSingle, sets bindCompose to false. That reaches the outer else
                    // below, which calls bindDynamic with no arguments.
                    if (!TimeLineUtils.isValidIdArray(bindMultiTargetSpecialIds)) {
                        GarsaRioLogger.logDebug("MTMVUtils", "bind single fail, DEFAULT_MULTI_SPECIAL_ID");
                        bindCompose = false;
                    } else if (bindMultiTargetSpecialIds.length <= 1) {
                        GarsaRioLogger.logWarning("MTMVUtils", "bind multi fail, size <= 1");
                        bindCompose = false;
                    }
                    if (bindCompose) {
                        EditorBase e = (MediaEditor) editor.effectManager.editor;
                        if (e != null) {
                            //如果绑定多个track就需要创建IClip
                            final MTIMediaTrack[] mediaBindTracks = new MTIMediaTrack[bindMultiTargetSpecialIds.length];
                            int[] clipIds = null;
                            final MTEditHelper editHelper = e.editHelper;
                            if (editHelper != null) {
                                // An empty array means the ids were not resolved. It stays empty
                                // when the editor is released, when there are no ids, or when any
                                // id matches no single clip, and the check below treats all of
                                // these as failure.
                                clipIds = new int[0];
                                if (dataManager.isEditorReleased()) {
                                    GarsaRioLogger.logWarning("MTEditHelper", "cannot findClipIdBySpecialId, editor is null");
                                } else if (bindMultiTargetSpecialIds.length != 0) {
                                    final int[] foundClipIds = new int[bindMultiTargetSpecialIds.length];
                                    final List<MTMediaClip> mediaClips = dataManager.getEditor().clips;
                                    boolean allFound = true;
                                    // For example, ids ["a","b"] where "a" is a single clip with
                                    // id 7 and "b" one with id 9 give [7, 9]. If "b" matched
                                    // nothing, the loop stops and clipIds stays empty.
                                    for (int idIndex = 0; idIndex < bindMultiTargetSpecialIds.length; idIndex++) {
                                        final String specialId = bindMultiTargetSpecialIds[idIndex];
                                        boolean found = false;
                                        // The break only leaves the innermost loop, so the scan
                                        // goes on through the remaining media clips. If a special
                                        // id appears in more than one media clip, the last match
                                        // is the id kept.
                                        for (int clipIndex = 0; clipIndex < mediaClips.size(); clipIndex++) {
                                            final List<MTSingleMediaClip> singleClips = mediaClips.get(clipIndex).getClips();
                                            for (int singleIndex = 0; singleIndex < singleClips.size(); singleIndex++) {
                                                if (specialId.equals(singleClips.get(singleIndex).getSpecialId())) {
                                                    foundClipIds[idIndex] = singleClips.get(singleIndex).getClipId();
                                                    found = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!found) {
                                            allFound = false;
                                            break;
                                        }
                                    }
                                    if (allFound) {
                                        clipIds = foundClipIds;
                                    }
                                }
                            }
                            if (clipIds != null && clipIds.length != 0) {
                                // Bind type 5 binds to one real clip and adds cloned effects for
                                // the snapshot clips before and after it, instead of binding to
                                // every listed clip.
                                if (trackEffect.rangeConfig.mBindType == 5) {
                                    MTBeforeAfterSnapshotClipWrap clipWrap = null;
                                    final MTEditHelper snapshotHelper = e.editHelper;
                                    if (snapshotHelper != null) {
                                        final List<MTMediaClip> mediaClips = e.clips;
                                        int targetClipId = -1;
                                        boolean wrapFound = true;
                                        // Picks the first clip id that is not negative and whose
                                        // wrap's default clip is not a snapshot. For ids [4
                                        // (snapshot), 7 (video)], clip 4 is skipped and 7 becomes
                                        // the target. An id with no wrap aborts the search, and no
                                        // wrap is built.
                                        for (int i = 0; i < clipIds.length; i++) {
                                            final MTClipWrap candidateWrap = snapshotHelper.findClipWrapByClipId(mediaClips, clipIds[i]);
                                            if (candidateWrap == null) {
                                                wrapFound = false;
                                                break;
                                            }
                                            if (candidateWrap.getDefClip().getType() != MTMediaClipType.TYPE_SNAPSHOT && clipIds[i] >= 0) {
                                                targetClipId = clipIds[i];
                                                break;
                                            }
                                        }
                                        final MTClipWrap targetWrap = wrapFound ? snapshotHelper.findClipWrapByClipId(mediaClips, targetClipId) : null;
                                        if (targetWrap != null) {
                                            final int mediaClipIndex = targetWrap.getMediaClipIndex();
                                            final MTSingleMediaClip targetClip = targetWrap.getDefClip();
                                            MTMediaClip beforeClip = null;
                                            MTMediaClip afterClip = null;
                                            // Collects the snapshot clips whose target special id
                                            // is the chosen clip's, split by position. For a
                                            // target at index 3 with such snapshots at indexes 1
                                            // and 5, before is clip 1 and after is clip 5. When a
                                            // side has several, the last one scanned wins.
                                            for (int i = 0; i < mediaClips.size(); i++) {
                                                final MTMediaClip mediaClip = mediaClips.get(i);
                                                final MTSingleMediaClip defClip = mediaClip.getDefClip();
                                                if (defClip.getType() == MTMediaClipType.TYPE_SNAPSHOT) {
                                                    final MTSnapshotClip snapshotClip = (MTSnapshotClip) defClip;
                                                    if (app.util.CommonUtils.isNotEmpty(snapshotClip.getTargetClipSpecialId())
                                                            && snapshotClip.getTargetClipSpecialId().equals(targetClip.getSpecialId())) {
                                                        if (i < mediaClipIndex) {
                                                            beforeClip = mediaClip;
                                                        }
                                                        if (i > mediaClipIndex) {
                                                            afterClip = mediaClip;
                                                        }
                                                        // When GarsaRioLogger.debugEnabled is set, a snapshot clip sitting at the
                                                        // target clip's own index throws instead of being
                                                        // ignored.
                                                        if (GarsaRioLogger.debugEnabled && i == mediaClipIndex) {
                                                            throw new RuntimeException("clip type error, TYPE_SNAPSHOT" + mediaClipIndex);
                                                        }
                                                    }
                                                }
                                            }
                                            // The wrap carries the target media clip and the
                                            // default clips of the before and after snapshots.
                                            // Either snapshot may be null.
                                            clipWrap = new MTBeforeAfterSnapshotClipWrap(targetWrap.getMediaClip(), beforeClip == null ? null : beforeClip.getDefClip(), afterClip == null ? null : afterClip.getDefClip());
                                        }
                                    }
                                    // The parent effect is rebound to the target clip alone. Each
                                    // existing snapshot gets a clone bound to that snapshot, added
                                    // through addEffect so it is bound and placed on its own.
                                    if (clipWrap != null) {
                                        trackEffect.rangeConfig.configBindMediaTargetSpecialId(clipWrap.getSingleClip().getSpecialId());
                                        editor.effectManager.bindClipTrack(trackEffect, clipWrap.getMediaClip().getDefClip().getSpecialId(), trackEffect.rangeConfig.mBindType);
                                        final ArrayList snapshotEffects = new ArrayList();
                                        final MTSnapshotClip beforeSnapshot = (MTSnapshotClip) clipWrap.getBeforeSnapshot();
                                        if (beforeSnapshot != null) {
                                            // Each clone's specialId goes into snapshotEffects,
                                            // which is stored under the parent's specialId so
                                            // syncSnapshotEffects can find it later.
                                            final TrackEffect beforeSnapshotEffect = trackEffect.clone();
                                            beforeSnapshotEffect.rangeConfig.configBindMediaTargetSpecialId(beforeSnapshot.getSpecialId());
                                            GarsaRioLogger.logDebug("MTMediaEditor", "addEffect, before snapshot, " + beforeSnapshot.getClipId());
                                            addEffect(beforeSnapshotEffect);
                                            snapshotEffects.add(beforeSnapshotEffect.specialId);
                                        }

                                        final MTSnapshotClip afterSnapshot = (MTSnapshotClip) clipWrap.getAfterSnapshot();

                                        if (afterSnapshot != null) {
                                            final TrackEffect afterSnapshotEffect = trackEffect.clone();
                                            afterSnapshotEffect.rangeConfig.configBindMediaTargetSpecialId(afterSnapshot.getSpecialId());
                                            GarsaRioLogger.logDebug("MTMediaEditor", "addEffect, after snapshot, " + afterSnapshot.getClipId());
                                            addEffect(afterSnapshotEffect);
                                            snapshotEffects.add(afterSnapshotEffect.specialId);
                                        }
                                        // An entry is stored even when neither snapshot exists, in
                                        // which case its list is empty.
                                        editor.effectManager.snapshotEffectIds.put(trackEffect.specialId, snapshotEffects);
                                        trackEffect.notifyEditor();
                                    }
                                } else {
                                    // Every clip id must resolve to a media track. The first that
                                    // does not stops the loop, and nothing is bound, because
                                    // bindCompose turns false.
                                    for (int i = 0; i < clipIds.length; i++) {
                                        final MTITrack mediaTrack = e.findTrackById(clipIds[i]);
                                        if (mediaTrack != null && mediaTrack instanceof MTIMediaTrack) {
                                            mediaBindTracks[i] = (MTIMediaTrack) mediaTrack;
                                        } else {
                                            bindCompose = false;
                                            GarsaRioLogger.logWarning("MTMediaEditor", "bindClipTracks fail," + clipIds[i]);
                                            break;
                                        }
                                    }
                                    if (bindCompose) {
                                        ((MTIEffectTrack) trackEffect.track).bindDynamic(mediaBindTracks);
                                        ((MTIEffectTrack) trackEffect.track).setKeyframeBindTrackMode(1);
                                    }
                                }
                            } else {
                                // Reached when clipIds stayed empty, for example because one
                                // special id matched no clip. The track is left unbound.
                                GarsaRioLogger.logWarning("MTMediaEditor", "bindMultiClipTracks fail, clipIds is null");
                                bindCompose = false;
                            }
                        }
                    } else {
                        ((MTIEffectTrack) trackEffect.track).bindDynamic();
                        ((MTIEffectTrack) trackEffect.track).setKeyframeBindTrackMode(1);
                    }
                }
                //同步绑定detctionTrack
                if (trackEffect.rangeConfig.mBindDetection) {
                    ((MTIEffectTrack) trackEffect.track).bindDetect(this.editor.trackManager.ensureDetectionTrack());
                }
                break;
            // Picks the detection track to bind. The dynamic option uses the shared one from
            // ensureDetectionTrack. Otherwise the track manager's body detection track is used,
            // created on first need, given bodyDetectionZOrder unless that is -100000, and mixed
            // into the timeline, so later canvas effects reuse it.
            case RANGE_CANVAS:
                GarsaRioLogger.logDebug("MTMediaEditor", "actionRange : " + trackEffect.rangeConfig.mActionRange);
                ((MTIEffectTrack) trackEffect.track).applyEffectXComposite(trackEffect.rangeConfig.mEffectXComposite);
                //同步绑定detctionTrack
                if (trackEffect.rangeConfig.mBindDetection) {
                    MTDetectionTrack useDetectionTrack;
                    if (trackEffect.rangeConfig.mCanvasDetectBindDynamic) {
                        useDetectionTrack = this.editor.trackManager.ensureDetectionTrack();
                    } else {
                        final FaceDetectEditAction trackManager = this.editor.trackManager;
                        if (trackManager.bodyDetectionTrack == null) {
                            final MTDetectionTrack bodyDetectionTrack = trackManager.bodyDetectionTrack = trackManager.createDetectionTrack();
                            if (trackManager.bodyDetectionZOrder != -100000) {
                                bodyDetectionTrack.setZOrder(trackManager.bodyDetectionZOrder);
                            }
                            trackManager.getTimeLine().addMixTrack(trackManager.bodyDetectionTrack);
                        }
                        useDetectionTrack = trackManager.bodyDetectionTrack;
                    }
                    ((MTIEffectTrack) trackEffect.track).bindDetect(useDetectionTrack);
                }
                break;
            // Ranges not listed here throw, so addEffect never reaches placement for them.
            default:
                throw new RuntimeException("not support");
        }

        return true;
    }


    /**
     * Returns false and logs a warning for a null effect, an invalid track or an effect not in
     * editor.effects. Otherwise it detaches the track from its recorded container, releases the
     * effect, drops its location and removes its snapshot clones.
     */
    public final boolean removeEffect(final EffectBase effect) {
        String logMsg = "";
        if (effect == null) {
            logMsg = "cannot remove effect, is null";
        } else if (!effect.isTrackValid()) {
            logMsg = "cannot remove effect, is not valid: path:" + effect.getPath();
        } else if (!editor.effects.contains(effect)) {
            logMsg = "cannot remove effect, is not exist path:" + effect.getPath();
        } else {
            final MTMVTimeLine timeLine = getTimeLine();

            // The effect leaves the list before detaching. A second call for the same effect
            // therefore stops at the contains check.
            editor.effects.remove(effect);

            GarsaRioLogger.logDebug("MTMediaEditor", "remove effect:" + effect.effectType.name() + "," + effect.getTrackId() + "," + effect.getPath());
            // Removing a PIP also passes its specialId to editor.removeEffectsBySpecialId before
            // the PIP's own track is detached.
            if (effect.effectType == MTMediaEffectType.PIP) {
                editor.removeEffectsBySpecialId(effect.specialId);
            }
            final TrackEffect trackEffect = (TrackEffect) effect;
            trackEffect.keyFrameBusiness.c = null;
            // The location written by addEffect is the only record of which container holds the
            // track.
            final InternalAddedLocation addedLocation = (InternalAddedLocation) addedLocations.get(trackEffect.specialId);
            if (addedLocation == null) {
                String errorMsg = "cannot find effect location:" + ((TrackEffect) effect).getTrackId() + "," + ((TrackEffect) effect).specialId;
                GarsaRioLogger.logError("MTMediaEditor", errorMsg);
                // A missing location throws when GarsaRioLogger.debugEnabled is set; otherwise the effect is reported as
                // not removed.
                if (GarsaRioLogger.debugEnabled) {
                    throw new RuntimeException(errorMsg);
                }
                return false;
            }
            // Detaches the track from the container recorded at add time. A composite clip track
            // or placeholder that no longer exists is skipped, and the removal still goes on.
            switch (addedLocation.addedLocation) {
                case LOCATION_ON_TIMELINE:
                    timeLine.removeMixTrack(((TrackEffect) effect).track);
                    break;
                case LOCATION_ON_COMPOSITE_CLIP:
                    final MTCompositeTrack track = (MTCompositeTrack) dataManager.getTrackBySpecialId(editor.clips, addedLocation.addedLocationSpecialId);
                    if (track != null) {
                        GarsaRioLogger.logInfo("MTMediaEditor", "removeEffect on composite clip clipId is : " + track.getTrackID());
                        track.removeTrack(((TrackEffect) effect).track);
                    }
                    break;
                case LOCATION_ON_PLACE_HOLDER:
                    final TrackEffect placeHolderEffect = dataManager.findEffect(addedLocation.addedLocationSpecialId, MTMediaEffectType.AR_EFFECT);
                    if (placeHolderEffect != null) {
                        final MTCompositeTrack compositeTrack = (MTCompositeTrack) placeHolderEffect.track;
                        if (compositeTrack != null) {
                            GarsaRioLogger.logInfo("MTMediaEditor", "removeEffect on place holder effectId is : " + compositeTrack.getTrackID());
                            compositeTrack.removeTrack(((TrackEffect) effect).track);
                        }
                    }
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + addedLocation.addedLocation);
            }
            // Released before its location entry is dropped. The call below then removes each
            // snapshot clone recorded for this effect, and the callback points back at this
            // manager, so every clone also goes through removeEffect.
            effect.release();
            addedLocations.remove(effect.specialId);
            //删除关联effect
            editor.effectManager.syncSnapshotEffects(editor.effects, trackEffect, true, false, new SnapshotEffectsCallback(this));
            return true;
        }

        GarsaRioLogger.logWarning("MTMediaEditor", logMsg);
        return false;
    }

    /**
     * Acts only on bind-type-5 effects with a bound id array other than the
     * DEFAULT_MULTI_SPECIAL_ID array, and only when snapshotEffectIds has an entry for the effect.
     * For each recorded clone id, it removes the clone, re-binds a fresh model to it, or both.
     */
    public final void syncSnapshotEffects(final List<? extends EffectBase> effects, final TrackEffect<?, ?> trackEffect, final boolean removeEffect, final boolean synModelDuration, final SnapshotEffectsCallback callback) {
        if (trackEffect.rangeConfig.mBindMultiTargetSpecialIds != MTMediaSpecialIdConstants.DEFAULT_MULTI_SPECIAL_ID
                && trackEffect.rangeConfig.mBindType == 5) {
            final String effectSpecialId = trackEffect.specialId;
            if (snapshotEffectIds.containsKey(effectSpecialId) == true) {
                final List<String> ids = (List<String>) snapshotEffectIds.get(effectSpecialId);
                // A new iterator is made for each id, so clones removed for earlier ids do not
                // disturb the scan for later ones. Ids whose effect is missing or fails
                // isTrackValid are skipped.
                for (final String id : ids) {
                    EffectBase foundEffect = null;
                    final Iterator<? extends EffectBase> iterator = effects.iterator();
                    while (iterator.hasNext()) {
                        final EffectBase candidate = iterator.next();
                        if (candidate.isTrackValid() && id.equals(candidate.specialId)) {
                            foundEffect = candidate;
                            break;
                        }
                    }
                    final TrackEffect synEffect = (TrackEffect) foundEffect;
                    if (synEffect != null) {
                        // The callback is only used on this path. updateSnapshotEffects passes
                        // null together with removeEffect false.
                        if (removeEffect) {
                            ((EffectTimelineManager) callback.manager).removeEffect(synEffect);
                        }
                        // The clone takes a new model built from the parent but keeps its own
                        // specialId and bound ids, so it stays tied to its snapshot while taking
                        // on the parent's other settings. This happens only when the clone has an
                        // editor.
                        if (synModelDuration) {
                            final MTBaseEffectModel newModel = trackEffect.newModel();
                            if (synEffect.getEditor() != null) {
                                synEffect.getEditor().ensureInitialized();
                                newModel.setSpecialId(synEffect.specialId);
                                newModel.getAttrsConfig().mBindMultiTargetSpecialIds = synEffect.rangeConfig.mBindMultiTargetSpecialIds;
                                synEffect.bindModel(newModel);
                                synEffect.syncTrackState();
                            }
                        }
                    }
                }
                // The entry is dropped only after every clone is handled. With removeEffect false
                // it is kept so later updates can find the clones again.
                if (removeEffect && snapshotEffectIds.containsKey(effectSpecialId)) {
                    snapshotEffectIds.remove(effectSpecialId);
                }
            }
        }
    }

    /**
     * Both maps start empty. Their initial capacities only size the tables.
     */
    public EffectTimelineManager(final EditorBase editor) {
        super(editor);
        snapshotEffectIds = new HashMap(1);
        addedLocations = new HashMap(0);
    }

    @Override
    public final void onShutDown() {
    }

    /**
     * Clears both maps without detaching any tracks, so the stored locations and snapshot links
     * are gone after this call.
     */
    @Override
    public final void onFinish() {
        if (snapshotEffectIds != null) {
            snapshotEffectIds.clear();
        }
        if (addedLocations != null) {
            addedLocations.clear();
        }
        GarsaRioLogger.logInfo("MTMediaEditor", "releaseTimeline");
    }

    /**
     * Refreshes the snapshot clones of a bind-type-5 effect from its current model without
     * removing them. A null callback is fine because removal is off.
     */
    public final void updateSnapshotEffects(final List<? extends EffectBase> effects, final TrackEffect<?, ?> trackEffect) {
        syncSnapshotEffects(effects, trackEffect, false, true, null);
    }
}
