/*
 * Base class for timeline effects that pair a renderer track with a serializable effect model and
 * keep the two in step. The static factory builds the model subclass for an effect type. Subclass
 * factories pass that model to the constructor, which checks the track, caches its duration and
 * type, and keeps weak handles to the current detection session and its host. Setters forward to
 * the superclass or the track, mirror the value into the model, and several then notify the
 * editor. syncTrackState replays the model onto the track, while applyAttrsConfig and newModel
 * build a model from the effect's current state.
 */
package app.ar.effect;

import androidx.compose.runtime.GarsaRioLogger;

import raltedex.ARManager;
import app.matte.TrackEffect;
import host.EffectHost;
import arcore.DetectionSession;
import app.garsario.serial.ClassTagRegistry;
import app.garsario.serial.TimeLineUtils;
import app.util2.CommonUtils2;

import com.renvozo.library.mtmediakit.ar.model.MTARBackgroundModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyBodyModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyFaceModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyMakeupModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautySkinModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBgModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBorderModel;
import com.renvozo.library.mtmediakit.ar.model.MTARFilterModel;
import com.renvozo.library.mtmediakit.ar.model.MTARFluidFilterModel;
import com.renvozo.library.mtmediakit.ar.model.MTARLiquifyModel;
import com.renvozo.library.mtmediakit.ar.model.MTARMagicPhotoModel;
import com.renvozo.library.mtmediakit.ar.model.MTARMosaicModel;
import com.renvozo.library.mtmediakit.ar.model.MTARPlaceHolderFilterModel;
import com.renvozo.library.mtmediakit.ar.model.MTARStickerModel;
import com.renvozo.library.mtmediakit.ar.model.MTARTextModel;
import com.renvozo.library.mtmediakit.ar.model.MTPlaceHolderCompositeModel;
import com.renvozo.library.mtmediakit.ar.model.MTTrkMagnifierModel;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARITrack;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * T is the concrete track type and M the model type that subclasses use directly; this class still
 * casts model to MTARBaseEffectModel wherever it needs AR-specific accessors.
 */
public abstract class AREffectBase<T extends MTITrack, M extends MTARBaseEffectModel> extends TrackEffect<T, M> {
    /**
     * Host of the detection session at construction time. It stays null when that session had no
     * host, or when the constructor returned early.
     */
    public WeakReference<EffectHost> hostRef;

    /**
     * The subclasses shown rebuild a new effect through their own factory rather than copying
     * fields.
     */
    @Override
    public abstract AREffectBase clone();

    public Runnable pendingRunnable;
    /**
     * Cached duration. getDuration returns this field rather than asking the track, so
     * syncTrackState must update it alongside the track and the model.
     */
    public long duration;
    /**
     * Last value passed to setZOrder. getZLevel2 reports 0 instead while the track is invalid.
     */
    public int zLevel;
    /**
     * Copy of the model's effect type, set only when the track was valid at construction.
     */
    public MTAREffectType effectType2;
    /**
     * Weak handle to the session captured at construction; read it through getEnv.
     */
    public WeakReference<DetectionSession> envRef;

    /**
     * Maps an effect type to a new, empty model of the matching class, then fills in type, config
     * path, start time and duration. For example, TYPE_TEXT with start 0 and duration 3000 yields
     * a text model carrying exactly those values. TYPE_ANIMATION throws a RuntimeException instead
     * of returning a model.
     */
    public static MTARBaseEffectModel createModel(MTAREffectType type, String path, long startTime, long duration) {
        MTARBaseEffectModel model = null;
        switch (type) {
            case TYPE_CUSTOM:
                model = new MTARBaseEffectModel();
                break;
            case TYPE_STICKER:
                model = new MTARStickerModel();
                break;
            case TYPE_FILTER:
                model = new MTARFilterModel();
                break;
            case TYPE_BORDER:
                model = new MTARBorderModel();
                break;
            case TYPE_TEXT:
                model = new MTARTextModel();
                break;
            case TYPE_BACKGROUND:
                model = new MTARBackgroundModel();
                break;
            case TYPE_BEAUTY_FACE:
                model = new MTARBeautyFaceModel();
                break;
            case TYPE_BEAUTY_SKIN:
                model = new MTARBeautySkinModel();
                break;
            case TYPE_BEAUTY_MAKEUP:
                model = new MTARBeautyMakeupModel();
                break;
            case TYPE_BEAUTY_BODY:
                model = new MTARBeautyBodyModel();
                break;
            case TYPE_BEAUTY_LIQUIFY:
                model = new MTARLiquifyModel();
                break;
            case TYPE_FLUID_FILTER:
                model = new MTARFluidFilterModel();
                break;
            case TYPE_ANIMATION:
                throw new RuntimeException("TYPE_ANIMATION is not support");
            case TYPE_MAGIC_PHOTO:
                model = new MTARMagicPhotoModel();
                break;
            case TYPE_MAGNIFIER:
                model = new MTTrkMagnifierModel();
                break;
            case TYPE_MASAIC:
                model = new MTARMosaicModel();
                break;
            case TYPE_PLACEHOLDER_COMPOSITE:
                model = new MTPlaceHolderCompositeModel();
                break;
            case TYPE_PLACEHOLDER_FILTER:
                model = new MTARPlaceHolderFilterModel();
                break;
            case TYPE_AR_BG:
                model = new MTARBgModel();
                break;
        }
        model.setEffectType(type);
        model.setConfigPath(path);
        model.setStartTime(startTime);
        model.setDuration(duration);
        return model;
    }

    /**
     * If the track is invalid, this logs and returns, leaving duration, effectType2, envRef and
     * hostRef unset. It also stops before envRef when there is no timeline editor session. The
     * object still exists in both cases, which is why the subclass factories check track validity
     * themselves.
     */
    public AREffectBase(MTARBaseEffectModel model) {
        super(model, new MTRangeConfig(), model.getEffectType().name().toString());
        if (!TimeLineUtils.isTrackValid(track)) {
            GarsaRioLogger.logError("MTARBaseEffect", "create ar effect, fail" + model.getEffectType());
            return;
        }
        duration = track.getDuration();
        effectType2 = model.getEffectType();

        DetectionSession env = ARManager.getInstance().timelineEditor;
        if (env == null) {
            GarsaRioLogger.logError("MTARBaseEffect", "cannot create effect, env is not valid");
            return;
        }

        // the session is held weakly so the effect does not keep it alive
        envRef = new WeakReference<>(env);
        // Callers must null-check both the reference and its target.
        this.hostRef = env.host == null
                ? null
                : new WeakReference<EffectHost>(env.host);
        GarsaRioLogger.logDebug("MTARBaseEffect", "create ar effect," + model.getEffectType() + "," + TimeLineUtils.describeTrack(null));
    }

    /**
     * Copies the model's tag after the superclass binds. The cast requires an AR effect model, and
     * the method reports success whenever the cast succeeds.
     */
    @Override
    public boolean bindModel(MTBaseEffectModel model) {
        super.bindModel(model);
        tag = ((MTARBaseEffectModel) model).getTag();
        return true;
    }

    /**
     * Final, so the model's start time always follows the superclass value. Unlike setVisible, it
     * does not notify the editor.
     */
    @Override
    public final void setStartTime(long time) {
        super.setStartTime(time);
        if (model != null) {
            ((MTARBaseEffectModel) model).setStartTime(time);
        }
    }


    /**
     * Editor listeners are notified only when a model exists.
     */
    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        if (model != null) {
            ((MTARBaseEffectModel) model).setVisible(visible);
            notifyEditor();
        }
    }

    /**
     * Alpha reaches the track only when the track is valid, but the model still records it and the
     * editor is still notified.
     */
    public void setAlpha2(float alpha) {
        if (isTrackValid()) {
            track.setAlpha(alpha);
        }
        if (model != null) {
            ((MTARBaseEffectModel) model).setAlpha(alpha);
        }
        notifyEditor();
    }

    /**
     * Stores z in both zLevel and the model, then notifies the editor.
     */
    @Override
    public final void setZOrder(int z) {
        super.setZOrder(z);
        zLevel = z;
        if (model != null) {
            ((MTARBaseEffectModel) model).setZLevel(z);
        }
        notifyEditor();
        GarsaRioLogger.logDebug("MTARBaseEffect", "zLevel: " + z);
    }

    public final int getZLevel2() {
        return isTrackValid() ? zLevel : 0;
    }

    /**
     * Returns null when no session was captured or the session has been collected.
     */
    public final DetectionSession getEnv() {
        return envRef == null || envRef.get() == null ? null : envRef.get();
    }

    @Override
    public abstract MTITrack createTrack(MTARBaseEffectModel model);

    /**
     * Lets the superclass fill the given model from this effect, then attaches rangeConfig as its
     * attrs config. If the fill step returns null, this returns null and leaves the attrs
     * untouched.
     */
    public final <M extends MTBaseEffectModel> M applyAttrsConfig(M model) {
        if (super.fillDataToModel(model) == null)
            return null;
        model.setAttrsConfig(rangeConfig);
        return model;
    }

    /**
     * Ensures the editor is initialized, then passes the session's full effect list, with this
     * effect, to the notifier. It does nothing without an editor, a live session, or a non-empty
     * effect list.
     */
    @Override
    public final void notifyEditor() {
        if (getEditor() != null) {
            getEditor().ensureInitialized();
        } else {
            return;
        }

        if (getEnv() == null)
            return;
        List infos = getEnv().getEffectList();
        if (infos.isEmpty())
            return;

        getEditor().effectNotifier.notifyEffectsChanged(infos, this, false, true, null);
    }

    public final boolean isMultiFaceType2() {
        return ((MTARBaseEffectModel) model).isMultiFaceType();
    }


    public final void setTouchEventLimitMode2(int mode) {
        track.setTouchEventLimitMode(mode);
        ((MTARBaseEffectModel) model).setTouchEventLimitMode(mode);
    }

    /**
     * Applies only on a valid track that is an MTARITrack. Otherwise the model's public config is
     * left unchanged as well.
     */
    public void setPublicConfig2(String path) {
        if (!isTrackValid()) {
            return;
        }
        if (track instanceof MTARITrack) {
            ((MTARBaseEffectModel) model).setPublicConfig(path);
            ((MTARITrack) track).loadPublicParamConfiguration(path);
        }
    }

    /**
     * Empty hook; subclasses react to event codes here.
     */
    public void onEffectEvent(int eventType) {
    }

    /**
     * After the superclass sync, replays the model onto the track in a fixed order: public config,
     * visibility, z order, duration, start time, float params, then touch settings. Each step
     * reads its value from the model before the matching setter writes it back.
     */
    @Override
    public void syncTrackState() {
        super.syncTrackState();
        if (!isTrackValid())
            return;

        setPublicConfig2(((MTARBaseEffectModel) model).getPublicConfig());
        setVisible(((MTARBaseEffectModel) model).isVisible());
        setZOrder(((MTARBaseEffectModel) model).getZLevel());
        // Duration goes to the track, the cached field and the model, so getDuration matches the
        // model afterwards.
        long duration = ((MTARBaseEffectModel) model).getDuration();
        if (isTrackValid()) {
            track.setDuration(duration);
        } else {
            GarsaRioLogger.logError("MTBaseEffect", "cannot setDuration, track is not valid");
        }
        this.duration = duration;
        if (model != null) {
            ((MTARBaseEffectModel) model).setDuration(duration);
        }
        setStartTime(((MTARBaseEffectModel) model).getStartTime());

        // Non-finite float params are logged and skipped. Each applied param triggers its own
        // editor notification, so a model with 3 finite params notifies 3 times here.
        if (((MTARBaseEffectModel) model).getFloatPrams() != null && !((MTARBaseEffectModel) model).getFloatPrams().isEmpty()) {
            for (Map.Entry<Integer, Float> entry : ((MTARBaseEffectModel<?>) model).getFloatPrams().entrySet()) {
                if (isTrackValid() && track instanceof MTARITrack) {
                    if (CommonUtils2.isFiniteFloat(entry.getValue())) {
                        ((MTARITrack) track).setFloatParam(entry.getKey().intValue(), entry.getValue().floatValue());
                        notifyEditor();
                    } else {
                        GarsaRioLogger.logWarning("MTARBaseEffect", "cannot set float param," + entry.getKey() + "," + entry.getValue());
                    }
                }
            }
        }
        setTouchEventLimitMode2(((MTARBaseEffectModel) model).getTouchEventLimitMode());
        setTouchFlag(((MTARBaseEffectModel) model).getTouchEventFlag());
        setRotateScaleFlags(((MTARBaseEffectModel) model).getRotateAndScaleMark());

    }

    /**
     * Extracts the subclass's model, then converts it through ClassTagRegistry to the runtime
     * class of this effect's own model.
     */
    @Override
    public final MTBaseEffectModel newModel() {
        MTBaseEffectModel model = extractModel();
        return ClassTagRegistry.convert(model, ((MTARBaseEffectModel) this.model).getClass());
    }


    /**
     * Returns the cached field, which is set from the track at construction and updated by
     * syncTrackState.
     */
    @Override
    public final long getDuration() {
        return duration;
    }
}
