/*
 * Singleton EditorCallback that wires the AR sub-editors (DetectionSession, TransitionEditor,
 * AnimationEditor) to the player and timeline the editor reports. onDataChanged, onTimeLineChanged
 * and onTrackUpdated throw when the editor fields have not been set. onPause removes every held
 * animation, clears transitions and the sounds of snapshot clips, and strips the detection session
 * of its callbacks, parser and config; onRelease then drops all editor references. onTrackUpdated
 * turns preview ranges into pooled events posted to DetectionResultSink, and onEffectAdded applies
 * key-frame actions to filter and text AR effects bound to one target.
 */
package raltedex;

import app.ar.effect.AREffectBase;
import areffect.ARConfig;
import app.ar.effect.MTARTextEffect;

import androidx.compose.runtime.GarsaRioLogger;

import arhelper.TrackFactory;

import artransition.TransitionEditor;

import aranimation.AnimationEditor;

import arcore.DestroyEvent;
import arcore.DetectionSession;

import com.renvozo.library.mtmediakit.ar.animation.MTARAnimation;
import com.renvozo.library.mtmediakit.ar.effect.model.MTARFilterEffect;
import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.media.mtmvcore.MTCompositeTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.mvar.MTARConfiguration;
import com.renvozo.mvar.MTARDetectionParse;

import app.matte.EffectBase;
import app.matte.PipEffect;
import app.matte.TrackEffect;

import app.event.DetectionResultSink;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import app.editor.EditorBase;
import app.editor.EditorCallback;
import app.editor.MTEditHelper;
import app.editor.MediaManager;

import app.garsario.MTGarsaRioPlayer;

import app.timeline.effect.EffectTimelineManager;

import app.garsario.serial.TimeLineUtils;

public final class ARManager implements EditorCallback {


    public DetectionSession  timelineEditor;
    public TransitionEditor transitionEditor;
    public AnimationEditor animationEditor;

    public TrackFactory effectEditor;

    public MTARConfiguration configuration;

    /**
     * The editor fields of this instance start null; the callbacks below throw or skip work until
     * they are assigned.
     */
    public static ARManager instance;

    /**
     * Lazy creation under the class lock means concurrent first calls still get one shared
     * instance.
     */
    public static synchronized ARManager getInstance() {
        if (instance == null) {
            instance = new ARManager();
        }
        return instance;
    }


    @Override
    public void onDataChanged(MTGarsaRioPlayer mtGarsaRioPlayer) {
        // Only transitionEditor is tested explicitly; a null timelineEditor fails at
        // requireNonNull, and a null animationEditor fails with a NullPointerException.
        if (transitionEditor == null) {
            throw new RuntimeException("set timeline fail, init arEditor first");
        }
        DetectionSession session = this.timelineEditor;
        Objects.requireNonNull(session);
        // The weak reference must still hold its editor, because get() is dereferenced right after
        // to read editHelper.
        session.editorRef = MediaManager.getInstance().getWeakEditContext();
        session.player = mtGarsaRioPlayer;
        // The editor's edit helper builds the tracks of clip stickers (StickerEffect reads it as trackFactory).
        session.trackFactory = session.editorRef.get().editHelper;
        // Each call registers the session with the event helper of the new player.
        mtGarsaRioPlayer.eventHelper.addPlayerListener(session);
        transitionEditor.player = mtGarsaRioPlayer;
        animationEditor.player = mtGarsaRioPlayer;
        // The animation editor shares the session's editor reference and edit helper, so both
        // resolve the same clips.
        animationEditor.editorRef = session.editorRef;
        animationEditor.trackHelper = session.editorRef.get().editHelper;
    }

    @Override
    public void onTimeLineChanged(MTMVTimeLine MTMVTimeLine) {
        if (timelineEditor == null) {
            throw new RuntimeException("set timeline fail, init arEditor first");
        }
        // All three editors receive the same timeline; the null check covers only timelineEditor.
        timelineEditor.timeLine = MTMVTimeLine;
        transitionEditor.timeLine = MTMVTimeLine;
        animationEditor.timeLine = MTMVTimeLine;


    }


    @Override
    public void onStart() {
        if (this.timelineEditor != null) {
            this.timelineEditor.reset();
        }
    }

    @Override
    public void onStop() {
    }

    // Releases the animations, transitions and AR effects held for the media kit.
    @Override
    public void onPause() {
        // Every animation is removed from the list at the end of its pass, so the list is empty
        // afterwards unless an exception escapes. When the player is not prepared, an animation is
        // dropped from the list without being released.
        AnimationEditor animationEditor = this.animationEditor;
        if (animationEditor != null) {
            ArrayList animations = animationEditor.animations;
            if (animations != null && !animations.isEmpty()) {
                Iterator iterator = animationEditor.animations.iterator();
                while (iterator.hasNext()) {
                    MTARAnimation animation = (MTARAnimation) iterator.next();
                    String message;
                    if (animation != null && animation.isValid()) {
                        if (animationEditor.player.isPrepared()) {
                            // Placeholder-range animations sit inside a composite track found
                            // through the bound target's recorded location; all others are mix
                            // tracks on the timeline.
                            if (animation.getAttrsConfig().mActionRange == MTAREffectActionRange.RANGE_PLACE_HOLDER) {
                                EffectTimelineManager timelineManager = animationEditor.editorRef.get().effectManager;
                                // At least one bound target id is needed and only the first is
                                // used; the warning ends in the array length, 0 when it is null.
                                if (!app.util.CommonUtils.isNotEmpty(animation.getAttrsConfig().mBindMultiTargetSpecialIds)) {
                                    message = new StringBuilder("removeAnimation fail, bind target not found, ")
                                            .append(animation.getAttrsConfig().mBindMultiTargetSpecialIds == null ? 0
                                                    : animation.getAttrsConfig().mBindMultiTargetSpecialIds.length)
                                            .toString();
                                    GarsaRioLogger.logWarning("MTARAnimationEditor", message);
                                } else {
                                    String targetId = animation.getAttrsConfig().mBindMultiTargetSpecialIds[0];
                                    MTRangeConfig.InternalAddedLocation location =
                                            (MTRangeConfig.InternalAddedLocation) timelineManager.addedLocations.get(targetId);
                                    if (location == null) {
                                        message = "removeAnimation fail, placeHolderAddedLocation not found, ";
                                        GarsaRioLogger.logWarning("MTARAnimationEditor", message);
                                    } else {
                                        // Any location other than a composite clip throws, which
                                        // ends the loop with the remaining animations still
                                        // listed.
                                        if (location.addedLocation
                                                != MTRangeConfig.InternalAddedLocation.InternalLocationOn.LOCATION_ON_COMPOSITE_CLIP) {
                                            throw new RuntimeException("\u6682\u4e0d\u652f\u6301");
                                        }
                                        String addedLocationSpecialId = location.addedLocationSpecialId;
                                        // The composite track is looked up by special id among the
                                        // editor's clips.
                                        MTCompositeTrack track = (MTCompositeTrack) animationEditor.trackHelper.getTrackBySpecialId(
                                                animationEditor.editorRef.get().clips, addedLocationSpecialId);
                                        if (track == null) {
                                            message = "cannot removeAnimation, RANGE_PLACE_HOLDER, LOCATION_ON_COMPOSITE_CLIP";
                                            GarsaRioLogger.logWarning("MTARAnimationEditor", message);
                                        } else {
                                            // The track is detached first, then the animation is
                                            // released, then the player is refreshed.
                                            track.removeTrack(animation.getTrack());
                                            GarsaRioLogger.logDebug("MTARAnimationEditor",
                                                    "removeAnimation animation RANGE_PLACE_HOLDER, LOCATION_ON_COMPOSITE_CLIP");
                                            animation.release();
                                            animationEditor.player.refresh();
                                        }
                                    }
                                }
                            } else {
                                animationEditor.timeLine.removeMixTrack(animation.getTrack());
                                animation.release();
                                animationEditor.player.refresh();
                            }
                        }
                    } else {
                        message = "removeAnimation fail";
                        GarsaRioLogger.logWarning("MTARAnimationEditor", message);
                    }
                    iterator.remove();
                }
            }
        }
        TransitionEditor transitionEditor = this.transitionEditor;
        // Runs only while the editor is unreleased and its player is prepared.
        if (transitionEditor != null && !transitionEditor.isReleased()
                && (transitionEditor.isReleased() ? false : transitionEditor.player.isPrepared())) {
            transitionEditor.timeLine.clearTransition();
            EditorBase editor = transitionEditor.player.getEditor();
            List<MTMediaClip> clips = editor.clips;
            // Only snapshot clips lose their sound-manager entry, keyed by clip id; other clip
            // types are left alone.
            for (int i = 0; i < clips.size(); i++) {
                MTSingleMediaClip defClip = clips.get(i).getDefClip();
                if (defClip.getType() == MTMediaClipType.TYPE_SNAPSHOT) {
                    editor.soundManager.deleteClip(defClip.getClipId());
                }
            }
            if (!transitionEditor.isReleased()) {
                transitionEditor.timeLine.invalidTransition();
                transitionEditor.player.refresh();
            }
            GarsaRioLogger.logInfo("MTARTransitionEditor", "removeAllTransition");
        }
        DetectionSession timelineEditor = this.timelineEditor;
        // The parser is released once and set to null, so a later pause skips it; the config
        // params are cleared before the config is dropped.
        if (timelineEditor != null) {
            timelineEditor.reset();
            timelineEditor.renderCallback = null;
            timelineEditor.detectionCallback = null;
            timelineEditor.effectCallback = null;
            timelineEditor.stateCallback = null;
            MTARDetectionParse detectionParse = timelineEditor.detectionParse;
            if (detectionParse != null) {
                detectionParse.release();
                timelineEditor.detectionParse = null;
            }
            ARConfig arConfig = timelineEditor.arConfig;
            if (arConfig != null) {
                arConfig.params = null;
                GarsaRioLogger.logDebug("MTARConfig", "clear");
                timelineEditor.arConfig = null;
                GarsaRioLogger.logDebug("MTAREffectEditor", "ARConfig clear");
            }
            // Throws a NullPointerException when the session has no effect tracker, before the
            // destroy event is dispatched.
            Objects.requireNonNull(timelineEditor.effectTracker);
            GarsaRioLogger.logInfo("MTAREffectEditor", "onDestroyGarsario");
            DetectionSession current = this.timelineEditor;
            Reference<?> editorRef = current.editorRef;
            // DestroyEvent is dispatched only while the weak reference still holds an editor.
            if (editorRef != null && editorRef.get() != null) {
                current.editorRef.get().dispatch(DestroyEvent.INSTANCE);
            }
        }
        configuration = null;
        GarsaRioLogger.logInfo("MTARManager", "onDestroyGarsaRio");
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRelease() {
        // After this call, onDataChanged, onTimeLineChanged and onTrackUpdated throw until the
        // editors are assigned again.
        this.timelineEditor  = null;
        this.transitionEditor = null;
        this.animationEditor = null;
        this.effectEditor = null;
        GarsaRioLogger.logInfo("MTARManager", "onShutDown");
    }

    @Override
    public void onTrackUpdated(MTITrack titrack, int previewStart, int previewEnd, int flag) {
        DetectionSession session = this.timelineEditor;
        if (session == null) {
            throw new RuntimeException("set timeline fail, init arEditor first");
        }
        // Each event comes from the session's pool when one is free; otherwise a new inner
        // instance of the session is built.
        DetectionSession.TrackTimeEvent trackEvent = session.trackTimeEventPool.acquire();
        if (trackEvent == null) {
            trackEvent = session.new TrackTimeEvent();
        }
        // A null track is posted with id -1. Example: a range of 100 to 500 is written into both
        // events, and the track event is posted first.
        trackEvent.trackId = titrack != null ? titrack.getTrackID() : -1;
        trackEvent.start = previewStart;
        trackEvent.end = previewEnd;
        DetectionResultSink.post(trackEvent);
        DetectionSession.TimeRangeEvent rangeEvent = session.timeRangeEventPool.acquire();
        if (rangeEvent == null) {
            rangeEvent = session.new TimeRangeEvent();
        }
        rangeEvent.start = previewStart;
        rangeEvent.end = previewEnd;
        DetectionResultSink.post(rangeEvent);

    }

    // Applies a key frame action to the AR filter and text effects bound to the given target.
    @Override
    public boolean onEffectAdded(String bindTargetId, int bindTargetType, Long aLong, TrackEffect effectBase,int action ) {
        boolean unavailable;
        // Returns false when the session is missing or destroyed, when the bound clip cannot be
        // found, or when that clip has key frames disabled.
        unavailable = !(this.timelineEditor != null && !timelineEditor.isDestroyed());
        if (unavailable) {
            return false;
        }
        MTSingleMediaClip bindMultiTargetClip = null;
        // Type 1 finds a media clip through effectEditor; type 2 finds a PIP effect by extra
        // field; any other type leaves the clip null and returns false.
        if (bindTargetType == 1) {
            MTMediaClip clip = effectEditor.findClip(bindTargetId);
            if (clip != null) {
                bindMultiTargetClip = clip.getDefClip();
            } else {
                return false;
            }
        } else if (bindTargetType == 2) {
            EditorBase pipEditor = timelineEditor.editorRef.get();
            MTMediaEffectType type = MTMediaEffectType.PIP;
            MTEditHelper editHelper = pipEditor.editHelper;
            PipEffect findEffectBySpecialId = (PipEffect) (editHelper == null ? null
                    : editHelper.findEffectByExtraField(pipEditor.effects, type, bindTargetId));
            if (findEffectBySpecialId != null) {
                bindMultiTargetClip = findEffectBySpecialId.getClip2();
            } else {
                return false;
            }
        }

        if (bindMultiTargetClip != null && bindMultiTargetClip.getEnableKeyframe()) {
            EditorBase editor = timelineEditor.editorRef.get();
            // Only filter and text AR effects take part in key-frame syncing.
            HashSet<MTAREffectType> effectTypeHashSet = new HashSet<>(0);
            effectTypeHashSet.add(MTAREffectType.TYPE_FILTER);
            effectTypeHashSet.add(MTAREffectType.TYPE_TEXT);
            TrackFactory factory = effectEditor;
            CopyOnWriteArrayList effects = editor.effects;
            // effectEditor must be set here, or this throws.
            Objects.requireNonNull(factory);
            ArrayList<AREffectBase> arKeyFrameSetEffects = new ArrayList<>(0);
            if (effects != null && !effects.isEmpty()) {
                // An effect matches when it is an AR effect of a listed type whose first bound
                // target id equals bindTargetId.
                for (EffectBase effect : (CopyOnWriteArrayList<EffectBase>) effects) {
                    if (effect.effectType == MTMediaEffectType.AR_EFFECT) {
                        AREffectBase arEffect = (AREffectBase) effect;
                        if (effectTypeHashSet.contains(arEffect.effectType2)
                                && app.util.CommonUtils.isNotEmpty(arEffect.rangeConfig.mBindMultiTargetSpecialIds)
                                && bindTargetId.equals(arEffect.rangeConfig.mBindMultiTargetSpecialIds[0])) {
                            arKeyFrameSetEffects.add(arEffect);
                        }
                    }
                }
            }
            ListIterator<AREffectBase> effectIterator = arKeyFrameSetEffects.listIterator();
            while (effectIterator.hasNext()) {
                AREffectBase arEffectBase = effectIterator.next();
                // The effect passed in and any effect with an invalid track are removed from the
                // list and left untouched.
                if (!(effectBase != null && effectBase == arEffectBase) && arEffectBase.isTrackValid()) {
                    // Action 3 shifts key frames by aLong and action 4 clears them. Example:
                    // action 3 with aLong 2000 shifts every matching effect's key frames by 2000.
                    if (action == 3) {
                        if (aLong == null) {
                            throw new RuntimeException("add time is null");
                        }
                        long longValue = aLong;
                        arEffectBase.keyFrameBusiness.shiftKeyFrames(longValue);
                    } else if (action == 4) {
                        arEffectBase.keyFrameBusiness.clearKeyFrames();
                    }
                    // Action 1 adds a key frame at aLong; as with action 3, a null aLong throws.
                    // Any other action changes nothing but still returns true.
                    if (action == 1) {
                        if (aLong == null) {
                            throw new RuntimeException("add time is null");
                        }
                        if (arEffectBase.effectType2 == MTAREffectType.TYPE_FILTER) {
                            // The cast relies on effectType2 agreeing with the effect's class.
                            TrackEffect filterEffect = (MTARFilterEffect) arEffectBase;
                            long longValue = aLong;
                            filterEffect.keyFrameBusiness.addKeyframe(longValue, null, null);
                        }

                        if (arEffectBase.effectType2 == MTAREffectType.TYPE_TEXT) {
                            TrackEffect textEffect = (MTARTextEffect) arEffectBase;
                            long longValue = aLong;
                            textEffect.keyFrameBusiness.addKeyframe(longValue, null, null);
                        }
                    }
                } else {
                    effectIterator.remove();
                }
            }
            return true;
        }
        return false;
    }



}
