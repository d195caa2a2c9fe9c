/*
 * Sets up a video-editing engine held as a lazily created singleton. getInstance creates one
 * MediaManager in status NONE. init then builds a MediaEditor, registers ten edit modules by
 * string key, and gives all of them the editor's group list. It wires a MTGarsaRioPlayer to the
 * core application, to this manager and to a weak reference of the editor, starts the player's
 * poll and render handler threads, and ends in status CREATE. coreApp must be set before init
 * runs. checkStatus lets callers test the current status against the states they allow.
 */
package app.editor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.compose.runtime.GarsaRioLogger;

import com.renvozo.debug.Logger;
import com.renvozo.flymedia.glx.utils.GlxNativesLoader;
import com.renvozo.library.mtmediakit.core.MTMediaStatus;
import com.renvozo.library.mtmediakit.utils.ObjectUtils;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.mtmvcore.application.MTMVCoreApplication;

import app.garsario.MTGarsaRioPlayer;
import app.garsario.EditorState;
import app.garsario.PlayerViewController;
import app.config.SaveTimeRecord;
import app.garsario.serial.ClassTagRegistry;
import app.timeline.effect.ClipEditAction;
import app.timeline.effect.DeleteClipEditAction;
import app.timeline.effect.EditAction;
import app.timeline.effect.EffectTimelineManager;
import app.timeline.effect.FaceDetectEditAction;
import app.timeline.effect.IdleEditAction;
import app.timeline.effect.PlaceholderEditAction;
import app.timeline.effect.SpeedEditAction;
import app.timeline.effect.TrackListEditAction;
import app.timeline.effect.UndoEditAction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaManager extends EditorTab implements MTMVCoreApplication.p_2 {

    static {
        // Runs once when the class is initialized, before any constructor or getInstance call.
        GlxNativesLoader.load();
    }

    /**
     * This list, along with callbacks and editPlugins, stays null until init creates it empty.
     */
    public ArrayList<EditorCallback> listeners;
    public ArrayList callbacks;
    /** The edit plugins the app attaches (a compare edit ...); released when the engine is. */
    public ArrayList<Object> editPlugins;
    public Context context;
    public MTMVCoreApplication coreApp;
    public MTMediaStatus mediaStatus;
    public MediaEditor editContext;

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed manager.
     */
    public volatile static MediaManager instance = null;

    /**
     * 初始化一些基础的东西
     */
    public final void init() {
        ClassTagRegistry.registerBaseClassTags();
        //设置底层的日志级别
        int pLoggerLevel = GarsaRioLogger.logLevel;
        // Valid levels are 0 through 7 inclusive. For example, 8 or -1 throws here before
        // editContext or any other state is touched.
        if (0 > pLoggerLevel || 7 < pLoggerLevel) {
            throw new IllegalArgumentException("pLoggerLevel is not valid:" + pLoggerLevel);
        }
        // The same level goes to both the app logger and MTMVConfig, so the two log at the same
        // level.
        Logger.a = pLoggerLevel;
        MTMVConfig.setLogLevel(pLoggerLevel);
        MediaEditor mTMediaEditor =new MediaEditor();
        editContext = mTMediaEditor;
        mTMediaEditor.groups = new ArrayList<>();
        mTMediaEditor.effects = new CopyOnWriteArrayList<>();
        // The editor's edit helper: every edit module below takes it as its dataManager when built.
        mTMediaEditor.editHelper = new MTEditHelper();
        EditorState eventHelper = new EditorState();
        // Forces the singleton to exist; the returned instance itself is not used.
        Objects.requireNonNull(getInstance());
        new LinkedHashMap<>();
        new LinkedHashMap<>();
        new ArrayList<>();
        new com.renvozo.library.mtmediakit.utils.undo.b_2();

        // Register every edit module under its lookup key
        mTMediaEditor.managers = new HashMap<>(9);
        mTMediaEditor.trackManager = new FaceDetectEditAction(mTMediaEditor);
        mTMediaEditor.managers.put("MTDetectEdit", mTMediaEditor.trackManager);
        mTMediaEditor.soundManager = new DeleteClipEditAction(mTMediaEditor);
        mTMediaEditor.managers.put("MTVideoTrimEdit", mTMediaEditor.soundManager);
        mTMediaEditor.keyframeManager = new SpeedEditAction(mTMediaEditor);
        mTMediaEditor.managers.put("MTSpeedEdit", mTMediaEditor.keyframeManager);
        mTMediaEditor.positionTracker = new PlaceholderEditAction(mTMediaEditor);
        mTMediaEditor.managers.put("MTToggleClipEdit", mTMediaEditor.positionTracker);
        mTMediaEditor.filterManager = new ClipEditAction(mTMediaEditor);
        mTMediaEditor.managers.put("MTClipFieldEdit", mTMediaEditor.filterManager);
        // Canvas and TmpTimeLine have no editor field and are reachable only through managers.
        IdleEditAction canvasEdit = new IdleEditAction(mTMediaEditor);
        mTMediaEditor.managers.put("MTCanvasEdit", canvasEdit);
        mTMediaEditor.effectManager = new EffectTimelineManager(mTMediaEditor);
        mTMediaEditor.managers.put("MTEffectEdit", mTMediaEditor.effectManager);
        mTMediaEditor.transitionManager = new UndoEditAction(mTMediaEditor);
        mTMediaEditor.managers.put("MTUndoActionEdit", mTMediaEditor.transitionManager);
        TrackListEditAction tmpTimeLineEdit = new TrackListEditAction(mTMediaEditor);
        mTMediaEditor.managers.put("MTTmpTimeLineEdit", tmpTimeLineEdit);
        // This is a second ClipEditAction, separate from filterManager, stored under its own key.
        mTMediaEditor.animationManager = new ClipEditAction(mTMediaEditor);
        mTMediaEditor.managers.put("MTDeformationEdit", mTMediaEditor.animationManager);
        // All edit modules share the editor's group list
        ArrayList sharedList = mTMediaEditor.groups;
        // This runs after every module is registered, so a module added to managers later would not
        // get the shared list.
        Iterator iterator = mTMediaEditor.managers.values().iterator();
        // HashMap iteration order is unspecified, but that does not matter here because each
        // module gets the same list reference.
        while (iterator.hasNext()) {
            ((EditAction) iterator.next()).mvGroups = sharedList;
        }

        MTGarsaRioPlayer garsaRioPlayer = new MTGarsaRioPlayer();
        // editorBase is the same object as mTMediaEditor, just held under its EditorBase type.
        EditorBase editorBase = editContext;
        editorBase.coreApplication = coreApp;
        // A null coreApp throws NullPointerException here, leaving status at its prior value.
        mTMediaEditor.detectionService = coreApp.getDetectionService();
        editorBase.setProject(garsaRioPlayer);
        garsaRioPlayer.playerRef = coreApp.getWeakRefPlayer();
        garsaRioPlayer.statusController = this;
        // The player holds the editor only through a WeakReference, so the player alone does not
        // keep the editor reachable.
        garsaRioPlayer.editorRef = getWeakEditContext();
        garsaRioPlayer.viewController = new PlayerViewController(garsaRioPlayer);
        garsaRioPlayer.eventHelper = eventHelper;
        eventHelper.player = garsaRioPlayer;
        // Looping is turned off on both the underlying player and the wrapper's flag, so the two
        // agree.
        garsaRioPlayer.getPlayer().setLooping(false);
        garsaRioPlayer.looping = false;
        garsaRioPlayer.setListeners(true);
        garsaRioPlayer.saveTimeRecord = new SaveTimeRecord();
        garsaRioPlayer.scheduleHandlerThread = new HandlerThread("MTMV_PlayerPollThread");
        // HandlerThread.getLooper returns null for a thread that has not started, so start must
        // come before the Handler is built.
        garsaRioPlayer.scheduleHandlerThread.start();
        garsaRioPlayer.scheduleHandler = new Handler(garsaRioPlayer.scheduleHandlerThread.getLooper());
        garsaRioPlayer.renderHandlerThread = new HandlerThread("MTMV_RenderThread");
        garsaRioPlayer.renderHandlerThread.start();
        // The timer is an inner instance bound to garsaRioPlayer and shares its renderTimerLock.
        // It is created before renderHandler exists.
        garsaRioPlayer.renderTimer = garsaRioPlayer.new RenderTimerTask(garsaRioPlayer.renderTimerLock);
        garsaRioPlayer.renderHandler = new Handler(garsaRioPlayer.renderHandlerThread.getLooper());

        listeners = new ArrayList<>(0);
        callbacks = new ArrayList<>(0);
        editPlugins = new ArrayList<>(0);

        // CREATE is set last, so it is reached only if every earlier step succeeded; an exception
        // leaves the status unchanged.
        setStatus( MTMediaStatus.CREATE);
    }
    /**
     * 检查状态
     * @param force 为true打印函数调用堆栈
     * @param status 要检查的状态
     * @return 如果在状态数组里面 返回TRUE 否则返回FALSE
     */
    public final boolean checkStatus(boolean force, MTMediaStatus... status) {
        MTMediaStatus current = mediaStatus;
        boolean rightStatus = false;
        // With no states passed, the loop never matches and the method returns false; if force is
        // true it also logs the warning.
        for (MTMediaStatus temp : status) {
            if (temp == current) {
                rightStatus = true;
                break;
            }
        }
        if (!rightStatus && force) {
            GarsaRioLogger.logWarning("MTMediaManager", "checkStatus status:" + mediaStatus.name() + "," + ObjectUtils.getStackTraceString());
        }

        return rightStatus;
    }
    //设置状态
    public final void setStatus(MTMediaStatus status) {
        mediaStatus = status;
        GarsaRioLogger.logDebug("MTMediaManager", "set status, status:" + status.name());
    }

    /**
     * 初始化一个单例Manager
     *
     * @return Manager
     */
    public static MediaManager getInstance() {
        // The first check skips locking once the instance exists. The second check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (MediaManager.class) {
                if (instance == null) {
                    instance = new MediaManager();
                }
            }
        }
        return instance;
    }

    public MediaManager() {
        // A new manager starts in NONE; init moves it to CREATE.
        setStatus( MTMediaStatus.NONE);
        GarsaRioLogger.logInfo("MTMediaManager", "constructor initManager");
    }

    //获取EditContext 的弱引用
    public final WeakReference<MediaEditor> getWeakEditContext() {
        // A new WeakReference is made on each call and points at whatever editContext is now,
        // which is null before init.
        return new WeakReference<>(editContext);
    }
}
