/*
 * Wraps one video editing session over a media kit and an AR kit. initGarsaRio builds the media
 * manager, editor, player view, detectors and AR editors. buildTimeline or buildWorkTimeline then
 * loads clips and prepares the player, and destroyGarsaRio tears everything down again in two
 * status-gated phases. In between, the apply methods create stickers, text, backgrounds, borders,
 * music, makeup and placeholder animations and register them with the AR editor or with the media
 * editor's effect manager, returning the effect and its id where callers need them. Shared state
 * lives in the nullable fields mediaEditor, arEditor, animationEditor and player, so most methods
 * return null, false or nothing until initialisation and a timeline build have run.
 */
package com.nordadex.beautyplusvideo.garsario

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Range
import android.util.SizeF
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.runtime.GarsaRioLogger
import aranimation.AnimationEditor
import arcore.DetectionSession
import areditor.ArEffectListener
import app.ar.effect.BackgroundEffect
import areffect.ArBorderEffect
import areffect.ArContext
import app.ar.effect.AREffectBase
import app.ar.effect.BeautyFaceEffect
import app.ar.effect.PlacementEffect
import app.ar.effect.StickerEffect
import app.ar.effect.MTARTextEffect
import arhelper.TrackFactory
import raltedex.ARManager
import artransition.TransitionEditor
import com.renvozo.library.mtmediakit.ar.animation.MTARAnimation
import com.renvozo.library.mtmediakit.ar.effect.model.MTARBeautyMakeupEffect
import com.renvozo.library.mtmediakit.constants.MTARAnimationPlace
import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange
import com.renvozo.library.mtmediakit.constants.MTARStickerType
import com.renvozo.library.mtmediakit.constants.MTMediaClipScaleType
import com.renvozo.library.mtmediakit.constants.MTMediaClipSpeedMode
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType
import com.renvozo.library.mtmediakit.constants.MTMediaSpecialIdConstants
import com.renvozo.library.mtmediakit.core.MTMediaStatus
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig
import com.renvozo.library.mtmediakit.model.MTBorder
import com.renvozo.library.mtmediakit.model.clip.MTCompositeClip
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip
import com.renvozo.library.mtmediakit.utils.ObjectUtils
import com.renvozo.library.mtmediakit.utils.undo.MTMediaUndoHelper
import com.renvozo.library.mtmediakit.widget.CompareViewCallback
import com.renvozo.library.mtmediakit.widget.RepairCompareEdit
import com.renvozo.library.mtmediakit.widget.RepairCompareView
import com.renvozo.library.mtmediakit.widget.RepairCompareWrapView
import com.renvozo.library.mtmediakit.widget.GestureTransformListener
import com.renvozo.media.mtmvcore.MTCompositeTrack
import com.renvozo.media.mtmvcore.MTITrack
import com.renvozo.media.mtmvcore.MTMVConfig
import com.renvozo.media.mtmvcore.MTMVGroup
import com.renvozo.media.mtmvcore.MTMVTimeLine
import com.renvozo.mtmvcore.application.MTMVCoreApplication
import com.renvozo.mvar.MTARAttribsTrack
import com.renvozo.mvar.MTARConfiguration
import com.renvozo.utils.system.MemoryUtil
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.facetune.FacialEffectPart
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.database.entity.formula.PlacementMedia
import com.nordadex.beautyplusvideo.data.database.entity.formula.Text
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextLayer
import com.nordadex.beautyplusvideo.utils.ColorUtils
import com.nordadex.beautyplusvideo.utils.FileUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import detection.BodyDetector2
import detection.MaskDetector
import detection.FaceDetector
import detection.TextDetector
import detection.VideoStabilityDetector
import dimens.DensityUtils
import dimens.RatioUtils
import app.matte.TrackMatteEffect
import app.matte.TrackEffect
import app.matte.MusicEffect
import app.matte.PipEffect
import javax.microedition.khronos.egl.EGL10
import app.util.CommonUtils
import kitutils.KitEnvironment
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listener.OptListener
import mediacore.EditPlugin
import mediacore.EditSession
import app.editor.EditorComponentHolder
import app.editor.MediaEditor
import app.editor.MediaManager
import app.garsario.listeners.FrameListenerForwarder
import app.garsario.listeners.GarsaRioListener
import app.garsario.listeners.PlaybackListenerForwarder
import app.garsario.listeners.PlayerListenerForwarder
import mediaevent.EffectEventAdapter
import mediaevent.EventAdapter
import app.garsario.MTGarsaRioPlayer
import playerconst.ScaleMode
import app.config.SaveConfig
import app.config.ConfigHolder

class GarsaRioHelper {

    /**
     * Handed to the editor config as its clipRegistry in initGarsaRio. initGarsaRio and
     * updateCanvasSize write the frame rate, clear colour and output size into this object, so
     * later canvas changes go through the same registry.
     */
    val mvInfo: SaveConfig by lazy(SaveConfigProvider)
    /**
     * Kept from initGarsaRio so resetCanvasSize can reapply the portrait canvas. While it is null,
     * resetCanvasSize does nothing.
     */
    var kitConfig: GarsaRioConfig? = null
    /**
     * Set at the end of the main-thread block of initGarsaRio to the media manager's editContext.
     * Every media-side method (trim, music, pip, background, timeline build) returns early while
     * it is null.
     */
    var mediaEditor: MediaEditor? = null
    /**
     * The AR manager's timeline editor, assigned at the end of initGarsaRio. Stickers, text,
     * borders, backgrounds and makeup are added through it and later found again by the int id its
     * addEffect returns.
     */
    var arEditor: DetectionSession? = null
    /**
     * The AR manager's animation editor. applyPlaceHolderAnimation binds placeholder animations
     * through it, and selectTrackEffect hides or shows all of its animations.
     */
    var animationEditor: AnimationEditor? = null
    /**
     * Timeline of the last built clip list, refreshed by buildTimeline and buildWorkTimeline.
     */
    var timeline: MTMVTimeLine? = null
    /**
     * Only the two timeline builders assign it. Until one of them has run, play, pause, seek,
     * frame capture and getDuration see null and return null, false, 0 or nothing. destroyGarsaRio
     * stops, releases and clears it.
     */
    var player: MTGarsaRioPlayer? = null
    /**
     * The editor's secondary detector, kept only when the track manager is not blocked. It gets a
     * BeautyRangeListener in initGarsaRio, and destroyGarsaRio cancels its jobs as one of its
     * first steps.
     */
    var bodyDetector: BodyDetector2? = null
    /**
     * A plain JVM field, so the forwarder classes and Java callers read it directly. stopSaving
     * reports a cancel to it, attachArEventListener installs it on the AR editor, and
     * destroyGarsaRio clears it as its final step.
     */
    @JvmField
    var listener: GarsaRioListener? = null
    /**
     * Lazily obtained media manager. Its mediaStatus (NONE, CREATE, INIT, PREVIEW or SAVE, as
     * checked in this class) decides whether initialisation, saving and each teardown phase run.
     */
    val mediaManager: MediaManager by lazy(MediaManagerProvider)
    /**
     * Lazily obtained AR manager. initGarsaRio fills its editors and configuration and registers
     * it as a lifecycle listener of the media manager, so the teardown phases reach it too.
     */
    val arManager: ARManager by lazy(ArManagerProvider)

    var filterEffectId: Int? = null
    var beautyEffectId: Int? = null
    var bodyEffectId: Int? = null
    var skinEffectId: Int? = null
    var reshapeEffectId: Int? = null
    var toneEffectId: Int? = null
    /**
     * Read by applyFacialEffect to find the BeautyFaceEffect. While it is null, slider changes are
     * ignored.
     */
    var facialEffectId: Int? = null
    /**
     * Set by applyMakeup to the new makeup effect's track id and read by applyMakeupIntensity to
     * adjust its strength.
     */
    var makeupEffectId: Int? = null

    /**
     * The EditorComponentHolder built by initGarsaRio. Most of its fields are nulled at the end of
     * init, but component is left in place, and setupRepairCompare casts it to EditChangeCallback.
     */
    var mtConfig: EditorComponentHolder? = null

    /**
     * Created by the first setupRepairCompare call and reused by later calls. setCompareMode reads
     * its pip and matte effects, and destroyGarsaRio drops the reference.
     */
    var repairCompareEdit: RepairCompareEdit? = null

    /**
     * Moves to the main thread before starting the save, so it may be called from any coroutine
     * context.
     */
    suspend fun saveVideo(path: String) {
        withContext(Dispatchers.Main) {
            // The whole save (GarsaRioHelperSaveVideo.kt): save mode, cover frame, then the
            // player's save; the end reaches listener through SaveCallback.
            saveVideo(null, path)
        }
    }

    /**
     * Loads a clip list and prepares the player for preview. Without a mediaEditor the block
     * returns at once and neither timeline nor player changes. With keepPosition set, the player
     * seeks to position as the final step, so a rebuild after an edit at 4500 ms can show 4500
     * again.
     */
    suspend fun buildTimeline(clips: List<MTMediaClip>, keepPosition: Boolean = false, position: Long = 0L) =
        withContext(Dispatchers.Main) {
            val editor = mediaEditor ?: return@withContext
            // Clips first, then the editor's own timeline is applied. The timeline and player
            // fields are read only after both calls have run.
            editor.setupMediaClips(clips)
            editor.applyTimeLine(editor.getTimeline())
            timeline = editor.getTimeline()
            // The editor's project is the player. Storing it here is what enables play, seek,
            // frame capture and getDuration on this helper.
            val kitPlayer = editor.project
            player = kitPlayer
            kitPlayer.prepare()
            // A prepared timeline is previewed: the only step from INIT to PREVIEW, which a save needs.
            kitPlayer.setSaveMode2(false)
            // The configured beauty/body/face/makeup effect (BuildTimeline.kt) goes on the new timeline.
            addConfiguredEffect()
            // The seek comes last, after prepare and after the configured effect has been added.
            if (keepPosition) {
                kitPlayer.seekTo2(position)
            }
        }

    /**
     * Renders the middle frame as the cover: a duration of 10000 ms seeks to 5000. The
     * continuation goes to ResumeBitmapCallbackSimple, and the caller stays suspended until that
     * callback resumes it. With no player or a zero duration, it resumes at once with null.
     */
    suspend fun getCoverBitmap(): Bitmap? = suspendCoroutine { continuation ->
        val kitPlayer = player
        if (kitPlayer != null && kitPlayer.getDuration3() > 0L) {
            // Long division truncates, so an odd duration such as 7 ms seeks to 3.
            kitPlayer.seekTo2(kitPlayer.getDuration3() / 2)
            kitPlayer.renderOffscreen(-1, -1, ResumeBitmapCallbackSimple(continuation))
        } else {
            continuation.resume(null)
        }
    }

    /**
     * Must run before every other method here. The media-kit part runs in the main-thread block;
     * the listener, config and view values are collected first, in the caller's context.
     */
    suspend fun initGarsaRio(
        listener: GarsaRioListener?,
        lifecycleAdapter: EditChangeCallback,
        config: GarsaRioConfig,
        container: FrameLayout
    ) {
        // App.getContext() supplies the context for both kits. Its applicationContext must later
        // be an Application, or init throws.
        val context = App.getContext()
        this.listener = listener
        kitConfig = config
        val info = mvInfo
        // The preview frame rate and the timeline clear colour come straight from config. Only the
        // output width and height get a fallback.
        info.frameRate = config.previewFps
        info.setClearColor(config.timelineBgColor)
        val width = config.outputWidth
        // A width or height of 0 falls back to 1080 or 1920. updateCanvasSize does not apply this
        // fallback.
        info.setOutputWidth(if (width == 0) 1080 else width)
        val height = config.outputHeight
        info.setOutputHeight(if (height == 0) 1920 else height)

        // ConfigHolder wraps the container the player view is added to. setupRepairCompare finds
        // that container again through the player's playerConfig.
        val viewInfo = ConfigHolder(container)
        viewInfo.touchEnabled = config.touchEnabled
        // The view starts paused, loops, fits content with ScaleMode.FIT, seeks in steps of 50 and
        // reports progress every 100, in whatever units the player uses.
        viewInfo.autoPlay = false
        viewInfo.backgroundColor = config.viewBgColor
        viewInfo.borderColor = config.borderColor
        // Touch flags are set only when config lists any. Each GarsaRioTouchEvent contributes its
        // text, the same strings the apply methods pass to setTouchFlag on stickers and text.
        if (config.enableTouchEvents.isNotEmpty()) {
            viewInfo.touchEventFlags = config.enableTouchEvents.map { it.text }.toTypedArray()
        }
        viewInfo.loop = true
        viewInfo.scaleMode = ScaleMode.FIT
        viewInfo.seekStep = 50
        viewInfo.progressInterval = 100

        // Collects listeners, registry and view config for the editor. The main-thread block below
        // copies them into the editor and then empties the holder.
        val editorConfig = EditorComponentHolder(context, lifecycleAdapter)
        // The only listener here with behaviour; the event, effect and opt listeners added next
        // are empty adapter objects.
        editorConfig.playerListeners.add(GarsaRioPlayerListener(this))
        editorConfig.eventListeners.add(object : EventAdapter() {})
        editorConfig.effectListeners.add(object : EffectEventAdapter() {})
        editorConfig.optListeners.add(object : OptListener {})
        editorConfig.clipRegistry = mvInfo
        // Premultiplied image alpha is switched off globally before the editor is created.
        MTMVConfig.setEnableImageAlphaPremultiplied(false)
        editorConfig.configHolder = viewInfo

        // The media manager, editor, player view and detectors are all set up on the main thread.
        withContext(Dispatchers.Main) {
            // set up the media manager once
            val manager = mediaManager
            val eglContext = EGL10.EGL_NO_CONTEXT
            // The manager is initialised only when checkStatus(false, NONE) passes.
            // destroyGarsaRio ends by setting NONE, so a later init can start from scratch after a
            // full teardown.
            if (manager.checkStatus(false, MTMediaStatus.NONE)) {
                GarsaRioLogger.logInfo("MTMediaManager", "begin initManager")
                val startTime = System.currentTimeMillis()
                manager.context = context.applicationContext
                manager.coreApp = MTMVCoreApplication.getInstance()
                manager.coreApp.setListener(manager)
                // Core resources are initialised with EGL_NO_CONTEXT, so no shared EGL context is
                // passed in here.
                manager.coreApp.attemptInitAllResource(context, eglContext)
                manager.init()
                GarsaRioLogger.logInfo("MTMediaManager", "init MTMediaManager sync, " + (System.currentTimeMillis() - startTime))
            }

            mtConfig = editorConfig

            // set up the editor from the collected config
            val editorStartTime = System.currentTimeMillis()
            GarsaRioLogger.logInfo("MTMediaManager", "begin initEditor")
            // A status other than CREATE is only logged, with a stack trace; initialisation
            // carries on regardless.
            if (!manager.checkStatus(false, MTMediaStatus.CREATE)) {
                GarsaRioLogger.logWarning(
                    "MTMediaManager",
                    "initEditor fail," + manager.mediaStatus.name + ", editor:" + manager.editContext + "," + ObjectUtils.getStackTraceString()
                )
            }
            val appContext = editorConfig.context.applicationContext
            (appContext.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(DisplayMetrics())
            // DensityUtils.density is what every dpToPx call in this class relies on, such as the
            // compare labels in setupRepairCompare.
            DensityUtils.density = appContext.resources.displayMetrics.density
            val coreEditor = manager.editContext
            // Throws a RuntimeException when the application context is not an Application, before
            // the editor, MTMVConfig and MemoryUtil receive it.
            if (appContext !is Application) {
                throw RuntimeException("only allow use application as context, context:$appContext")
            }
            coreEditor.context = appContext
            MTMVConfig.setAssetManager(appContext.assets)
            MTMVConfig.setContext(appContext)
            MemoryUtil.setContext(appContext)
            val configMvInfo = editorConfig.clipRegistry
            val configViewInfo = editorConfig.configHolder
            val kitPlayer = manager.editContext.project
            // The player view is attached to the container held by viewInfo, with
            // editorConfig.component as the component.
            kitPlayer.initView(appContext, configViewInfo, editorConfig.component)
            val playerListeners = editorConfig.playerListeners
            val eventListeners = editorConfig.eventListeners
            val effectListeners = editorConfig.effectListeners
            val optListeners = editorConfig.optListeners
            val eventHelper = kitPlayer.eventHelper
            // Each player listener is cast to events.LifecycleListener; an entry of another type
            // would throw ClassCastException.
            for (playerListener in playerListeners) {
                eventHelper.addPlayerListener(playerListener as events.LifecycleListener)
            }
            // Event, effect and opt listeners are each added once. A listener already present is
            // logged and skipped, so a repeated init does not register the same object twice.
            for (eventListener in eventListeners) {
                if (!eventHelper.eventListeners.contains(eventListener)) {
                    eventHelper.eventListeners.add(eventListener)
                } else {
                    GarsaRioLogger.logWarning("EventHelper", "exist event listener:$eventListener")
                }
            }
            for (effectListener in effectListeners) {
                if (!eventHelper.effectListeners.contains(effectListener)) {
                    eventHelper.effectListeners.add(effectListener)
                    continue
                }
                GarsaRioLogger.logWarning("EventHelper", "exist listener:$effectListener")
            }
            for (optListener in optListeners) {
                if (!eventHelper.optListeners.contains(optListener)) {
                    eventHelper.optListeners.add(optListener)
                    GarsaRioLogger.logDebug("EventHelper", "addMTMediaOptListener:$optListener")
                    continue
                }
                GarsaRioLogger.logWarning("EventHelper", "exist opt listener:$optListener")
            }
            val sessionEditor = manager.editContext
            // A fresh EditSession is created on every init, and the editor gets the same registry
            // that the player's event helper receives below.
            sessionEditor.session = EditSession()
            sessionEditor.clipRegistry = configMvInfo
            val playerEventHelper = kitPlayer.eventHelper
            // When config key 41 reads 0, it is set to 33, and the map is created first if it is
            // null. Any non-zero value is kept.
            if (configMvInfo.getConfigValue(41) == 0L) {
                if (configMvInfo.configValues == null) {
                    configMvInfo.configValues = HashMap(0)
                }
                configMvInfo.configValues!![41] = 33L
            }
            playerEventHelper.mvInfo = configMvInfo
            GarsaRioLogger.logInfo("MTMediaManager", "init Editor, " + (System.currentTimeMillis() - editorStartTime))
            // Detection setup. The detection service starts first. The face, stability, body and
            // text detectors are each created with the manager and then initialised with it. The
            // mask detector is created without an init call.
            val detectionPart = manager.editContext.trackManager
            detectionPart.minimalFace = editorConfig.threshold
            detectionPart.callback = null
            detectionPart.bodyDetectionZOrder = editorConfig.defaultOffset
            detectionPart.editor.detectionService.startDetectionService(null)
            detectionPart.primaryEffect = FaceDetector(manager)
            detectionPart.primaryEffect.init(manager)
            detectionPart.keyframeEffect = VideoStabilityDetector(manager)
            detectionPart.keyframeEffect.init(manager)
            detectionPart.secondaryEffect = BodyDetector2(manager)
            detectionPart.secondaryEffect.init(manager)
            detectionPart.textEffect = TextDetector(manager)
            detectionPart.textEffect.init(manager)
            detectionPart.maskEffect = MaskDetector()
            // The holder is emptied once its values have been copied. threshold and defaultOffset
            // are reset to 0.05 and -100000 only after minimalFace and bodyDetectionZOrder have
            // taken the configured values.
            editorConfig.context = null
            editorConfig.threshold = 0.05f
            editorConfig.defaultOffset = -100000
            editorConfig.configHolder = null
            editorConfig.clipRegistry = null
            editorConfig.playerListeners = null
            editorConfig.eventListeners = null
            editorConfig.effectListeners = null
            editorConfig.optListeners = null
            GarsaRioLogger.logDebug("MTConfig", "clear")
            // INIT is one of the statuses that destroyGarsaRio's first phase accepts.
            manager.setStatus(MTMediaStatus.INIT)
            mediaEditor = manager.editContext

            val editor = mediaEditor
            // A blocked track manager leaves bodyDetector null, and the listener assignment below
            // is then skipped.
            bodyDetector = if (editor != null && !editor.trackManager.isBlocked()) {
                editor.trackManager.secondaryEffect
            } else {
                null
            }
            bodyDetector?.listener = BeautyRangeListener(this@GarsaRioHelper)
        }

        // AR manager setup
        val arContext = ArContext(context)
        // This AR part runs after the main-thread block has returned, in the caller's coroutine
        // context.
        val manager = arManager
        // Fresh effect, timeline, transition and animation editors are installed on every call.
        KitEnvironment.ensureInit()
        manager.effectEditor = TrackFactory()
        manager.timelineEditor = DetectionSession()
        manager.transitionEditor = TransitionEditor()
        manager.animationEditor = AnimationEditor()
        MTMediaUndoHelper(manager)
        GarsaRioLogger.logInfo("MTARManager", "initManager")
        // The MTARConfiguration singleton is configured only while configuration is null. Later
        // inits keep its context, asset manager, touch flags and builtin directories.
        if (manager.configuration == null) {
            manager.configuration = MTARConfiguration.getInstance()
            manager.configuration.setContext(arContext.context)
            manager.configuration.setTouchEventFlags(2)
            manager.configuration.setAssetManager(arContext.context.assets)
            manager.configuration.setBuiltinDirectory("ARKernelBuiltin")
            manager.configuration.setBuiltinDirectory(2, "")
            manager.configuration.setEnableARLayerLimitArea(false)
            GarsaRioLogger.logInfo("MTARManager", "init ar configuration")
        }
        // The ArContext built above goes to the timeline editor that becomes arEditor below.
        val managerArEditor = manager.timelineEditor
        managerArEditor.arContext = arContext
        // The configuration gets the timeline editor's weak event listener as its event sink.
        manager.configuration.setWeakEventListener(managerArEditor.weakEventListener)
        GarsaRioLogger.logInfo("MTARManager", "initAREditor")
        val coreManager = mediaManager
        val registeredArManager = arManager
        // The AR manager is added to the lifecycle listeners only once. destroyGarsaRio then calls its
        // onPause and onRelease.
        if (!coreManager.listeners.contains(registeredArManager)) {
            coreManager.listeners.add(registeredArManager)
        }
        arEditor = arManager.timelineEditor
        animationEditor = arManager.animationEditor
        // An empty ArEffectListener. AR events reach listener only after attachArEventListener.
        arEditor?.effectListener = object : ArEffectListener {}
    }

    /**
     * True while the manager status is SAVE or the core application reports a background save.
     * stopSaving acts only in that case.
     */
    fun isSaving(): Boolean {
        return mediaManager.mediaStatus == MTMediaStatus.SAVE || MTMVCoreApplication.getInstance().isBackgroundSaving
    }

    /**
     * Removes every AR effect whose tag equals tag, such as the sticker_tag, text_tag or makeup
     * tags set by the apply methods. The second removal argument is always true. Without an AR
     * editor nothing happens.
     */
    fun removeArEffectsByTag(tag: String) {
        val editor = arEditor ?: return
        for (effect in editor.getArEffects()) {
            if (effect.tag == tag) {
                arEditor?.removeEffect(effect.getTrackId(), true)
            }
        }
    }

    /**
     * Removes a media-editor effect, such as a pip or music, by id. Returns false when there is no
     * editor, no effect with that id, or the effect manager reports failure. A found effect that
     * is not a TrackEffect fails the cast with ClassCastException.
     */
    fun removeEffect(effectId: Int): Boolean {
        val editor = mediaEditor ?: return false
        val effect = editor.findEffectById(effectId) as TrackEffect<*, *>?
        val removed = if (effect != null) editor.effectManager.removeEffect(effect) else null
        return removed ?: false
    }

    // the wrap view listener setter is internal to the widget module
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun setupRepairCompare(oldClip: MTSpeedMediaClip, newClip: MTSpeedMediaClip): Boolean {
        // Sets up a before-and-after comparison of oldClip against newClip in the player
        // container. newClip plays as a top pip effect, a matte effect is bound to that pip, and a
        // RepairCompareWrapView holding a RepairCompareView is added over the player. Returns
        // false when the manager has no context, mtConfig is missing, the edit has no editor or
        // player config, newClip has no positive size, or an effect cannot be created. A missing
        // container throws instead.
        val manager = mediaManager
        val context = manager.context ?: return false
        val edit = repairCompareEdit ?: RepairCompareEdit()
        // The edit from an earlier setup is reused, so its pip and matte effects are removed below.
        // repairCompareEdit is stored before any check, so setCompareMode sees this instance even
        // when setup fails. Every false return leaves matteEffect null, so setCompareMode then
        // returns at its matteEffect check.
        repairCompareEdit = edit
        // The edit is added to the plugin list and attached only once, and only when the list
        // exists. destroyGarsaRio later releases and removes all plugins.
        val plugins = manager.editPlugins
        if (plugins != null && !plugins.contains(edit)) {
            manager.editPlugins.add(edit)
            edit.attach(manager)
        }
        val config = mtConfig ?: return false
        // The stored component is cast to EditChangeCallback; another type throws
        // ClassCastException.
        val lifecycleAdapter = config.component as EditChangeCallback

        // Label, indicator and line settings for the compare view, with sizes converted from dp
        // through DensityUtils.
        val editConfig = RepairCompareEdit.EditConfig()
        val indicator = BitmapFactory.decodeResource(context.resources, R.drawable.ic_image_quality_compare_indicator)
        // A failed decode leaves indicatorWidth at its default, but the null bitmap is still
        // stored.
        if (indicator != null) {
            editConfig.indicatorWidth = indicator.width
        }
        editConfig.bitmap = indicator
        editConfig.beforeLabel = context.getString(R.string.copy_original)
        editConfig.afterLabel = context.getString(R.string.copy_after)
        editConfig.labelMarginX = DensityUtils.dpToPx(10.0f)
        editConfig.labelMarginY = DensityUtils.dpToPx(10.0f)
        editConfig.labelPaddingX = DensityUtils.dpToPx(8.0f)
        editConfig.labelPaddingY = DensityUtils.dpToPx(5.0f)
        editConfig.textSize = DensityUtils.dpToPx(11.0f)
        editConfig.lineStrokeWidth = DensityUtils.dpToPx(1.0f)
        editConfig.listener = RepairCompareListener()
        editConfig.touchListener = GestureCallback()

        // The labelled run yields true only after every step succeeds. Each early false skips the
        // view work after it, and any effect added before the failure stays in the editor until
        // the next setup removes it.
        val result = run setup@{
            val editor = edit.editorRef?.get() ?: return@setup false
            val kitPlayer = editor.project ?: return@setup false
            val viewInfo = kitPlayer.playerConfig ?: return@setup false
            GarsaRioLogger.logDebug("RepairCompareEdit", "begin setupDataToPlayerRepairCompare, $edit")
            val editorContext = editor.context
            val container = viewInfo.container ?: throw RuntimeException("playViewContainer not found")
            // Cleaning of the player's cached frame is switched off globally; nothing in this
            // class turns it back on.
            MTMVConfig.setEnableCleanPlayerCachedFrame(false)
            val existingPip = edit.pipEffect
            if (existingPip != null) {
                editor.effectManager.removeEffect(existingPip)
                edit.pipEffect = null
                GarsaRioLogger.logWarning("RepairCompareEdit", "begin setupDataToPlayerRepairCompare, exist pipEffect, remove it")
            }
            val existingMatte = edit.matteEffect
            if (existingMatte != null) {
                editor.effectManager.removeEffect(existingMatte)
                edit.matteEffect = null
                GarsaRioLogger.logWarning("RepairCompareEdit", "begin setupDataToPlayerRepairCompare, exist matteEffect, remove it")
            }
            // originalClip is cleared first and set again only after newClip's size has passed the
            // check.
            edit.originalClip = null
            // Both volumes are saved before oldClip is muted, and setCompareMode restores them per
            // mode. A clip that is not an MTVideoClip, or has no oriMusic, counts as volume 0.
            edit.originalVolume = (oldClip as? MTVideoClip)?.oriMusic?.volume ?: 0.0f
            edit.newVolume = (newClip as? MTVideoClip)?.oriMusic?.volume ?: 0.0f
            (oldClip as? MTVideoClip)?.oriMusic?.volume = 0.0f

            // The pip plays newClip from time 0 above other layers. It is added to the editor
            // before the size check below, so a rejected size still leaves the pip in place.
            val pipEffect = PipEffect.create(newClip, 0L)
            if (pipEffect == null) {
                if (GarsaRioLogger.debugEnabled) {
                    throw RuntimeException("pip effect create error")
                }
                GarsaRioLogger.logWarning("RepairCompareEdit", "pip effect create error")
                return@setup false
            }
            pipEffect.setTopZOrder()
            editor.effectManager.addEffect(pipEffect)
            edit.pipEffect = pipEffect
            // Width and height must both be positive. Otherwise setup returns false, or throws
            // when GarsaRioLogger.debugEnabled is set.
            val paramsValid = if (newClip.width > 0 && newClip.height > 0) {
                true
            } else {
                if (GarsaRioLogger.debugEnabled) {
                    throw RuntimeException("params error, newClip width:" + newClip.width + ", " + newClip.height)
                }
                false
            }
            if (!paramsValid) {
                GarsaRioLogger.logError("RepairCompareEdit", "setupDataToPlayerRepairCompare fail, params is error")
                return@setup false
            }
            edit.originalClip = oldClip
            // The matte starts at 0 with end -1, is bound to the pip's track id and is centred on
            // the pip's clip: a 1080 x 1920 clip gives a centre of 540, 960. Blend mode, z order,
            // path values and the 90° rotation are fixed.
            val matteEffect = TrackMatteEffect.create(0L, -1L)
            if (matteEffect == null) {
                if (GarsaRioLogger.debugEnabled) {
                    throw RuntimeException("matte effect create error")
                }
                GarsaRioLogger.logWarning("RepairCompareEdit", "matte effect create error")
                return@setup false
            }
            val pip = edit.pipEffect ?: return@setup false
            matteEffect.rangeConfig.configBindPipEffectId(pip.getTrackId())
            val clipWidth = pip.getClip2().width
            val clipHeight = pip.getClip2().height
            matteEffect.setMatteBlendMode(23)
            matteEffect.setZOrder(2990)
            matteEffect.setCenter(clipWidth / 2.0f, clipHeight / 2.0f)
            matteEffect.setMattePath(5, 400.0f, 400.0f, 1.0f, 1.0f, 1.0f, 0.0f, true)
            matteEffect.setRotateAngle(90.0f)
            matteEffect.setVisible(true)
            editor.effectManager.addEffect(matteEffect)
            edit.matteEffect = matteEffect
            // When the player has lost its view, the container is emptied and the view is rebuilt
            // from the stored player config before the overlay goes on top.
            if (!editor.project.hasView()) {
                container.removeAllViews()
                kitPlayer.initView(editorContext, viewInfo, lifecycleAdapter)
            }

            // Only one wrap view may sit in the container: an earlier one is found by its tag and
            // removed.
            var existingView: View? = null
            for (index in 0 until container.childCount) {
                val child = container.getChildAt(index)
                if (child.tag != null && child.tag == "RepairCompareWrapViewTag") {
                    existingView = child
                    break
                }
            }
            if (existingView != null) {
                container.removeView(existingView)
                GarsaRioLogger.logDebug("RepairCompareEdit", "remove exist view RepairCompareWrapViewTag")
            }

            val glViewContainer = kitPlayer.viewController.containerView
            val newWidth = newClip.width
            val newHeight = newClip.height
            val containerWidth = container.width
            val containerHeight = container.height
            // A zero-sized container is only logged; the fit size is computed anyway.
            val containerSizeValid = containerWidth != 0 && containerHeight != 0
            if (!containerSizeValid) {
                GarsaRioLogger.logWarning("RepairCompareEdit", "containerWidth == $containerWidth or containerHeight == $containerHeight")
            }
            // newClip's size is fitted into the container, and the fitted aspect ratio is compared
            // with the GL view's ratio when that view has a size.
            val displaySize = RepairCompareWrapView.AspectFitter().computeFitSize(newWidth, newHeight, containerWidth, containerHeight)
            val displayWidth = displaySize[0]
            val displayHeight = displaySize[1]
            val glWidth = glViewContainer.width
            val glHeight = glViewContainer.height
            if (glWidth > 0 && glHeight > 0) {
                RatioUtils.compare(displayWidth / displayHeight, glWidth.toFloat() / glHeight)
            }

            // The wrap view gets the old clip's width and height in its config, the touch callback
            // from editConfig, and a gesture listener given the GL view container, the edit and
            // the callback.
            val wrapView = RepairCompareWrapView(editorContext)
            wrapView.tag = "RepairCompareWrapViewTag"
            val wrapConfig = RepairCompareWrapView.RepairConfig()
            wrapConfig.pointerIdFirst = oldClip.width
            wrapConfig.pointerIdSecond = oldClip.height
            wrapConfig.callback = editConfig.touchListener
            wrapView.config = wrapConfig
            wrapView.listener = GestureTransformListener(glViewContainer, edit, lifecycleAdapter)
            edit.wrapView = wrapView

            val compareView = RepairCompareView(editorContext)
            compareView.tag = "RepairCompareViewTag"
            compareView.listener = CompareViewCallback(edit, lifecycleAdapter)
            val textSize = editConfig.textSize
            val textPaint = compareView.paintLabel
            textPaint.color = Color.parseColor("#FFFFFF")
            textPaint.strokeWidth = 10.0f
            textPaint.textSize = textSize
            val backgroundPaint = compareView.paintBgLabel
            backgroundPaint.color = Color.parseColor("#332f1d19")
            backgroundPaint.strokeWidth = 10.0f
            backgroundPaint.textSize = 40.0f
            val lineWidth = editConfig.lineStrokeWidth
            val paintLine = compareView.paintLine
            paintLine.color = Color.parseColor("#FFFFFF")
            paintLine.strokeWidth = lineWidth
            compareView.invalidate()
            compareView.config = editConfig
            edit.compareView = compareView
            val wrap = edit.wrapView
            if (wrap != null) {
                // Wrap-content with centre gravity, so the compare view sits in the middle of the
                // wrap view.
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER
                wrap.addView(compareView, params)
            }
            GarsaRioLogger.logInfo(
                "RepairCompareEdit",
                "repairCompareWrapView  $containerSizeValid size: $containerWidth, $containerHeight"
            )
            // The wrap view, with the compare view inside it, is added to the container last, so
            // it is drawn above the player view.
            container.addView(edit.wrapView)
            GarsaRioLogger.logInfo("RepairCompareEdit", "end setupDataToPlayerRepairCompare complete, rebuild:false $edit")
            true
        }

        // Runs whether or not setup succeeded. If the edit holds a compare view, that view takes
        // touches and the wrap view does not.
        val compareView = edit.compareView
        if (compareView != null) {
            compareView.enableTouch = true
            edit.wrapView?.enableTouch = false
        }
        return result
    }

    /**
     * Hides or restores animation output while an effect is being edited. hidden true pins the
     * effect's preview time to 0, hides all actions on a ready text or sticker animation track,
     * and hides every animation of animationEditor on its place. hidden false sets previewTime and
     * shows those animations again. Only the hidden branch touches the text and sticker action
     * tracks.
     */
    fun selectTrackEffect(hidden: Boolean, effect: TrackEffect<*, *>, previewTime: Long) {
        if (hidden) {
            effect.setPreviewTime(0L)
            val textHelper = (effect as? MTARTextEffect)?.getAnimationEditor()
            if (textHelper != null && textHelper.isTrackReady()) {
                textHelper.getTrack().hideAllActions(true)
            }
            val stickerHelper = (effect as? StickerEffect)?.getAnimationEditor()
            if (stickerHelper != null && stickerHelper.isTrackReady()) {
                stickerHelper.getTrack().hideAllActions(true)
            }
            animationEditor?.animations?.forEach { animation ->
                animation.hideAllAnimationOnPlace(true)
            }
        } else {
            effect.setPreviewTime(previewTime)
            animationEditor?.animations?.forEach { animation ->
                animation.hideAllAnimationOnPlace(false)
            }
        }
    }

    /**
     * Opens a trim: locks the player, locks the clip's group in the player and, for a clip whose
     * speed mode is not NONE, removes the speed effect so the track runs at 1.0 and the group's
     * duration matches the track. The player is unlocked at the end, but the group stays locked
     * until endTrim unlocks it.
     */
    fun startTrim(clip: MTSpeedMediaClip?) {
        if (clip == null) {
            return
        }
        val editor = mediaEditor ?: return
        val clipId = clip.clipId
        // Trim work goes through the editor's soundManager part, whose dataManager maps a clip id
        // to a group index and a single-clip index.
        val part = editor.soundManager
        val message: String
        if (part.isBlocked()) {
            message = "cannot removeMediaClip, is destroy"
        } else {
            // An unknown clip id returns without a log; a blocked part and invalid indices are
            // logged below.
            val wrap = part.dataManager.findClipWrapByClipId(part.mediaClips, clipId) ?: return
            val mediaClipIndex = wrap.mediaClipIndex
            val singleClipIndex = wrap.singleClipIndex
            if (part.dataManager.isTrackIndexValid(part.mediaClips, part.mvGroups, mediaClipIndex, singleClipIndex)) {
                part.editState.lockPlayer()
                val defaultClip = part.dataManager.getDefaultClip(part.mediaClips[mediaClipIndex])
                val kitPlayer = part.editState
                if (!kitPlayer.isReleased()) {
                    // The group is taken from the timeline at the clip's media index, the same
                    // index used for mvGroups.
                    val group = kitPlayer.getEditor().getTimeline().getGroups()[mediaClipIndex]
                    kitPlayer.getPlayer().lockEditMTMVGroup(group)
                }
                if (defaultClip is MTSpeedMediaClip &&
                    defaultClip.speedMode != MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_NONE
                ) {
                    val group = part.mvGroups[mediaClipIndex]
                    val track = part.mvGroups[mediaClipIndex].tracks[0]
                    track.clearSpeedEffect()
                    track.setSpeed(1.0f)
                    group.setDuration(track.duration)
                    part.dataManager.releaseTrack(track)
                }
                part.editState.unlockPlayer()
                return
            }
            message = "cannot startTrim, data is not valid, index:$mediaClipIndex"
        }
        GarsaRioLogger.logWarning("MTMediaEditor", message)
    }

    /**
     * Applies new in and out points, in file time, between startTrim and endTrim. start is raised
     * to 0 and end lowered to the clip's file duration: start -200 and end 12000 on a 10000 file
     * give 0 to 10000 and a duration of 10000 for both the track and the group.
     */
    fun trimClip(clip: MTSpeedMediaClip?, startTime: Long, endTime: Long) {
        if (clip == null) {
            return
        }
        val editor = mediaEditor ?: return
        val clipId = clip.clipId
        val part = editor.soundManager
        if (part.isBlocked()) {
            return
        }
        val wrap = part.dataManager.findClipWrapByClipId(part.mediaClips, clipId) ?: return
        val mediaClipIndex = wrap.mediaClipIndex
        val singleClipIndex = wrap.singleClipIndex
        // Both the found single-clip index and index 0 must be valid, because the trim always acts
        // on tracks[0] of the group.
        if (!part.dataManager.isTrackIndexValid(part.mediaClips, part.mvGroups, mediaClipIndex, singleClipIndex)) {
            GarsaRioLogger.logWarning("MTMediaEditor", "cannot trimClip, data is not valid, index:$mediaClipIndex")
        } else if (!part.dataManager.isTrackIndexValid(part.mediaClips, part.mvGroups, mediaClipIndex, 0)) {
            GarsaRioLogger.logWarning("MTMediaEditor", "cannot trimInternal, data is not valid, index:$mediaClipIndex")
        } else {
            val defaultClip = part.dataManager.getDefaultClip(part.mediaClips[mediaClipIndex])
            val group = part.mvGroups[mediaClipIndex]
            val track = group.tracks[0]
            var start = startTime
            var end = endTime
            if (start < 0L) {
                start = 0L
            }
            if (end > defaultClip.fileDuration) {
                end = defaultClip.fileDuration
            }
            defaultClip.startTime = start
            defaultClip.endTime = end
            // The clip model and the track both receive the new bounds; track and group durations
            // are set through setDurationAfterGetFrame.
            track.setFileStartTime(start)
            val duration = end - start
            track.setDurationAfterGetFrame(duration)
            group.setDurationAfterGetFrame(duration)
            GarsaRioLogger.logDebug("MTMediaEditor", "trimInternal, $mediaClipIndex,$start,$end")
            part.dataManager.releaseTrack(track)
        }
    }

    /**
     * Maps a slider value to a ratio: with min 0, max 100 and progress 25 the ratio is 0.25. The
     * value is not clamped, so progress outside the part's range gives a ratio below 0 or above 1.
     * Equal min and max divide by zero in float and give an infinite or NaN ratio.
     */
    fun applyFacialEffect(facialEffectPart: FacialEffectPart, progress: Int) {
        val range = facialEffectPart.maxEffect - facialEffectPart.minEffect
        val ratio = (progress - facialEffectPart.minEffect) * 1.0f / range
        val effectId = facialEffectId ?: return
        val editor = arEditor
        // Nothing happens until the AR editor's editor reference has an editHelper. The same check
        // guards applyMakeupIntensity and the add in applyMakeup.
        if (editor?.editorRef?.get()?.editHelper == null) {
            return
        }
        // A missing effect is skipped; an effect of another type fails the cast.
        val effect = editor.findEffect(effectId) as BeautyFaceEffect?
        effect?.setBeautyParam(facialEffectPart.beautyParam, ratio)
    }

    /**
     * Sets makeup strength from the position of progress within range: range 0..100 with progress
     * 40 gives 0.4. It works only after applyMakeup has stored makeupEffectId and while that
     * effect can still be found.
     */
    fun applyMakeupIntensity(progress: Int, range: Range<Int>) {
        val effectId = makeupEffectId ?: return
        val editor = arEditor ?: return
        if (editor.editorRef?.get()?.editHelper == null) {
            return
        }
        val effect = editor.findEffect(effectId) as MTARBeautyMakeupEffect? ?: return
        val offset = (progress - range.lower).toFloat()
        effect.applySuitAlpha(offset / (range.upper - range.lower))
    }

    /**
     * Adds a colour or Lua-textured background behind a composite clip. It needs both editors, an
     * existing default background config and a colour that ColorUtils.splitHexRgb can parse; a
     * null colour uses the fallback string shown. Returns the AR effect id and the effect, or null
     * when any check or the create fails.
     */
    fun applyBackground(
        compositeClip: MTCompositeClip,
        color: String?,
        luaDir: String?,
        tag: String?
    ): Pair<Int, BackgroundEffect>? {
        if (mediaEditor == null || arEditor == null) {
            return null
        }
        val defaultBackgroundConfigPath = PathUtils.getDefaultBackgroundConfigPath()
        val rgb = ColorUtils.splitHexRgb(color ?: "0xFFFFFF")
        if (!FileUtil.exists(defaultBackgroundConfigPath) || rgb == null) {
            return null
        }
        com.nordadex.konnect.logger.Logger.debug("studio_tag", message = ApplyBackgroundLog(color.toString(), defaultBackgroundConfigPath))
        // The flag is set on the clip model first. The block below copies it onto the clip's
        // composite track, when that track can be found, before the background is created.
        compositeClip.setApplyBackEffectInsideCompositeBuffer(true)

        // push the composite buffer flag down to the composite track
        val editor = mediaEditor!!
        val clipId = compositeClip.clipId
        val part = editor.positionTracker
        if (!part.isBlocked()) {
            val wrap = part.dataManager.findClipWrapByClipId(part.mediaClips, clipId)
            if (wrap != null) {
                val mediaClipIndex = wrap.mediaClipIndex
                val singleClipIndex = wrap.singleClipIndex
                if (!part.dataManager.isTrackIndexValid(part.mediaClips, part.mvGroups, mediaClipIndex, singleClipIndex)) {
                    GarsaRioLogger.logWarning("MTMediaEditor", "cannot changeClipOriMusicAtIndex, data is not valid")
                } else {
                    val groups = part.mvGroups
                    var track: MTITrack? = null
                    // Bounds checks on the group and weak-track indices; an out-of-range index
                    // leaves track null, and the not-composite warning is logged.
                    if (groups != null && groups.isNotEmpty() && mediaClipIndex >= 0 && mediaClipIndex < groups.size) {
                        val weakTracks = groups[mediaClipIndex].weakTracks
                        if (weakTracks != null && singleClipIndex >= 0 && singleClipIndex < weakTracks.size) {
                            track = weakTracks[singleClipIndex]
                        }
                    }
                    if (track !is MTCompositeTrack) {
                        GarsaRioLogger.logWarning("MTMediaEditor", "changeCompositeClipByClipId fail, not MTCompositeTrack, $clipId")
                    } else {
                        val clip = wrap.mediaClip.getClip(singleClipIndex)
                        if (clip is MTCompositeClip) {
                            track.applyBackEffectInsideCompositeBuffer(clip.getApplyBackEffectInsideCompositeBuffer())
                            GarsaRioLogger.logDebug("MTMediaEditor", "changeCompositeClipByClipId success, $clipId")
                        } else {
                            GarsaRioLogger.logWarning("MTMediaEditor", "changeCompositeClipByClipId fail, not MTCompositeClip, $clipId")
                        }
                    }
                }
            }
        }

        // The background spans 0 to the composite clip's duration. Colour and Lua path are applied
        // only while its track is valid, and alpha is always 255.
        val background = BackgroundEffect.create(defaultBackgroundConfigPath, 0L, compositeClip.getDuration()) ?: return null
        com.nordadex.konnect.logger.Logger.debug("studio_tag", message = ApplyBackgroundColorLog(color.toString()))
        val red = rgb[0]
        val green = rgb[1]
        val blue = rgb[2]
        if (background.isTrackValid()) {
            background.track.setBgColor(red, green, blue, 255)
        }
        // luaDir names a folder, and its config.lua is given to the track as the Lua path.
        if (luaDir != null && luaDir.isNotEmpty()) {
            val luaPath = "$luaDir/config.lua"
            com.nordadex.konnect.logger.Logger.debug("studio_tag", message = ApplyBackgroundTextureLog(luaPath))
            if (background.isTrackValid()) {
                background.track.setBgLuaPath(luaPath)
            }
        }
        background.rangeConfig.configBindMediaClip(compositeClip)
        if (tag != null) {
            background.tag = tag
        }
        // The AR editor's id becomes the first member of the pair; getEffectById and
        // removeArEffectsByTag work on the same effects.
        val effectId = arEditor!!.addEffect(background)
        return Pair(effectId, background)
    }

    /**
     * Places a user image sticker of the given size on a composite target. It is rejected when
     * size or path is missing, duration is not positive, or startTime is outside 0 until duration:
     * start 0 with duration 3000 passes, start 3000 fails. The size is truncated to whole numbers
     * (120.7 becomes 120) before createSticker.
     */
    fun applyCustomSticker(
        compositeId: String?,
        size: SizeF?,
        path: String?,
        startTime: Long,
        duration: Long,
        center: PointF,
        scale: PointF,
        rotation: Float,
        layerIndex: Int,
        animationDir: String?,
        animationStartTime: Long,
        animationDuration: Long
    ): Pair<Int, StickerEffect>? {
        val editor = arEditor ?: return null
        if (size == null || path == null || path.isEmpty() || duration <= 0L || startTime < 0L || startTime >= duration) {
            return null
        }
        com.nordadex.konnect.logger.Logger.debug("studio_tag", message = ApplyCustomStickerLog(size, path))
        val width = size.width.toInt()
        val height = size.height.toInt()
        val sticker = StickerEffect.createSticker(
            null, path, startTime, duration, MTARStickerType.TYPE_CUSTOMER_STICKER,
            width.toFloat(), height.toFloat()
        )
        sticker.tag = "custom_sticker_tag"
        sticker.setTouchFlag(GarsaRioTouchEvent.CUSTOM_STICKER.text)
        sticker.setCenter(center.x, center.y)
        sticker.setScale(scale.x, scale.y)
        sticker.setRotateAngle(rotation)
        sticker.setAlpha2(1.0f)
        // Bound to compositeId with RANGE_COMPOSITE, as applySticker and applyText do.
        sticker.rangeConfig.configBindMediaTargetSpecialId(compositeId)
            .configActionRange(MTAREffectActionRange.RANGE_COMPOSITE)
        sticker.setZOrder(layerIndex)
        // Vertex marks, rotate-scale flag 16 and mark radius 100 are set after the effect has been
        // added, the same values every touchable effect in this class gets.
        val effectId = editor.addEffect(sticker)
        sticker.setVertexMarkFlags()
        sticker.setRotateScaleFlags(16)
        sticker.setVertexMarkRadius(100)
        // An entry animation runs only when animationDir is set and animationStartTime lies within
        // 0 until animationDuration. It reads animationDir/ar/configuration.plist at PLACE_IN.
        if (animationDir != null && animationDir.isNotEmpty() && animationDuration > 0L &&
            animationStartTime >= 0L && animationStartTime < animationDuration
        ) {
            val animationPath = "$animationDir/ar/configuration.plist"
            com.nordadex.konnect.logger.Logger.debug("studio_tag", message = CustomStickerAnimationLog(animationPath))
            val helper = sticker.getAnimationEditor()
            val place = MTARAnimationPlace.PLACE_IN
            helper.runAnimation(place, animationPath)
            sticker.getAnimationEditor().setAnimationStartTime(place, animationStartTime)
            sticker.getAnimationEditor().setAnimationDuration(place, animationDuration)
        }
        return Pair(effectId, sticker)
    }

    /**
     * Switches between the landscape and the timeline clear colour and writes the configured
     * output size into mvInfo. The screen MV size is pushed to MTMVConfig only while an editor
     * exists.
     */
    fun updateCanvasSize(config: GarsaRioConfig, landscape: Boolean) {
        val info = mvInfo
        info.setClearColor(if (landscape) config.landscapeClearColor else config.timelineBgColor)
        info.setOutputWidth(config.outputWidth)
        info.setOutputHeight(config.outputHeight)
        val scaleType = MTMediaClipScaleType.CENTER
        val editor = mediaEditor
        if (editor != null) {
            editor.clipRegistry = editor.clipRegistry
            MTMVConfig.setScreenMVSize(config.outputWidth, config.outputHeight)
        }
    }

    /**
     * Adds a music effect from path with startTime, duration and cutStartTime. Input is rejected
     * as for the stickers (startTime within 0 until duration, positive duration) and also for a
     * negative cutStartTime. Returns null when creation or addEffect fails as well.
     */
    fun applyMusic(path: String?, startTime: Long, duration: Long, cutStartTime: Long, tag: String?): MusicEffect? {
        val editor = mediaEditor ?: return null
        if (path == null || path.isEmpty() || duration <= 0L || startTime < 0L || startTime >= duration || cutStartTime < 0L) {
            return null
        }
        com.nordadex.konnect.logger.Logger.debug("studio_tag", message = ApplyMusicLog(path))
        val music = MusicEffect.createMusicEffect(path, startTime, duration, cutStartTime) ?: return null
        if (tag != null) {
            music.tag = tag
        }
        if (editor.effectManager.addEffect(music)) {
            return music
        }
        return null
    }

    /**
     * Gives a placeholder an entry animation. The animation uses the default animation config, is
     * bound to placeholder with RANGE_PLACE_HOLDER and attached to the placeholder's composite
     * track. It then gets path/ar/configuration.plist, startTime, duration and speed 1.0 on
     * PLACE_IN. Returns quietly on missing input, startTime outside 0 until duration, or a missing
     * default config.
     */
    fun applyPlaceHolderAnimation(placeHolder: PlacementEffect?, path: String?, startTime: Long, duration: Long) {
        val editor = animationEditor ?: return
        if (placeHolder == null || path == null || path.isEmpty() || duration <= 0L || startTime < 0L || startTime >= duration) {
            return
        }
        val defaultAnimationConfigPath = PathUtils.getDefaultAnimationConfigPath()
        com.nordadex.konnect.logger.Logger.debug("studio_tag", message = PlaceHolderDefaultAnimLog(defaultAnimationConfigPath))
        if (!FileUtil.exists(defaultAnimationConfigPath)) {
            return
        }
        val placeConfigPath = "$path/ar/configuration.plist"
        com.nordadex.konnect.logger.Logger.debug("studio_tag", message = PlaceHolderMaterialAnimLog(placeConfigPath))
        val animation = MTARAnimation()
        animation.configPath = defaultAnimationConfigPath
        animation.attrsConfig.configBindPlaceHolder(placeHolder)
            .configActionRange(MTAREffectActionRange.RANGE_PLACE_HOLDER)

        // bind the animation to the track of its target
        run addAnimation@{
            val kitPlayer = editor.player
            if (kitPlayer == null || kitPlayer.isReleased()) {
                return@addAnimation
            }
            val specialIds = animation.attrsConfig.mBindMultiTargetSpecialIds
            val track: MTITrack? = run findTrack@{
                // Identity comparison with the default special-id array marks an animation that
                // was never bound.
                if (specialIds === MTMediaSpecialIdConstants.DEFAULT_MULTI_SPECIAL_ID) {
                    GarsaRioLogger.logError("MTARAnimationEditor", "add animation fail, animation bind media clip first")
                    return@findTrack null
                }
                if (specialIds.size > 1) {
                    GarsaRioLogger.logError("MTARAnimationEditor", "add animation fail, animation bind media clip more than one")
                    return@findTrack null
                }
                val editorRef = editor.editorRef
                if (editorRef == null || editorRef.get() == null) {
                    GarsaRioLogger.logWarning("MTARAnimationEditor", "cannot getTrackByAnimation, garsario is release")
                    return@findTrack null
                }
                // One animation per host: any existing animation with the same first special id
                // blocks this one.
                for (existing in editor.animations) {
                    if (CommonUtils.isNotEmpty(specialIds) &&
                        existing.attrsConfig.mBindMultiTargetSpecialIds[0] == specialIds[0]
                    ) {
                        GarsaRioLogger.logError("MTARAnimationEditor", "add animation fail, remove animation from special host first")
                        return@findTrack null
                    }
                }
                // Only RANGE_PLACE_HOLDER is configured on this path. The video and pip branches
                // would resolve a clip track or a pip track, and any other range throws.
                when (animation.attrsConfig.mActionRange) {
                    MTAREffectActionRange.RANGE_VIDEO -> {
                        val wrap = editor.editorRef!!.get()!!.locateClip(specialIds[0])
                        if (wrap == null || wrap.mediaClip == null) {
                            GarsaRioLogger.logWarning("MTARAnimationEditor", "add animation fail, cannot find bind clip")
                            return@findTrack null
                        }
                        val clipId = wrap.mediaClip.getDefClip().clipId
                        if (clipId < 0) {
                            GarsaRioLogger.logWarning("MTARAnimationEditor", "add animation fail, animation bind media clip first")
                            return@findTrack null
                        }
                        editor.editorRef!!.get()!!.findTrackById(clipId)
                    }
                    MTAREffectActionRange.RANGE_PIP -> {
                        val type = MTMediaEffectType.PIP
                        val effectId = editor.trackHelper!!.findEffectId(specialIds[0], type)
                        val pipEffect = editor.editorRef!!.get()!!.findEffect<PipEffect>(effectId, type, true)
                        if (pipEffect == null) {
                            GarsaRioLogger.logWarning("MTARAnimationEditor", "add animation fail, getEffect is null'")
                            return@findTrack null
                        }
                        pipEffect.track
                    }
                    MTAREffectActionRange.RANGE_PLACE_HOLDER -> {
                        val compositeEffect = editor.trackHelper!!.findEffect(
                            specialIds[0],
                            MTMediaEffectType.AR_EFFECT
                        )
                        if (compositeEffect == null) {
                            GarsaRioLogger.logWarning("MTARAnimationEditor", "getTrackByAnimation fail, compositeEffect is null")
                            return@findTrack null
                        }
                        val compositeTrack = compositeEffect.track
                        if (compositeTrack !is MTCompositeTrack) {
                            GarsaRioLogger.logError(
                                "MTARAnimationEditor",
                                "bindEffect composite not allow bind: bind effect no compositeEffect"
                            )
                            return@findTrack null
                        }
                        compositeTrack
                    }
                    else -> throw RuntimeException(
                        "unknown ActionRange, " + animation.attrsConfig.mActionRange.name
                    )
                }
            }
            if (track == null) {
                return@addAnimation
            }
            if (editor.animations.contains(animation)) {
                GarsaRioLogger.logError("MTARAnimationEditor", "add animation fail, animation has been bind")
                return@addAnimation
            }
            // With a config path the attribs track is created from it. Either way it spans the
            // target track's start and duration and is bound to that track with 5.
            val attribsTrack = if (TextUtils.isEmpty(animation.configPath)) {
                MTARAttribsTrack.create(track.startPos, track.duration)
            } else {
                MTARAttribsTrack.create(animation.configPath, track.startPos, track.duration)
            }
            attribsTrack.bind(track, 5)
            // A placeholder animation goes into the composite track where the placeholder was
            // added; every other range becomes a mix track on the timeline.
            if (animation.attrsConfig.mActionRange == MTAREffectActionRange.RANGE_PLACE_HOLDER) {
                val effectPart = editor.editorRef!!.get()!!.effectManager
                if (!CommonUtils.isNotEmpty(animation.attrsConfig.mBindMultiTargetSpecialIds)) {
                    GarsaRioLogger.logWarning(
                        "MTARAnimationEditor",
                        "addAnimation fail, bind target not found, " + animation.attrsConfig.mBindMultiTargetSpecialIds.size
                    )
                    return@addAnimation
                }
                val specialId = animation.attrsConfig.mBindMultiTargetSpecialIds[0]
                val location = effectPart.addedLocations[specialId] as MTRangeConfig.InternalAddedLocation?
                if (location == null) {
                    GarsaRioLogger.logWarning("MTARAnimationEditor", "addAnimation fail, placeHolderAddedLocation not found, ")
                    return@addAnimation
                }
                // Only placeholders added on a composite clip are handled; any other location
                // throws a RuntimeException.
                if (location.addedLocation !=
                    MTRangeConfig.InternalAddedLocation.InternalLocationOn.LOCATION_ON_COMPOSITE_CLIP
                ) {
                    throw RuntimeException("\u6682\u4e0d\u652f\u6301")
                }
                val compositeTrack = editor.trackHelper!!.getTrackBySpecialId(
                    editor.editorRef!!.get()!!.clips,
                    location.addedLocationSpecialId
                ) as MTCompositeTrack?
                if (compositeTrack == null) {
                    GarsaRioLogger.logWarning("MTARAnimationEditor", "cannot add animation, RANGE_PLACE_HOLDER, LOCATION_ON_COMPOSITE_CLIP")
                    return@addAnimation
                }
                compositeTrack.addTrack(attribsTrack)
                GarsaRioLogger.logDebug("MTARAnimationEditor", "add animation RANGE_PLACE_HOLDER, LOCATION_ON_COMPOSITE_CLIP")
            } else {
                editor.timeLine?.addMixTrack(attribsTrack)
            }
            // Attached only after its track has been added, and recorded in animations so that the
            // duplicate checks above see it next time.
            animation.setTrack(attribsTrack)
            editor.animations.add(animation)
            GarsaRioLogger.logDebug("MTARAnimationEditor", "add animation success, animation track" + animation.track.trackID)
        }

        val place = MTARAnimationPlace.PLACE_IN
        animation.setConfigOnPlace(place, placeConfigPath)
        animation.setStartTimeOnPlace(place, startTime)
        animation.setDurationOnPlace(place, duration)
        animation.setSpeedOnPlace(place, 1.0f)
    }

    /**
     * Adds a border effect to a placeholder from path/mvar/configuration.plist, a different
     * subfolder from the ar one the stickers use. The start and duration checks match the
     * stickers. Returns the AR id and the effect, or null.
     */
    fun applyPlaceHolderBorder(
        placeHolder: PlacementEffect?,
        path: String?,
        startTime: Long,
        duration: Long
    ): Pair<Int, ArBorderEffect>? {
        val editor = arEditor ?: return null
        if (placeHolder == null || path == null || path.isEmpty() || duration <= 0L || startTime < 0L || startTime >= duration) {
            return null
        }
        val configPath = "$path/mvar/configuration.plist"
        com.nordadex.konnect.logger.Logger.debug("studio_tag", message = PlaceHolderBorderLog(configPath))
        val border = ArBorderEffect.create(configPath, startTime, duration) ?: return null
        border.tag = "placeholder_border_tag"
        border.rangeConfig.configBindPlaceHolder(placeHolder)
        val effectId = editor.addEffect(border)
        return Pair(effectId, border)
    }

    /**
     * Adds a frame sticker from path/ar/configuration.plist, created with size 0 x 0, on a
     * composite target at the given centre, scale, rotation and layer. A null from createSticker
     * returns null. The input checks and the optional entry animation match applyCustomSticker.
     */
    fun applySticker(
        compositeId: String?,
        path: String?,
        startTime: Long,
        duration: Long,
        center: PointF,
        scale: PointF,
        rotation: Float,
        layerIndex: Int,
        animationDir: String?,
        animationStartTime: Long,
        animationDuration: Long
    ): Pair<Int, StickerEffect>? {
        val editor = arEditor ?: return null
        if (path == null || path.isEmpty() || duration <= 0L || startTime < 0L || startTime >= duration) {
            return null
        }
        val configPath = "$path/ar/configuration.plist"
        com.nordadex.konnect.logger.Logger.debug("studio_tag", message = ApplyStickerLog(configPath))
        val sticker = StickerEffect.createSticker(
            null, configPath, startTime, duration, MTARStickerType.TYPE_FRAME_STICKER, 0.0f, 0.0f
        ) ?: return null
        sticker.tag = "sticker_tag"
        sticker.setTouchFlag(GarsaRioTouchEvent.STICKER.text)
        sticker.setCenter(center.x, center.y)
        sticker.setScale(scale.x, scale.y)
        sticker.setRotateAngle(rotation)
        sticker.setAlpha2(1.0f)
        sticker.rangeConfig.configBindMediaTargetSpecialId(compositeId)
            .configActionRange(MTAREffectActionRange.RANGE_COMPOSITE)
        sticker.setZOrder(layerIndex)
        val effectId = editor.addEffect(sticker)
        sticker.setVertexMarkFlags()
        sticker.setRotateScaleFlags(16)
        sticker.setVertexMarkRadius(100)
        if (animationDir != null && animationDir.isNotEmpty() && animationDuration > 0L &&
            animationStartTime >= 0L && animationStartTime < animationDuration
        ) {
            val animationPath = "$animationDir/ar/configuration.plist"
            com.nordadex.konnect.logger.Logger.debug("studio_tag", message = StickerAnimationLog(animationPath))
            val helper = sticker.getAnimationEditor()
            val place = MTARAnimationPlace.PLACE_IN
            helper.runAnimation(place, animationPath)
            sticker.getAnimationEditor().setAnimationStartTime(place, animationStartTime)
            sticker.getAnimationEditor().setAnimationDuration(place, animationDuration)
        }
        return Pair(effectId, sticker)
    }

    /**
     * Creates a text effect from configDir/ar/configuration.plist, or from the default text
     * template when configDir is null or empty, and fills its layers from textLayers. Returns null
     * for no layers, a missing config file or a failed create.
     */
    fun applyText(
        compositeId: String?,
        startTime: Long,
        duration: Long,
        center: PointF,
        scale: PointF,
        rotation: Float,
        configDir: String?,
        textLayers: List<TextLayer>?,
        layerIndex: Int
    ): Pair<Int, MTARTextEffect>? {
        val editor = arEditor ?: return null
        if (textLayers == null || textLayers.isEmpty()) {
            return null
        }
        val configPath = if (configDir == null || configDir.isEmpty()) {
            PathUtils.getDefaultTextTemplateConfigPath()
        } else {
            "$configDir/ar/configuration.plist"
        }
        if (!FileUtil.exists(configPath)) {
            return null
        }
        com.nordadex.konnect.logger.Logger.debug("studio_tag", message = ApplyTextTemplateLog(configPath))
        val textEffect = MTARTextEffect.create(configPath, startTime, duration) ?: return null
        textEffect.tag = "text_tag"
        textEffect.setCenter(center.x, center.y)
        textEffect.setScale(scale.x, scale.y)
        textEffect.setRotateAngle(rotation)
        textEffect.rangeConfig.configBindMediaTargetSpecialId(compositeId)
            .configActionRange(MTAREffectActionRange.RANGE_COMPOSITE)
        textEffect.setZOrder(layerIndex)
        val layerCount = textEffect.getLayerCount()
        com.nordadex.konnect.logger.Logger.debug("studio_tag", message = TextLayerSizeLog(layerCount))
        // Layers are matched by index up to the effect's own layer count: a 3-layer template with
        // 2 TextLayers fills layers 0 and 1 and leaves layer 2 as the template has it, while extra
        // TextLayers are ignored. layerId is written back before each layer is applied.
        for (index in 0 until layerCount) {
            val layer = textLayers.getOrNull(index)
            if (layer != null) {
                layer.layerId = index
                applyTextLayer(textEffect, index, layer)
            }
        }
        // Here the layers are applied before the effect is added; createAndApplyText adds first
        // and applies afterwards.
        val effectId = editor.addEffect(textEffect)
        textEffect.setTouchFlag(GarsaRioTouchEvent.TEXT.text)
        textEffect.setVertexMarkFlags()
        textEffect.setRotateScaleFlags(16)
        textEffect.setVertexMarkRadius(100)
        return Pair(effectId, textEffect)
    }

    /**
     * Copies one TextLayer onto layer layerIndex of textEffect and then reads the resulting values
     * back into textLayer. Null fields leave the effect unchanged, except the font path, which
     * falls back to the default font, and font alpha, which falls back to 1.
     */
    fun applyTextLayer(textEffect: MTARTextEffect, layerIndex: Int, textLayer: TextLayer) {
        // setLastEnableLayer(layerIndex) comes first; the model calls below address the layer
        // through getEnableLayerId().
        textEffect.setLastEnableLayer(layerIndex)
        val fontEntity = textLayer.fontEntity
        val fontPath = if (fontEntity != null) androidx.compose.runtime.AppLogHelper.textFontPath(fontEntity) else null
        textEffect.setFontFamilyPath(if (fontPath == null || fontPath.isEmpty()) PathUtils.getDefaultFontPath() else fontPath)
        val fontSize = textLayer.fontSize
        // A null fontSize re-sets the effect's current size, which the read-back then records.
        textEffect.setFontSize(fontSize ?: textEffect.getFontSize())
        val textColor = ColorUtils.rgba(textLayer.color)
        if (textColor != null) {
            textEffect.setFontColor(textColor.toInt())
        }
        textEffect.setFontAlpha(textLayer.textAlpha ?: 1.0f)
        // Style flags are applied only when non-null, so a null keeps the template's value, and
        // the read-back stores that value in the layer.
        textLayer.isBold?.let { textEffect.setBold(it) }
        textLayer.isItalic?.let { textEffect.setItalic(it) }
        textLayer.isUnderline?.let { textEffect.setUnderLine(it) }
        textLayer.isStrikeThrough?.let { textEffect.setStrikeThrough(it) }
        textLayer.lineSpacing?.let { textEffect.setLineSpace(it.toFloat()) }
        textLayer.wordSpacing?.let { textEffect.setWordSpace(it.toFloat()) }
        textEffect.setText(textLayer.text)

        // arrangement: 1 horizontal, 2 vertical
        val vertical = textLayer.isVertical
        // A null isVertical leaves arrangement and alignment untouched, and so does an alignment
        // value outside 0..2.
        if (vertical != null) {
            if (vertical) {
                when (textLayer.verticalAlignment) {
                    0 -> {
                        textEffect.setArrange(2)
                        textEffect.setVAlignment(0)
                    }
                    1 -> {
                        textEffect.setArrange(2)
                        textEffect.setVAlignment(1)
                    }
                    2 -> {
                        textEffect.setArrange(2)
                        textEffect.setVAlignment(2)
                    }
                }
            } else {
                when (textLayer.horizontalAlignment) {
                    0 -> {
                        textEffect.setArrange(1)
                        textEffect.setHAlignment(0)
                    }
                    1 -> {
                        textEffect.setArrange(1)
                        textEffect.setHAlignment(1)
                    }
                    2 -> {
                        textEffect.setArrange(1)
                        textEffect.setHAlignment(2)
                    }
                }
            }
        }

        val backgroundEnable = textLayer.backgroundEnable
        // All background settings depend on backgroundEnable: when it is null, colour, alpha,
        // corner radius, edge and hidden are all ignored.
        if (backgroundEnable != null) {
            if (textEffect.isTrackValid()) {
                textEffect.track.setEffectColorWork(8, backgroundEnable)
            }
            val backgroundColor = ColorUtils.rgba(textLayer.backgroundColor)
            // A new colour is stored in the model and re-applied on the track with the track's
            // current left/right and top/bottom margins and corner weight.
            if (backgroundColor != null) {
                val color = backgroundColor.toInt()
                if (textEffect.isTrackValid()) {
                    val backLr = textEffect.track.getARLabelAttrib().mBackLr
                    val backTb = textEffect.track.getARLabelAttrib().mBackTb
                    textEffect.model.setBackgroundColorOnEnableId(textEffect.getEnableLayerId(), color)
                    val track = textEffect.track
                    track.enableBackColor(
                        color, backLr.x, backLr.y, backTb.x, backTb.y,
                        track.getARLabelAttrib().mBackRoundWeight
                    )
                }
            }
            textLayer.backgroundAlpha?.let { textEffect.setBackgroundAlpha(it.toFloat()) }
            textLayer.backgroundLayerCornerRadius?.let { textEffect.setBackgroundCornerRadius(it.toFloat()) }
            val backgroundColorEdge = textLayer.backgroundColorEdge
            // One edge value sets both margin pairs: edge 12 gives left/right 12, 12 and
            // top/bottom 12, 12. The second enableBackColor reads left/right back from the track
            // and so keeps the values just set.
            if (backgroundColorEdge != null) {
                val margin = backgroundColorEdge.toFloat()
                if (textEffect.isTrackValid()) {
                    textEffect.model.setBackgroundMarginLROnEnableId(textEffect.getEnableLayerId(), margin, margin)
                    val track = textEffect.track
                    track.enableBackColor(
                        track.getARLabelAttrib().mBackColor, margin, margin,
                        textEffect.track.getARLabelAttrib().mBackTb.x, textEffect.track.getARLabelAttrib().mBackTb.y,
                        textEffect.track.getARLabelAttrib().mBackRoundWeight
                    )
                }
                if (textEffect.isTrackValid()) {
                    textEffect.model.setBackgroundMarginTBOnEnableId(textEffect.getEnableLayerId(), margin, margin)
                    val track = textEffect.track
                    track.enableBackColor(
                        track.getARLabelAttrib().mBackColor, textEffect.track.getARLabelAttrib().mBackLr.x,
                        textEffect.track.getARLabelAttrib().mBackLr.y, margin, margin,
                        textEffect.track.getARLabelAttrib().mBackRoundWeight
                    )
                }
            }
            textLayer.backgroundHidden?.let { textEffect.setBackgroundVisible(!it) }
        }

        // Hollow mode replaces the stroke settings only when hollowEnable is true and hollowHidden
        // is exactly false; a null hollowHidden falls through to the stroke branch. The font alpha
        // set above is overwritten with 0 here.
        if (textLayer.hollowEnable == true && textLayer.hollowHidden == false) {
            // hollow text is drawn as a visible stroke over a transparent fill
            textEffect.setFontAlpha(0.0f)
            if (textEffect.isTrackValid()) {
                textEffect.track.setEffectColorWork(1, true)
            }
            textEffect.setStrokeVisible(true)
            val hollowColor = ColorUtils.rgba(textLayer.hollowColor)
            if (hollowColor != null) {
                textEffect.setStrokeColor(hollowColor.toInt())
            }
            textLayer.hollowAlpha?.let { textEffect.setStrokeAlpha(it.toFloat()) }
            textLayer.hollowWidth?.let { textEffect.setStrokeSize(it.toFloat()) }
            textLayer.glowStrokeWidth?.let { textEffect.setOuterGlowStrokeWidth(it.toFloat()) }
        } else {
            // Outside hollow mode the stroke block applies only when strokeEnable is non-null, and
            // strokeHidden decides whether the stroke is visible.
            val strokeEnable = textLayer.strokeEnable
            if (strokeEnable != null) {
                if (textEffect.isTrackValid()) {
                    textEffect.track.setEffectColorWork(1, strokeEnable)
                }
                val strokeColor = ColorUtils.rgba(textLayer.strokeColor)
                if (strokeColor != null) {
                    textEffect.setStrokeColor(strokeColor.toInt())
                }
                textLayer.strokeAlpha?.let { textEffect.setStrokeAlpha(it.toFloat()) }
                textLayer.strokeWidth?.let { textEffect.setStrokeSize(it.toFloat()) }
                textLayer.glowStrokeWidth?.let { textEffect.setOuterGlowStrokeWidth(it.toFloat()) }
                textLayer.strokeHidden?.let { textEffect.setStrokeVisible(!it) }
            }
        }

        val shadowEnable = textLayer.shadowEnable
        // Shadow settings apply only when shadowEnable is non-null. A colour is stored in the
        // model and re-applied with the track's current offset and blur radius.
        if (shadowEnable != null) {
            if (textEffect.isTrackValid()) {
                textEffect.track.setEffectColorWork(2, shadowEnable)
            }
            val shadowColor = ColorUtils.rgba(textLayer.shadowColor)
            if (shadowColor != null) {
                val color = shadowColor.toInt()
                if (textEffect.isTrackValid()) {
                    textEffect.model.setShadowColorOnEnableId(textEffect.getEnableLayerId(), color)
                    val track = textEffect.track
                    track.enableShadow(
                        color, track.getARLabelAttrib().mShadowOffet.x,
                        textEffect.track.getARLabelAttrib().mShadowOffet.y,
                        textEffect.track.getARLabelAttrib().mShadowBlurRadius
                    )
                }
            }
            textLayer.shadowAlpha?.let { textEffect.setShadowAlpha(it.toFloat()) }
            val shadowAngle = textLayer.shadowAngle
            if (shadowAngle != null) {
                // keep the current offset length and rotate it to the given angle
                val angle = shadowAngle.toFloat()
                // Degrees to radians. Offset (3, 4) has length 5, so at 90° the new X is cos·5 ≈ 0
                // and the new Y is -sin·5 = -5. The offset is read from the model instead of the
                // track while trackSynced is false.
                val radians = angle * 3.141592653589793 / 180.0
                var offsetX = textEffect.track.getARLabelAttrib().mShadowOffet.x
                var offsetY = textEffect.track.getARLabelAttrib().mShadowOffet.y
                if (!textEffect.trackSynced) {
                    offsetX = textEffect.model.getShadowOffsetXOnEnableId(textEffect.getEnableLayerId())
                    offsetY = textEffect.model.getShadowOffsetYOnEnableId(textEffect.getEnableLayerId())
                }
                val distance = Math.hypot(offsetX.toDouble(), offsetY.toDouble()).toFloat()
                val cos = Math.cos(radians)
                val length = distance.toDouble()
                val newOffsetY = (Math.sin(radians) * length * -1.0).toFloat()
                textEffect.setShadowOffsetX((cos * length).toFloat())
                textEffect.setShadowOffsetY(newOffsetY)
                textEffect.model.setShadowAngleOnEnableId(textEffect.getEnableLayerId(), angle)
            }
            val shadowBlurRadius = textLayer.shadowBlurRadius
            if (shadowBlurRadius != null) {
                val radius = shadowBlurRadius.toFloat()
                if (textEffect.isTrackValid()) {
                    textEffect.model.setShadowRadiusOnEnableId(textEffect.getEnableLayerId(), radius)
                    val track = textEffect.track
                    track.enableShadow(
                        track.getARLabelAttrib().mShadowColor, textEffect.track.getARLabelAttrib().mShadowOffet.x,
                        textEffect.track.getARLabelAttrib().mShadowOffet.y, radius
                    )
                }
            }
            // Runs after the angle step, so a shadowOffset replaces the rotated offset with the
            // same value on both axes: 6 gives (6, 6).
            val shadowOffset = textLayer.shadowOffset
            if (shadowOffset != null) {
                val offset = shadowOffset.toFloat()
                textEffect.setShadowOffsetX(offset)
                textEffect.setShadowOffsetY(offset)
            }
            textLayer.shadowHidden?.let { textEffect.setShadowVisible(!it) }
        }

        // The glow block is driven by the hollow fields: hollowEnable, hollowColor, hollowAlpha,
        // hollowWidth as blur, and hollowHidden. A hollow layer therefore sets both stroke and
        // glow from the same values.
        val glowEnable = textLayer.hollowEnable
        if (glowEnable != null) {
            if (textEffect.isTrackValid()) {
                textEffect.track.setEffectColorWork(3, glowEnable)
            }
            val glowColor = ColorUtils.rgba(textLayer.hollowColor)
            if (glowColor != null) {
                val color = glowColor.toInt()
                if (textEffect.isTrackValid()) {
                    textEffect.model.setOuterGlowColorOnEnableId(textEffect.getEnableLayerId(), color)
                    val track = textEffect.track
                    track.enableGlow(
                        color, track.getARLabelAttrib().mGlowBlur,
                        textEffect.track.getARLabelAttrib().mGlowStrokeWidth
                    )
                }
            }
            textLayer.hollowAlpha?.let { textEffect.setOuterGlowAlpha(it.toFloat()) }
            val glowBlurIntensity = textLayer.hollowWidth
            if (glowBlurIntensity != null) {
                val blur = glowBlurIntensity.toFloat()
                if (textEffect.isTrackValid()) {
                    textEffect.model.setOuterGlowBlurOnEnableId(textEffect.getEnableLayerId(), blur)
                    val track = textEffect.track
                    track.enableGlow(
                        track.getARLabelAttrib().mGlowColor, blur,
                        textEffect.track.getARLabelAttrib().mGlowStrokeWidth
                    )
                }
            }
            textLayer.hollowHidden?.let { textEffect.setOuterGlowVisible(!it) }
        }

        // read the applied values back into the layer
        textLayer.textAlpha = if (!textEffect.trackSynced) {
            // Each read-back takes the model's value while trackSynced is false, then the track's
            // when it is valid, and otherwise a default such as 0, false or empty text. In hollow
            // mode the alpha read back is the 0 set above.
            textEffect.model.getFontAlphaOnEnableId(textEffect.getEnableLayerId())
        } else if (textEffect.isTrackValid()) {
            textEffect.track.getFontAlpha()
        } else {
            0.0f
        }
        // fontSize is read through getFontSize, not through the model-or-track choice used for the
        // other fields.
        textLayer.fontSize = textEffect.getFontSize()
        textLayer.isBold = if (!textEffect.trackSynced) {
            textEffect.model.isBoldOnEnableId(textEffect.getEnableLayerId())
        } else if (textEffect.isTrackValid()) {
            textEffect.track.getARLabelAttrib().mEnableBold
        } else {
            false
        }
        textLayer.isItalic = if (!textEffect.trackSynced) {
            textEffect.model.isItalicOnEnableId(textEffect.getEnableLayerId())
        } else if (textEffect.isTrackValid()) {
            textEffect.track.getARLabelAttrib().mItalic
        } else {
            false
        }
        textLayer.isUnderline = if (!textEffect.trackSynced) {
            textEffect.model.isUnderLineOnEnableId(textEffect.getEnableLayerId())
        } else if (textEffect.isTrackValid()) {
            textEffect.track.getARLabelAttrib().mUnderline
        } else {
            false
        }
        textLayer.isStrikeThrough = if (!textEffect.trackSynced) {
            textEffect.model.isStrikeThroughOnEnableId(textEffect.getEnableLayerId())
        } else if (textEffect.isTrackValid()) {
            textEffect.track.getARLabelAttrib().mStrikeThrough
        } else {
            false
        }
        textLayer.lineSpacing = if (!textEffect.trackSynced) {
            textEffect.model.getLineSpaceOnEnableId(textEffect.getEnableLayerId())
        } else if (textEffect.isTrackValid()) {
            textEffect.track.getARLabelAttrib().mLineSpacing
        } else {
            0.0f
        }
        textLayer.wordSpacing = if (!textEffect.trackSynced) {
            textEffect.model.getWordSpaceOnEnableId(textEffect.getEnableLayerId())
        } else if (textEffect.isTrackValid()) {
            textEffect.track.getARLabelAttrib().mTextSpacing
        } else {
            0.0f
        }
        textLayer.text = if (!textEffect.trackSynced) {
            textEffect.model.getTextOnEnableId(textEffect.getEnableLayerId())
        } else if (textEffect.isTrackValid()) {
            textEffect.track.getString()
        } else {
            ""
        }
        // isVertical is true when the arrange value is 2. A synced, valid track counts as 2 when
        // its layout is 1, and as 1 otherwise.
        textLayer.isVertical = (if (!textEffect.trackSynced) {
            textEffect.model.getArrangeOnEnableId(textEffect.getEnableLayerId())
        } else if (textEffect.isTrackValid() && textEffect.track.getARLabelAttrib().mLayout == 1) {
            2
        } else {
            1
        }) == 2
        val verticalAlignment: Int
        if (!textEffect.trackSynced) {
            verticalAlignment = textEffect.model.getVAlignmentOnEnableId(textEffect.getEnableLayerId())
        } else if (textEffect.isTrackValid()) {
            val trackAlignment = textEffect.track.getARLabelAttrib().mVAlignment
            // Track alignments 0 and 2 are kept, and any other value is stored as 1, which is also
            // the default without a valid track.
            verticalAlignment = when (trackAlignment) {
                0 -> 0
                2 -> 2
                else -> 1
            }
        } else {
            verticalAlignment = 1
        }
        textLayer.verticalAlignment = verticalAlignment
        // Horizontal alignment uses the same mapping: 0 and 2 are kept and anything else becomes
        // 1.
        var horizontalAlignment = 1
        if (!textEffect.trackSynced) {
            horizontalAlignment = textEffect.model.getHAlignmentOnEnableId(textEffect.getEnableLayerId())
        } else if (textEffect.isTrackValid()) {
            val trackAlignment = textEffect.track.getARLabelAttrib().mHAlignment
            if (trackAlignment != 0) {
                if (trackAlignment == 2) {
                    horizontalAlignment = 2
                }
            } else {
                horizontalAlignment = 0
            }
        }
        textLayer.horizontalAlignment = horizontalAlignment
        // backgroundEnable is read from the flag set with setEffectColorWork(8, …). Without a
        // valid track it becomes false, whatever the model holds.
        textLayer.backgroundEnable = if (textEffect.isTrackValid()) textEffect.track.getEffectColorWork(8) else false
    }

    /**
     * Builds the timeline from a FormulaDetailBean: its media clips, then, for each placement of
     * the first page, the placeholder effect and one pip per media item. Returns null when
     * mediaEditor is missing and Unit otherwise. Placement and media effects must already be
     * built, or IllegalStateException is thrown.
     */
    suspend fun buildWorkTimeline(works: FormulaDetailBean): Unit? = withContext(Dispatchers.Main) {
        val editor = mediaEditor ?: return@withContext null
        editor.setupMediaClips(works.buildMediaClips())
        editor.applyTimeLine(editor.getTimeline())
        // Only the first page's placements are used; a bean without pages or placements builds
        // just the clips.
        val placements = works.pages?.firstOrNull()?.placement
        if (placements != null) {
            for (placement in placements) {
                val coreEditor = mediaEditor
                // The placeholder is added and positioned only while mediaEditor exists; the pips
                // go through addPipEffect, which checks the editor again.
                if (coreEditor != null) {
                    val effect = placement.effect
                        ?: throw IllegalStateException("PlaceHolder effect is null, you should call Placement.buildEffect() first")
                    coreEditor.effectManager.addEffect(effect)
                    effect.setVertexMarkFlags()
                    effect.setRotateScaleFlags(16)
                    effect.setVertexMarkRadius(100)
                    // Z order, centre and the touch flags are set after the effect has been added,
                    // as for the AR effects.
                    effect.setZOrder(placement.layerIndex)
                    effect.setCenter(placement.centerX, placement.centerY)
                }
                for (media in placement.medias) {
                    val pipEffect = media.pipEffect
                        ?: throw IllegalStateException("Pip effect is null, you should call PlacementMedia.buildEffect() first")
                    addPipEffect(pipEffect, media)
                }
            }
        }
        // Unlike buildTimeline, this path adds no configured effect and restores no position.
        timeline = editor.getTimeline()
        val kitPlayer = editor.project
        player = kitPlayer
        kitPlayer.prepare()
        // A prepared timeline is previewed (as in buildTimeline): the status a save needs.
        kitPlayer.setSaveMode2(false)
        Unit
    }

    /**
     * Replaces the makeup: every effect tagged makeup is removed, then a new suit effect is added
     * when path is non-empty. path is joined to configuration.json without a separator, so it must
     * end with one: /x/suit/ gives /x/suit/configuration.json.
     */
    fun applyMakeup(path: String?) {
        val editor = arEditor
        if (editor != null) {
            val editorRef = editor.editorRef
            if (editorRef != null && editorRef.get() != null) {
                val part = editorRef.get()!!.effectManager
                if (!part.isBlocked()) {
                    val hasMakeup = part.editor.effects.any { "makeup" == it.tag }
                    if (hasMakeup) {
                        // pause while removing the previous makeup, then resume
                        val playing = part.editState.getLockState() == 2
                        // When the lock state is 2, the player is locked for the removal and
                        // unlocked afterwards, and a false from lockPlayer skips the removal. Any
                        // other state removes without locking.
                        if (!playing || part.editState.lockPlayer()) {
                            for (effect in part.editor.effects) {
                                if ("makeup" == effect.tag) {
                                    part.removeEffect(effect)
                                }
                            }
                            if (playing) {
                                part.editState.unlockPlayer()
                            }
                        }
                    }
                }
            }
        }
        if (path != null && path.isNotEmpty()) {
            // The effect spans 0 to the current duration, which is 0 before a timeline is built,
            // and is bound to detection.
            val effect = MTARBeautyMakeupEffect.createSuitEffect("${path}configuration.json", 0L, getDuration(), 2)
            effect.rangeConfig.configBindDetection(true)
            effect.tag = "makeup"
            val currentEditor = arEditor
            // The new effect is added only while the AR editor has an editHelper.
            if (currentEditor != null && currentEditor.editorRef?.get()?.editHelper != null) {
                currentEditor.addEffect(effect)
            }
            // applyMakeupIntensity looks up this id. A null or empty path clears it.
            makeupEffectId = effect.getTrackId()
        } else {
            makeupEffectId = null
        }
    }

    /**
     * Creates a text effect from the default template, registers it, and returns a Text model
     * filled from the effect's resulting centre, rotation, font size and scale, with a layer index
     * one above the highest AR z level. Returns null for no layers, a missing template or a failed
     * create.
     */
    fun createAndApplyText(
        compositeId: String,
        duration: Long,
        center: PointF,
        scale: PointF,
        textLayers: List<TextLayer>
    ): Text? {
        val editor = arEditor ?: return null
        if (textLayers.isEmpty()) {
            return null
        }
        val defaultTextTemplateConfigPath = PathUtils.getDefaultTextTemplateConfigPath()
        if (!FileUtil.exists(defaultTextTemplateConfigPath)) {
            return null
        }
        com.nordadex.konnect.logger.Logger.debug("studio_tag", message = CreateAndApplyTextLog(defaultTextTemplateConfigPath))
        val textEffect = MTARTextEffect.create(defaultTextTemplateConfigPath, 0L, duration) ?: return null
        textEffect.tag = "text_tag"
        textEffect.setCenter(center.x, center.y)
        textEffect.setScale(scale.x, scale.y)
        textEffect.setRotateAngle(0.0f)
        textEffect.rangeConfig.configBindMediaTargetSpecialId(compositeId)
            .configActionRange(MTAREffectActionRange.RANGE_COMPOSITE)
        val effectId = editor.addEffect(textEffect)
        // Centre, rotation and base font size are read from the effect after it has been added, so
        // the Text model records what the effect reports.
        val centerX = textEffect.getCenter().x
        val centerY = textEffect.getCenter().y
        val rotation = textEffect.getRotateAngle().toInt()
        val baseSize = textEffect.getFontSize().toInt()
        // getMaxArLayerIndex starts at 0: AR effects at z levels 3 and 7 give 8, and no effects
        // give 1.
        val layerIndex = getMaxArLayerIndex() + 1
        val effectScale = textEffect.getScaleX()
        // duration is stored as Int, so values beyond Int range wrap. The rotation is truncated,
        // so 12.9 becomes 12.
        val text = Text(
            null, null, centerX, centerY, baseSize, effectId, (duration + 0L).toInt(), 0, null, false,
            false, layerIndex, effectScale, 1.0f, rotation, textLayers.toMutableList(), null
        )
        text.effect = textEffect
        // The z order is taken from the Text model after the effect has already been added.
        textEffect.setZOrder(text.layerIndex)
        val layerCount = textEffect.getLayerCount()
        com.nordadex.konnect.logger.Logger.debug("studio_tag", message = TextLayerSizeMessage(layerCount))
        for (index in 0 until layerCount) {
            val layer = textLayers.getOrNull(index)
            if (layer != null) {
                layer.layerId = index
                applyTextLayer(textEffect, index, layer)
            }
        }
        textEffect.setTouchFlag(GarsaRioTouchEvent.TEXT.text)
        textEffect.setVertexMarkFlags()
        textEffect.setRotateScaleFlags(16)
        textEffect.setVertexMarkRadius(100)
        return text
    }

    /**
     * Tears everything down in a fixed order: body-detection jobs cancelled, clips removed, the
     * player stopped and released, then two status-gated phases of the media kit. The first phase
     * needs INIT, PREVIEW or SAVE and ends at CREATE. The second needs CREATE and ends at NONE,
     * which lets initGarsaRio initialise again.
     */
    fun destroyGarsaRio() {
        // The AR editor has no event listener during the teardown below. listener itself is
        // cleared only at the end.
        arEditor?.eventListener = null
        bodyDetector?.removeAllJobs()
        val editor = mediaEditor
        if (editor != null) {
            val clips = editor.clips
            if (clips != null && clips.isNotEmpty()) {
                for (clip in clips) {
                    val clipId = clip.getDefClip().clipId
                    // Clips whose default clip id is -1 are skipped.
                    if (clipId != -1) {
                        mediaEditor?.removeClip(clipId)
                    }
                }
            }
        }
        val kitPlayer = player
        if (kitPlayer != null) {
            // The helper's own player is stopped and released before the manager's phases run.
            kitPlayer.stopPlayer()
            kitPlayer.release()
        }
        player = null
        repairCompareEdit = null

        // destroy the media kit
        val manager = mediaManager
        val destroyStartTime = System.currentTimeMillis()
        GarsaRioLogger.logInfo("MTMediaManager", "begin onDestroyGarsaRio")
        // Phase one: stop the project, release and remove plugins, pause lifecycle listeners (the
        // AR manager among them), finish each manager, release the project and effects, and clear
        // the clips. Any other status is only logged.
        if (!manager.checkStatus(false, MTMediaStatus.INIT, MTMediaStatus.PREVIEW, MTMediaStatus.SAVE)) {
            val prefix = if (manager.editContext == null) {
                "onDestroyGarsaRio fail, editor is null, "
            } else {
                "onDestroyGarsaRio fail, "
            }
            GarsaRioLogger.logDebug("MTMediaManager", prefix + manager.mediaStatus.name)
        } else {
            manager.editContext.project.stopPlayer()
            val plugins = manager.editPlugins
            if (plugins != null && plugins.size > 0) {
                val iterator = manager.editPlugins.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as EditPlugin).release()
                    iterator.remove()
                }
            }
            for (lifecycleListener in manager.listeners) {
                lifecycleListener.onPause()
            }
            val coreEditor = manager.editContext
            for (part in coreEditor.managers.values) {
                part.onFinish()
            }
            coreEditor.project?.release()
            if (coreEditor.clipRegistry != null) {
                coreEditor.clipRegistry = null
            }
            if (coreEditor.context != null) {
                coreEditor.context = null
            }
            if (coreEditor.session != null) {
                coreEditor.session = null
            }
            coreEditor.releaseEffects()
            val coreClips = coreEditor.clips
            if (coreClips != null) {
                coreClips.clear()
                coreEditor.setClips(null)
            }
            GarsaRioLogger.logInfo("MTMediaEditor", "onRelease")
            manager.setStatus(MTMediaStatus.CREATE)
            GarsaRioLogger.logInfo("MTMediaManager", "onDestroyGarsaRio, " + (System.currentTimeMillis() - destroyStartTime))
        }

        // shut the media kit down
        val message: String
        // Phase two follows directly when phase one has just set CREATE, and it also runs when the
        // manager was already in CREATE.
        if (!manager.checkStatus(true, MTMediaStatus.CREATE)) {
            message = "cannot shut down"
        } else {
            val shutDownStartTime = System.currentTimeMillis()
            GarsaRioLogger.logInfo("MTMediaManager", "begin actionShutDown")
            manager.editContext?.project?.stopPlayer()
            if (manager.editPlugins != null) {
                manager.editPlugins = null
            }
            // Lifecycle listeners, the AR manager among them, receive onRelease before the list is
            // dropped.
            val lifecycleListeners = manager.listeners
            if (lifecycleListeners != null) {
                for (lifecycleListener in lifecycleListeners) {
                    lifecycleListener.onRelease()
                }
                manager.listeners.clear()
                manager.listeners = null
            }
            val shutDownEditor = manager.editContext
            if (shutDownEditor != null) {
                for (part in shutDownEditor.managers.values) {
                    part.onShutDown()
                }
                if (shutDownEditor.editHelper != null) {
                    shutDownEditor.editHelper = null
                }
                // The player's render and schedule handlers lose all queued messages and their
                // threads are quit, before the player's references are cleared and the project is
                // detached.
                val editorPlayer = shutDownEditor.project
                if (editorPlayer != null) {
                    val playerStartTime = System.currentTimeMillis()
                    val workHandler = editorPlayer.renderHandler
                    if (workHandler != null) {
                        workHandler.removeCallbacksAndMessages(null)
                        editorPlayer.renderHandler = null
                    }
                    val workThread = editorPlayer.renderHandlerThread
                    if (workThread != null) {
                        workThread.quit()
                        editorPlayer.renderHandlerThread = null
                    }
                    val timerHandler = editorPlayer.scheduleHandler
                    if (timerHandler != null) {
                        timerHandler.removeCallbacksAndMessages(null)
                        editorPlayer.scheduleHandler = null
                    }
                    val timerThread = editorPlayer.scheduleHandlerThread
                    if (timerThread != null) {
                        timerThread.quit()
                        editorPlayer.scheduleHandlerThread = null
                        GarsaRioLogger.logDebug("MTGarsaRioPlayer", "quit timer thread")
                    }
                    editorPlayer.setListeners(false)
                    val eventHelper = editorPlayer.eventHelper
                    if (eventHelper != null) {
                        eventHelper.owner = null
                        editorPlayer.eventHelper = null
                    }
                    if (editorPlayer.statusController != null) {
                        editorPlayer.statusController = null
                    }
                    if (editorPlayer.playerRef != null) {
                        editorPlayer.playerRef = null
                    }
                    if (editorPlayer.editorRef != null) {
                        editorPlayer.editorRef = null
                    }
                    GarsaRioLogger.logInfo("MTGarsaRioPlayer", "onShutDown, " + (System.currentTimeMillis() - playerStartTime))
                    shutDownEditor.setProject(null)
                }
                if (shutDownEditor.detectionService != null) {
                    shutDownEditor.detectionService = null
                }
                GarsaRioLogger.logInfo("MTMediaEditor", "onShutDown")
                manager.editContext = null
            }
            // The core application loses its listener before its resources are destroyed, and NONE
            // is set before coreApp and context are cleared.
            manager.coreApp?.setListener(null)
            GarsaRioLogger.logDebug("MTMediaManager", "end actionShutDown")
            manager.coreApp?.destroyAllResource()
            manager.setStatus(MTMediaStatus.NONE)
            manager.coreApp = null
            manager.context = null
            message = "onShutDown sync, " + (System.currentTimeMillis() - shutDownStartTime)
        }
        GarsaRioLogger.logInfo("MTMediaManager", message)
        listener = null
    }

    /**
     * Closes a trim. Under a player lock, it restores a speed clip's speed through
     * changeMediaClipSpeed(index, 0), calls onEditorReady, and unlocks the group that startTrim
     * locked. touchSeekEnd(0) is sent to the player even when the editor part was skipped.
     */
    fun endTrim(clip: MTSpeedMediaClip?) {
        if (clip == null) {
            return
        }
        val editor = mediaEditor
        if (editor != null) {
            val clipId = clip.clipId
            val part = editor.soundManager
            if (!part.isBlocked()) {
                val wrap = part.dataManager.findClipWrapByClipId(part.mediaClips, clipId)
                if (wrap != null) {
                    val mediaClipIndex = wrap.mediaClipIndex
                    val singleClipIndex = wrap.singleClipIndex
                    if (part.dataManager.isTrackIndexValid(part.mediaClips, part.mvGroups, mediaClipIndex, singleClipIndex)) {
                        part.editState.lockPlayer()
                        // Index 0 is checked separately; a failure is logged, but the player is
                        // still unlocked below.
                        if (!part.dataManager.isTrackIndexValid(part.mediaClips, part.mvGroups, mediaClipIndex, 0)) {
                            GarsaRioLogger.logWarning("MTMediaEditor", "cannot endTrim, data is not valid, index:$mediaClipIndex")
                        } else {
                            if (part.dataManager.getDefaultClip(part.mediaClips[mediaClipIndex]) is MTSpeedMediaClip) {
                                part.editor.keyframeManager.changeMediaClipSpeed(mediaClipIndex, 0)
                            }
                            part.editor.onEditorReady()
                            val partPlayer = part.editState
                            if (!partPlayer.isReleased()) {
                                partPlayer.getPlayer().unlockEditMTMVGroup(
                                    partPlayer.getEditor().getTimeline().getGroups()[mediaClipIndex]
                                )
                            }
                        }
                        part.editState.unlockPlayer()
                    }
                }
            }
        }
        val kitPlayer = player
        if (kitPlayer != null) {
            kitPlayer.getPlayer().touchSeekEnd(0L)
        }
    }

    /**
     * Looks up an AR effect by id only while the AR editor's editor reference is alive, and
     * returns null otherwise.
     */
    fun getEffectById(effectId: Int): AREffectBase<*, *>? {
        val editor = arEditor ?: return null
        val editorRef = editor.editorRef
        if (editorRef != null && editorRef.get() != null) {
            return arEditor?.getArEffect(effectId)
        }
        return null
    }

    /**
     * Media-editor lookup by id, cast to TrackEffect; returns null without an editor or a match.
     */
    fun getPlayerEffect(effectId: Int): TrackEffect<*, *>? {
        val editor = mediaEditor
        return if (editor != null) editor.findEffectById(effectId) as TrackEffect<*, *>? else null
    }

    /**
     * Turns an effect's bounding points into ratio borders: each corner is divided by the output
     * width or height, so output 1080 x 1920 with top-left (270, 480) gives (0.25, 0.25). Each
     * validOr call gets a fallback of 0 for left and top and 1 for right and bottom. The effect's
     * borders list is rebuilt on every call, and only the first border is returned, or null when
     * there are no points.
     */
    fun getEffectBorder(effect: TrackEffect<*, *>?): MTBorder? {
        if (effect == null || effect.track == null) {
            return null
        }
        val boundingPoints = effect.track.boundingPointMsg
        effect.borders.clear()
        val width = effect.getEditor().clipRegistry.outputWidth.toFloat()
        val height = effect.getEditor().clipRegistry.outputHeight.toFloat()
        if (boundingPoints != null && boundingPoints.isNotEmpty()) {
            for (point in boundingPoints) {
                val topLeft = point.mTopLeft
                val topLeftX = topLeft.x / width
                val topLeftY = topLeft.y / height
                val bottomLeft = point.mBottomLeft
                val bottomLeftX = bottomLeft.x / width
                val bottomLeftY = bottomLeft.y / height
                val topRight = point.mTopRight
                val topRightX = topRight.x / width
                val topRightY = topRight.y / height
                val bottomRight = point.mBottomRight
                val bottomRightX = bottomRight.x / width
                val bottomRightY = bottomRight.y / height
                val border = MTBorder()
                border.setTopLeftRatio(RatioUtils.validOr(topLeftX, 0.0f), RatioUtils.validOr(topLeftY, 0.0f))
                    .setBottomLeftRatio(RatioUtils.validOr(bottomLeftX, 0.0f), RatioUtils.validOr(bottomLeftY, 1.0f))
                    .setTopRightRatio(RatioUtils.validOr(topRightX, 1.0f), RatioUtils.validOr(topRightY, 0.0f))
                    .setBottomRightRatio(RatioUtils.validOr(bottomRightX, 1.0f), RatioUtils.validOr(bottomRightY, 1.0f))
                border.setTag(point.mTag)
                effect.borders.add(border)
            }
        }
        return effect.borders.firstOrNull()
    }

    /**
     * Renders the frame at position. The player and the position held before the seek are handed,
     * with the continuation, to SeekResumeBitmapCallback. With no player or a zero duration, the
     * result is null at once.
     */
    suspend fun getFrameAt(position: Long): Bitmap? = suspendCoroutine { continuation ->
        val kitPlayer = player
        if (kitPlayer != null && kitPlayer.getDuration3() > 0L) {
            val previousPosition = kitPlayer.getCurrentPosition2()
            kitPlayer.seekTo2(position)
            kitPlayer.renderOffscreen(-1, -1, SeekResumeBitmapCallback(kitPlayer, previousPosition, continuation))
        } else {
            continuation.resume(null)
        }
    }

    /**
     * Highest z level among the AR effects, never below 0; createAndApplyText uses it plus one.
     */
    fun getMaxArLayerIndex(): Int {
        var maxLayerIndex = 0
        val editor = arEditor
        if (editor != null) {
            for (effect in editor.getArEffects()) {
                if (effect.getZLevel2() > maxLayerIndex) {
                    maxLayerIndex = effect.getZLevel2()
                }
            }
        }
        return maxLayerIndex
    }

    /**
     * False while no player exists.
     */
    fun isPlaying(): Boolean {
        return player?.isPlaying2() ?: false
    }

    /**
     * Only a playing player is paused.
     */
    fun pause() {
        if (player?.isPlaying2() == true) {
            player?.pause2()
        }
    }

    fun play() {
        player?.startPlayback()
    }

    /**
     * Reapplies the portrait canvas from the config kept by initGarsaRio.
     */
    fun resetCanvasSize() {
        val config = kitConfig
        if (config != null) {
            updateCanvasSize(config, false)
        }
    }

    /**
     * Removes the AR effect with that id and returns the removal result; false for a null id or no
     * AR editor.
     */
    fun setEffectEnabled(effectId: Int?): Boolean {
        if (effectId == null) {
            return false
        }
        return arEditor?.removeEffect(effectId, true) ?: false
    }

    fun seekTo(position: Long) {
        player?.seekTo2(position)
    }

    /**
     * Switches what the comparison shows. ONLY_REPAIR_VIDEO hides the overlay, makes the pip
     * opaque, turns the matte off, mutes the original and plays the new clip at its saved volume.
     * ONLY_ORI_VIDEO makes the pip transparent, turns the matte off, plays the original at its
     * saved volume and mutes the new clip. BOTH_VIDEO_AND_VIEW shows the overlay, makes the pip
     * opaque, turns the matte on and sets the audio as ONLY_REPAIR_VIDEO does. A pip clip that is
     * not an MTVideoClip returns before applyAudioSettings.
     */
    fun setCompareMode(compareMode: RepairCompareEdit.CompareMode) {
        val edit = repairCompareEdit ?: return
        val matteEffect = edit.matteEffect ?: return
        val pipEffect = edit.pipEffect ?: return
        val editor = edit.editorRef?.get() ?: return
        when (compareMode) {
            RepairCompareEdit.CompareMode.ONLY_REPAIR_VIDEO -> {
                edit.setCompareVisibility(View.INVISIBLE)
                pipEffect.setAlpha3(1.0f)
                matteEffect.setVisible(false)
                val originalClip = edit.originalClip as? MTVideoClip
                if (originalClip != null) {
                    originalClip.oriMusic?.volume = 0.0f
                    editor.changeClipOriMusic(originalClip.clipId)
                }
                val newClip = pipEffect.getClip2() as? MTVideoClip ?: return
                newClip.oriMusic?.volume = edit.newVolume
            }
            RepairCompareEdit.CompareMode.ONLY_ORI_VIDEO -> {
                edit.setCompareVisibility(View.INVISIBLE)
                pipEffect.setAlpha3(0.0f)
                matteEffect.setVisible(false)
                val originalClip = edit.originalClip as? MTVideoClip
                if (originalClip != null) {
                    originalClip.oriMusic?.volume = edit.originalVolume
                    editor.changeClipOriMusic(originalClip.clipId)
                }
                val newClip = pipEffect.getClip2() as? MTVideoClip ?: return
                newClip.oriMusic?.volume = 0.0f
            }
            RepairCompareEdit.CompareMode.BOTH_VIDEO_AND_VIEW -> {
                edit.setCompareVisibility(View.VISIBLE)
                pipEffect.setAlpha3(1.0f)
                matteEffect.setVisible(true)
                val originalClip = edit.originalClip as? MTVideoClip
                if (originalClip != null) {
                    originalClip.oriMusic?.volume = 0.0f
                    editor.changeClipOriMusic(originalClip.clipId)
                }
                val newClip = pipEffect.getClip2() as? MTVideoClip ?: return
                newClip.oriMusic?.volume = edit.newVolume
            }
            else -> return
        }
        pipEffect.applyAudioSettings()
    }

    /**
     * Debug mode on sets log level 2; off sets level 7.
     */
    fun setDebugLog(enabled: Boolean) {
        val level: Int
        if (enabled) {
            GarsaRioLogger.setDebug(true)
            level = 2
        } else {
            GarsaRioLogger.setDebug(false)
            level = 7
        }
        GarsaRioLogger.setLogLevel(level)
    }

    /**
     * Installs listener as the AR editor's event listener; initGarsaRio sets only the effect
     * listener, and destroyGarsaRio removes this one.
     */
    fun attachArEventListener() {
        arEditor?.eventListener = listener
    }

    /**
     * Adds a pip to the media editor and centres it at the media's centre, or at 0.5, 0.5 when
     * media is null. The centre is set only after a successful add.
     */
    fun addPipEffect(pipEffect: PipEffect, media: PlacementMedia?): Boolean {
        val editor = mediaEditor
        val added = if (editor != null) editor.effectManager.addEffect(pipEffect) else false
        if (added) {
            val centerX = media?.centerX ?: 0.5f
            val centerY = media?.centerY ?: 0.5f
            pipEffect.setCenter(centerX, centerY)
        }
        return added
    }

    /**
     * Sets an animation on a text effect at animPlace from path/ar/configuration.plist. The effect
     * is looked up first; an invalid path or startTime outside 0 until duration then returns
     * without change.
     */
    fun setAnimationConfig(effectId: Int, animPlace: MTARAnimationPlace, path: String?, startTime: Long, duration: Long) {
        val editor = arEditor ?: return
        val textEffect = editor.findEffect(effectId) as MTARTextEffect? ?: return
        val helper = textEffect.getAnimationEditor() ?: return
        if (path == null || path.isEmpty() || duration <= 0L || startTime < 0L || startTime >= duration) {
            return
        }
        helper.runAnimation(animPlace, "$path/ar/configuration.plist")
        helper.setAnimationStartTime(animPlace, startTime)
        helper.setAnimationDuration(animPlace, duration)
    }

    /**
     * Stops a running save with SaveStopHandler.DEFAULT and reports onPlayerSaveCancel. Without a
     * save or an editor, nothing happens.
     */
    fun stopSaving() {
        if (isSaving()) {
            val editor = mediaEditor
            if (editor != null) {
                editor.project.stopSave(SaveStopHandler.DEFAULT)
                listener?.onPlayerSaveCancel()
            }
        }
    }

    /**
     * Renders the current frame offscreen at width x height. Unlike getCoverBitmap and getFrameAt,
     * it does not check the duration; it resumes with null only when there is no player.
     */
    suspend fun captureFrame(width: Int, height: Int): Bitmap? = suspendCoroutine { continuation ->
        val kitPlayer = player
        if (kitPlayer != null) {
            kitPlayer.renderOffscreen(width, height, ResumeBitmapCallback(continuation))
        } else {
            continuation.resume(null)
        }
    }

    /**
     * Returns 0 until a timeline build has set player.
     */
    fun getDuration(): Long {
        return player?.getDuration3() ?: 0L
    }

    /**
     * The player listener initGarsaRio registers: PlayerListenerForwarder hands every player
     * callback on to the [listener] of the helper it holds (read as this$0, as the forwarders do).
     */
    class GarsaRioPlayerListener(@JvmField val `this$0`: GarsaRioHelper) : PlayerListenerForwarder()

    /** Frames and thumbnails handed on to the helper's [listener] (FrameListenerForwarder). */
    class GarsaRioFrameListener(@JvmField val `this$0`: GarsaRioHelper) : FrameListenerForwarder()

    /** Playback events handed on to the helper's [listener] (PlaybackListenerForwarder). */
    class GarsaRioPlaybackListener(@JvmField val `this$0`: GarsaRioHelper) : PlaybackListenerForwarder()
}
