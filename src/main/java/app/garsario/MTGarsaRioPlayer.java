/*
 * Connects a media-kit player and its editor to an Android view, and drives playback, saving and
 * rendering. initView builds a GL view inside an Activity or Fragment backend, places it in the
 * configured container under a cover image, and then calls applyConfig to push the snap and touch
 * settings. prepare, startPlayback, pause2, seekTo2 and the stop methods drive the player. A
 * progress timer and a render timer poll on their own handlers, and the render work goes to the
 * editor's offscreen thread. Player and track callbacks reach listeners as reusable EditorState
 * tasks posted through ThreadUtils. The player and the editor are held weakly, isDisposed gates
 * every access to them, and release tears the view, timers, player and helper state down in that
 * order.
 */
package app.garsario;

import com.nordadex.beautyplusvideo.garsario.EditChangeCallback;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.compose.runtime.GarsaRioLogger;
import androidx.fragment.app.Fragment;

import app.config.ConfigHolder;
import app.config.SaveConfig;
import app.config.SaveTimeRecord;
import app.editor.EditorBase;
import app.editor.EditorCallback;
import app.editor.MediaEditor;
import app.editor.MediaManager;
import glview.HostOptions;
import glview.GlSurfaceHost;
import glview.GlTextureHost;
import app.garsario.serial.ColorUtils2;
import render.RenderCallback;
import app.task.NamedRunnable;
import app.task.TaskComparator;
import app.timeline.effect.EditAction;
import timer.PollingTimer;
import timer.ProgressTimerTask;
import timer.SaveProgressTimerTask;
import app.util.ThreadUtils;

import com.renvozo.debug.Logger;
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus;
import com.renvozo.library.mtmediakit.core.MTMediaStatus;
import com.renvozo.library.mtmediakit.player.task.PreviewProgressTask;
import com.renvozo.library.mtmediakit.utils.ObjectUtils;
import com.renvozo.library.mtmediakit.widget.GlViewTouchEventHelper;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.media.mtmvcore.WeakTrackEventListener;
import com.renvozo.media.tools.editor.MTMVVideoEditor;
import com.renvozo.mtmvcore.application.MTMVCoreApplication;
import com.renvozo.mtmvcore.application.MTMVPlayer;
import com.renvozo.mtmvcore.backend.android.AndroidActivityApplication;
import com.renvozo.mtmvcore.backend.android.AndroidApplicationBase;
import com.renvozo.mtmvcore.backend.android.AndroidApplicationConfiguration;
import com.renvozo.mtmvcore.backend.android.AndroidFragmentApplication;
import com.renvozo.mtmvcore.backend.android.AndroidGraphics;
import com.renvozo.mtmvcore.backend.android.AndroidVisibilityListener;
import com.renvozo.mtmvcore.backend.android.ApplicationHost;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The instance is registered as every player listener, and as the core application's weak track
 * listener, through setListeners; prepare turns those registrations on.
 */
public final class MTGarsaRioPlayer implements MTMVPlayer.OnSaveInfoListener, MTMVPlayer.OnCompletionListener, MTMVPlayer.OnErrorListener, MTMVPlayer.OnInfoListener, MTMVPlayer.OnSeekCompleteListener, MTMVPlayer.OnPreparedListener, MTMVVideoEditor.MTMVVideoEditorListener, WeakTrackEventListener {
    /**
     * Weak holds: once either referent is collected or the field is null, isDisposed reports true,
     * and getPlayer and getEditor then throw instead of returning null.
     */
    public WeakReference<MTMVPlayer> playerRef;
    public WeakReference<MediaEditor> editorRef;
    /**
     * Owns the reusable tasks (progress, error, player info, track events) that are posted through
     * ThreadUtils, plus the listener lists and frame bitmaps that release clears.
     */
    public EditorState eventHelper;
    public MediaManager statusController;
    public PlayerViewController viewController;
    public SaveTimeRecord saveTimeRecord;
    /**
     * Only ever read or written by release, which sets it back to null.
     */
    public PlayerCallback pendingCallback = null;
    public ConfigHolder playerConfig;
    public boolean initialized = false;
    public boolean looping;
    /**
     * Holds the AndroidActivityApplication or AndroidFragmentApplication that initView built;
     * applyConfig reads its graphics to turn touch input on, and release drops it.
     */
    public Object platformApp;

    /**
     * Replaced on each startProgressTimer and nulled by stopTimers, both under timerLock; the same
     * lock object is handed to the timer's constructor.
     */
    public ProgressTimerTask progressTimer;
    public Object timerLock = new Object();
    public RenderTimerTask renderTimer;
    public final Object renderTimerLock = new Object();
    /**
     * True after prepare or a successful unlock; false after lockPlayer, a stop, or a failed
     * unlock.
     */
    public boolean unlocked = false;
    /**
     * The render timer is attached to renderHandler and the progress timer to scheduleHandler, so
     * the two polls run apart from each other.
     */
    public HandlerThread renderHandlerThread;
    public Handler renderHandler;
    public HandlerThread scheduleHandlerThread;
    public Handler scheduleHandler;

    /**
     * On each poll, queues renderCallable on the editor's offscreen thread, so the actual render
     * runs on that thread and not on the timer's handler.
     */
    public final class RenderTimerTask extends PollingTimer {
        public RenderTimerTask(Object timerLock) {
            super(timerLock);
        }

        @Override
        public final void onPoll() {
            // Polls can still fire after release; the check stops them from reading a cleared
            // editor.
            if (isReleased()) {
                return;
            }
            editorRef.get().runOnOffscreenThread(renderCallable);
        }
    }

    /**
     * Shared by the render timer and refresh, so both paths render in the same way.
     */
    public final Callable<Object> renderCallable = new Callable<Object>() {
        @Override
        public Object call() {
            // Checked again because the call runs later, on the offscreen thread, and release may
            // happen in between.
            if (!isReleased()) {
                editorRef.get().coreApplication.actionRender();
            }
            return 0;
        }
    };

    /**
     * Returns false and changes nothing when the config or its container is null. It throws when
     * the container is neither a Fragment nor an Activity, and the container must also implement
     * EditChangeCallback. statusController and viewController must be set before this is called.
     */
    public final boolean initView(Context context, ConfigHolder playerConfig, Object container) {
        if (playerConfig == null || playerConfig.container == null) {
            return false;
        }
        this.playerConfig = playerConfig;
        // The surface always requests 8 bits per RGBA channel, and only the depth buffer size
        // comes from the config.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.redBits = 8;
        config.greenBits = 8;
        config.blueBits = 8;
        config.alphaBits = 8;
        config.depthBits = playerConfig.depthBits;
        config.useImmersiveMode = playerConfig.immersive;
        config.touchEventHelper = new GlViewTouchEventHelper(context);
        View view;
        if (container instanceof Fragment) {
            MTMVCoreApplication coreApp = statusController.coreApp;
            AndroidFragmentApplication fragmentApp = new AndroidFragmentApplication();
            Fragment fragment = (Fragment) container;
            Reference<?> fragmentRef = fragmentApp.fragmentRef;
            // Refuses to bind a backend that is still tied to a live fragment.
            if (fragmentRef != null && fragmentRef.get() != null) {
                throw new IllegalStateException("AndroidApplication2 has been attached to a fragment, Please detach last one first.");
            }
            ((EditChangeCallback) fragment).bindBackend(fragmentApp);
            fragmentApp.fragmentRef = new WeakReference<>(fragment);
            fragmentApp.coreApplication = coreApp;
            // A default HostOptions is used when the configuration has no resolution strategy.
            HostOptions strategy = config.resolutionStrategy;
            fragmentApp.graphics = new AndroidGraphics(fragmentApp, config,
                    strategy == null ? new HostOptions() : strategy, coreApp);
            new Handler();
            // Immersive flags are set by reflection. A failure is logged only when logLevel is at
            // least 2, and setup carries on either way.
            if (config.useImmersiveMode) {
                try {
                    View glView = fragmentApp.graphics.view;
                    // immersive sticky full-screen flags
                    View.class.getMethod("setSystemUiVisibility", int.class).invoke(glView, 5894);
                } catch (Exception e) {
                    if (fragmentApp.logLevel >= 2) {
                        Logger.d("AndroidFragmentApplication",
                                "Failed to setup immersive mode, a throwable has occurred.", e);
                    }
                }
            }
            if (config.useImmersiveMode) {
                try {
                    // The visibility listener is created and bound reflectively, so a failure here
                    // is only logged, the same way as above.
                    Object listener = AndroidVisibilityListener.class.newInstance();
                    AndroidVisibilityListener.class
                            .getDeclaredMethod("createListener", AndroidApplicationBase.class)
                            .invoke(listener, fragmentApp);
                } catch (Exception e) {
                    if (fragmentApp.logLevel >= 2) {
                        Logger.d("AndroidFragmentApplication", "Failed to create AndroidVisibilityListener", e);
                    }
                }
            }
            view = fragmentApp.graphics.view;
            platformApp = fragmentApp;
        } else {
            // Any container other than a Fragment or an Activity ends initialization here, after
            // the config has already been stored.
            if (!(container instanceof Activity)) {
                throw new RuntimeException("cannot initView, component is not valid:" + container);
            }
            MTMVCoreApplication coreApp = statusController.coreApp;
            AndroidActivityApplication activityApp = new AndroidActivityApplication();
            Activity activity = (Activity) container;
            Reference<?> activityRef = activityApp.activityRef;
            if (activityRef != null && activityRef.get() != null) {
                throw new IllegalStateException("AndroidApplication has been attached to a activity, Please detach last one first.");
            }
            ((EditChangeCallback) activity).bindBackend(activityApp);
            activityApp.activityRef = new WeakReference<>(activity);
            activityApp.coreApplication = coreApp;
            HostOptions strategy = config.resolutionStrategy;
            activityApp.graphics = new AndroidGraphics(activityApp, config,
                    strategy == null ? new HostOptions() : strategy, coreApp);
            ((Activity) activityApp.activityRef.get()).getFilesDir();
            new Handler();
            // The Activity backend keeps the immersive flag itself. Here the flags go on the
            // window's decor view, while the fragment branch sets them on the GL view.
            activityApp.useImmersiveMode = config.useImmersiveMode;
            if (activityApp.useImmersiveMode) {
                View decorView = ((Activity) activityApp.activityRef.get()).getWindow().getDecorView();
                try {
                    // immersive sticky full-screen flags
                    View.class.getMethod("setSystemUiVisibility", int.class).invoke(decorView, 5894);
                } catch (Exception e) {
                    // Failures are reported through the backend's error method and do not stop
                    // setup.
                    activityApp.error("AndroidApplication", "Can't set immersive mode", e);
                }
            }
            if (activityApp.useImmersiveMode) {
                try {
                    Object listener = AndroidVisibilityListener.class.newInstance();
                    AndroidVisibilityListener.class
                            .getDeclaredMethod("createListener", AndroidApplicationBase.class)
                            .invoke(listener, activityApp);
                } catch (Exception e) {
                    activityApp.error("AndroidApplication", "Failed to create AndroidVisibilityListener", e);
                }
            }
            view = activityApp.graphics.view;
            platformApp = activityApp;
        }
        // Only the first three entries of the parsed array are passed to the core's background
        // color.
        int[] colors = ColorUtils2.parseColors(playerConfig.backgroundColor);
        statusController.coreApp.setBackgroundColor(colors[0], colors[1], colors[2]);
        PlayerViewController controller = viewController;
        // Fails here with a NullPointerException when no view controller was supplied.
        Objects.requireNonNull(controller);
        // Builds root → centered FrameLayout → GL view, with the cover image added last so it
        // draws above the GL view.
        controller.containerView = new FrameLayout(context);
        controller.containerView.setTag("VIEW_TAG_GL_VIEW_CONTAINER");
        controller.coverView = new ImageView(context);
        controller.glView = view;
        view.setTag("VIEW_TAG_GL_VIEW");
        ViewGroup root = playerConfig.container;
        // Clears the root, so any view left from an earlier initView is discarded.
        root.removeAllViews();
        root.addView(controller.containerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The cast holds only when the root container produces FrameLayout.LayoutParams for its
        // children, as a FrameLayout does.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) controller.containerView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        controller.containerView.setLayoutParams(params);
        controller.containerView.addView(controller.glView);
        controller.containerView.addView(controller.coverView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String color = playerConfig.backgroundColor;
        // Checked only after the view tree is built, so a bad color throws while the views stay
        // attached. The value must be exactly nine characters starting with '#', for example
        // "#11223344".
        if (TextUtils.isEmpty(color) || color.length() != 9 || color.charAt(0) != '#') {
            throw new RuntimeException("Unknown color:" + color);
        }
        // #RRGGBBAA to #AARRGGBB
        String coverColor = "#" + color.substring(7, 9) + color.substring(1, 3) + color.substring(3, 5) + color.substring(5, 7);
        controller.coverView.setBackgroundColor(Color.parseColor(coverColor));
        // The cover view starts hidden.
        controller.coverView.setVisibility(View.GONE);
        GarsaRioLogger.logDebug("PlayerViewController", "initPlayerView");
        // apply init config
        applyConfig();
        return true;
    }

    /**
     * Does nothing once disposed or when no view config is held, for example after release. The
     * MTMVConfig setters are static, so the values apply to the whole process and not just to this
     * player.
     */
    public final void applyConfig() {
        if (isDisposed()) {
            return;
        }
        if (!hasView()) {
            return;
        }
        MTMVConfig.setMTLayerMoveAdsorb(playerConfig.moveAdsorb, playerConfig.moveAdsorbThreshold, playerConfig.moveAdsorbSpacing);
        MTMVConfig.setMTLayerAdsorbDatumLines(playerConfig.moveDatumLines);
        MTMVConfig.setMTLayerRotateAdsorb(playerConfig.rotateAdsorb, playerConfig.rotateAdsorbThreshold, playerConfig.rotateAdsorbStep);
        MTMVConfig.setMTLayerAdsorbDatumAngles(playerConfig.rotateDatumAngles);
        MTMVConfig.setMTLayerMarginAdsorb(playerConfig.marginAdsorb, playerConfig.marginAdsorbThreshold, playerConfig.marginAdsorbSpacing);
        MTMVConfig.setMTLayerMarginAdsorbDatumLines(playerConfig.marginDatumLines);

        // Flags are cleared before the config's list is added, so repeated calls do not pile up
        // flags from earlier configs.
        MTMVConfig.removeTouchEventFlags();

        Objects.requireNonNull(playerConfig);
        if (!isDisposed() && hasView()) {
            // enable touch handling on the GL view
            Object app = platformApp;
            // Touch input is enabled on whichever backend initView created; any other backend type
            // is left as it is.
            if (app instanceof AndroidActivityApplication) {
                AndroidGraphics graphics = ((AndroidActivityApplication) app).graphics;
                if (graphics != null) {
                    graphics.input.touchEnabled = true;
                }
            } else if (app instanceof AndroidFragmentApplication) {
                AndroidGraphics graphics = ((AndroidFragmentApplication) app).graphics;
                if (graphics != null) {
                    graphics.input.touchEnabled = true;
                }
            }
        }

        String[] flags = playerConfig.touchEventFlags;
        // A null or empty array leaves no touch flags registered after the clear above.
        if (flags != null && flags.length != 0) {
            for (String flag : flags) {
                MTMVConfig.addTouchEventFlag(flag);
            }
        }
    }

    /**
     * Any state other than 8 (the state the log calls stop) is stopped first, which also stops the
     * progress timer. Both timers start as soon as preparation is requested, without waiting for
     * onPrepared.
     */
    public final void prepare() {
        if (getPlayer().getState() != 8) {
            GarsaRioLogger.logDebug("MTGarsaRioPlayer", "call prepare, state is not stop, state:" + getPlayer().getState() + ", stop now");
            stopPlayer();
        }

        unlocked = true;
        getPlayer().prepareAsync(0L);
        // applyTimeLine clears the player's listeners while it sets the timeline up; they hear it again from here.
        setListeners(true);
        startProgressTimer();
        startRenderTimer();
    }

    /**
     * Does nothing while renderTimer is null. Stopping before attaching means a running timer is
     * restarted rather than started twice, and it uses the same interval as the progress timer.
     */
    public final void startRenderTimer() {
        synchronized (renderTimerLock) {
            if (renderTimer != null) {
                GarsaRioLogger.logDebug("MTGarsaRioPlayer", "startScheduleRenderTimer " + renderHandler);
                stopRenderTimer();
                renderTimer.attach(renderHandler);
                renderTimer.interval = getEditor().clipRegistry.progressInterval;
                renderTimer.start();
            }
        }
    }

    public final void stopRenderTimer() {
        synchronized (renderTimerLock) {
            PollingTimer timer = renderTimer;
            if (timer != null) {
                timer.stop();
                GarsaRioLogger.logDebug("MTGarsaRioPlayer", "stopScheduleRenderTimer");
            }
        }
    }

    /**
     * stopTimers runs first, so listeners get onStop and then onResume below. The timer type is
     * picked from the media status at this moment: SAVE gets a save-progress task and any other
     * status a preview task. A later status change takes effect only at the next start. The
     * notification loops run outside the lock.
     */
    public final void startProgressTimer() {
        synchronized (timerLock) {
            GarsaRioLogger.logDebug("MTGarsaRioPlayer", "startScheduleProgressTimer");
            stopTimers();

            MTMediaStatus status = statusController.mediaStatus;
            ProgressTimerTask task;
            if (status == MTMediaStatus.SAVE) {
                task = new SaveProgressTimerTask(timerLock, getEditor(), status);
            } else {
                task = new PreviewProgressTask(timerLock, getEditor(), status);
            }
            progressTimer = task;
            task.attach(scheduleHandler);
            progressTimer.interval = getEditor().clipRegistry.progressInterval;
            progressTimer.start();
            GarsaRioLogger.logInfo("MTGarsaRioPlayer", "start a ScheduleTimer timetask," + status.name());
        }

        for (EditAction audio : editorRef.get().managers.values()) {
            audio.onPause();
        }

        for (EditorCallback listener : statusController.listeners) {
            listener.onResume();
        }
    }

    @Override
    public final void videoEditorProgressBegan(MTMVVideoEditor editor) {
        GarsaRioLogger.logDebug("MTGarsaRioPlayer", "videoEditorProgressBegan");
    }

    @Override
    public final void videoEditorProgressChanged(MTMVVideoEditor editor, double progress, double length) {
        // Both values are scaled by 100 and truncated; for example, progress 12.345 gives 1234 and
        // length 60.0 gives 6000.
        long progress2 = (long) (progress * 100.0);
        long length2 = (long) (length * 100.0);
        EditorState helper = eventHelper;
        // A single task object is reused and its fields are overwritten on each call, so posts
        // that queue up before they run all see the latest values.
        if (helper.editProgressTask == null) {
            helper.editProgressTask = helper.new EditProgressTask();
        }
        EditorState.EditProgressTask task = helper.editProgressTask;
        task.progress = progress2;
        task.total = length2;
        ThreadUtils.post(task);
    }

    @Override
    public final void videoEditorProgressCanceled(MTMVVideoEditor editor) {
        // ignored
    }

    @Override
    public final void videoEditorProgressEnded(MTMVVideoEditor editor) {
        // ignored
    }

    @Override
    public final void notifyEditFailed(MTMVVideoEditor editor, double progress, double length) {
        // ignored
    }

    public final void postPlayerInfo() {
        EditorState helper = eventHelper;
        if (helper != null) {
            // The info task is created on first use and reused after that; with no eventHelper,
            // nothing is posted.
            if (helper.playerInfoTask == null) {
                helper.playerInfoTask = new PlayerInfoTask(helper);
            }
            ThreadUtils.post(helper.playerInfoTask);
        }
    }

    /** The player's play state changes (MTMVPlayer.OnInfoListener), and the progress timer's completion, to the listeners. */
    @Override
    public final void dispatchStatus(MTMediaPlayerStatus status) {
        EditorState helper = eventHelper;
        // With no eventHelper the status is dropped.
        if (helper != null) {
            helper.sendStatus(status);
        }
    }

    /** The player ran to its end: the progress timer says what that means (a preview's OnComplete). */
    @Override
    public final void onCompletion() {
        ProgressTimerTask timer = progressTimer;
        // With no running progress timer, for example after stopTimers, completion has no effect.
        if (timer != null) {
            timer.seekToStartIfNeeded();
        }
    }

    /**
     * Stops and drops only the progress timer, and leaves the render timer running. The manager
     * and listener notifications below run even when no timer was active.
     */
    public final void stopTimers() {
        synchronized (timerLock) {
            ProgressTimerTask timer = progressTimer;
            if (timer != null) {
                timer.stop();
                progressTimer = null;
                GarsaRioLogger.logDebug("MTGarsaRioPlayer", "set TimerTask to null");
            }
        }
        for (EditAction audio : editorRef.get().managers.values()) {
            audio.onResume();
        }
        for (EditorCallback callback : statusController.listeners) {
            callback.onStop();
        }
    }

    /**
     * Returns at once: the Composer built from the size and callback runs later on the core
     * application's offscreen thread.
     */
    public final void renderOffscreen(int width, int height, RenderCallback callback) {
        EditorBase editor = getEditor();
        Composer task = new Composer(this, callback, width, height);
        editor.coreApplication.runRunnableInOffscreenThread(task);
    }

    /**
     * Tears down in order: views, progress and render timers, the player, stored config and
     * backend, then helper bitmaps and listener lists. viewController and eventHelper must be
     * non-null, and the player must still be reachable because stopPlayer goes through getPlayer,
     * which throws once disposed.
     */
    public final void release() {
        PlayerViewController controller = viewController;
        View glView = controller.glView;
        if (glView != null) {
            // A surface host is paused while a texture host is released; other view types are only
            // dropped.
            if (glView instanceof GlSurfaceHost) {
                ((GlSurfaceHost) glView).onPause();
            } else if (glView instanceof GlTextureHost) {
                ((GlTextureHost) glView).release();
            }
            controller.glView = null;
        }
        if (controller.containerView != null) {
            controller.containerView = null;
        }
        ImageView coverView = controller.coverView;
        if (coverView != null) {
            coverView.setImageBitmap(null);
            controller.coverView = null;
        }
        GarsaRioLogger.logDebug("PlayerViewController", "release");
        stopTimers();
        stopRenderTimer();
        stopPlayer();
        if (pendingCallback != null) {
            pendingCallback = null;
        }
        if (playerConfig != null) {
            playerConfig = null;
        }
        // Clearing playerConfig above makes hasView false, so applyConfig becomes a no-op from
        // here on.
        initialized = false;
        if (platformApp != null) {
            platformApp = null;
        }
        EditorState helper = eventHelper;
        EditorState.CurrentFrameTask currentFrameTask = helper.currentFrameTask;
        if (currentFrameTask != null) {
            Bitmap bitmap = currentFrameTask.bitmap;
            // Bitmaps are recycled only when not yet recycled, and the field is then nulled so a
            // second release skips them.
            if (bitmap != null && !bitmap.isRecycled()) {
                currentFrameTask.bitmap.recycle();
                currentFrameTask.bitmap = null;
            }
        }
        EditorState.VideoFrameTask videoFrameTask = helper.videoFrameTask;
        if (videoFrameTask != null) {
            Bitmap bitmap = videoFrameTask.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                videoFrameTask.bitmap.recycle();
                videoFrameTask.bitmap = null;
            }
        }
        ArrayList<?> optListeners = helper.optListeners;
        if (optListeners != null && !optListeners.isEmpty()) {
            helper.optListeners.clear();
            GarsaRioLogger.logDebug("EventHelper", "clearMediaOptListeners");
        }
        ArrayList<?> playerListeners = helper.playerListeners;
        if (playerListeners != null && !playerListeners.isEmpty()) {
            helper.playerListeners.clear();
            GarsaRioLogger.logDebug("EventHelper", "clearMTMediaPlayerListener");
        }
        ArrayList<?> effectEventListeners = helper.effectEventListeners;
        if (effectEventListeners != null && !effectEventListeners.isEmpty()) {
            helper.effectEventListeners.clear();
            GarsaRioLogger.logDebug("EventHelper", "clearMediaEffectEventListener");
        }
        ArrayList<?> getFrameListeners = helper.getFrameListeners;
        if (getFrameListeners != null && !getFrameListeners.isEmpty()) {
            helper.getFrameListeners.clear();
            GarsaRioLogger.logDebug("EventHelper", "clearMediaGetFrameListener");
        }
        if (helper.callback != null) {
            helper.callback = null;
        }
        GarsaRioLogger.logInfo("MTGarsaRioPlayer", "onDestroy");
    }

    /**
     * All six player listeners and the core's weak track listener are switched together, so the
     * player never has only some of them set.
     */
    public final void setListeners(boolean enable) {
        MTMVPlayer player = getPlayer();
        player.setOnSaveInfoListener(enable? this: null);
        player.setOnCompletionListener(enable? this: null);
        player.setOnErrorListener(enable? this: null);
        player.setOnInfoListener(enable? this: null);
        player.setOnSeekCompleteListener(enable? this: null);
        player.setOnPreparedListener(enable? this: null);
        statusController.coreApp.setWeakEventListener(enable? this: null);
    }

    public final long getMainTrackDuration2() {
        return getEditor().getTimeline().getMainTrackDuration();
    }

    public final long getDuration3() {
        return getEditor().getTimeline().getDuration();
    }

    /**
     * Clamps the player position to the timeline length; for example, duration 5000 and position
     * 5020 give 5000.
     */
    public final long getCurrentPosition2() {
        long duration = getDuration3();
        long currentPos = getPlayer().getCurrentPosition();
        if (currentPos > duration) {
            return duration;
        } else {
            return currentPos;
        }
    }

    /**
     * Returns -1 when released, 1 when the player reports it is locked, and 2 otherwise.
     */
    public final int getLockState() {
        if (isReleased()) {
            return -1;
        }
        MTMVPlayer player = playerRef.get();
        if (player.islockPlayer()) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Must not run on the offscreen (GL) thread. unlocked is cleared before that check, so a throw
     * leaves it false. A lock result of 0 means success. On failure, the render timer and the
     * progress timer both restart.
     */
    public final boolean lockPlayer() {
        unlocked = false;
        MTMVPlayer player = getPlayer();
        if (statusController.coreApp.isInOffscreenThread()) {
            throw new RuntimeException("cannot call this method in GL thread");
        } else {
            GarsaRioLogger.logPlayer("call lock");
            // Only the progress timer is stopped before locking; the render timer keeps polling.
            stopTimers();
            int lockResult = player.lockPlayer();
            boolean result = lockResult == 0;
            if (!result) {
                GarsaRioLogger.logWarning("MTGarsaRioPlayer", "LOCK FAILED, " + lockResult + "," + ObjectUtils.getStackTraceString());
                unlocked = true;
                startRenderTimer();
                startProgressTimer();
            }
            return result;
        }
    }

    /**
     * unlocked is set before the GL-thread check, so a throw leaves it true. Success restarts only
     * the progress timer. Failure resets the flag and stops the progress timer, and a result of 0
     * means success.
     */
    public final boolean unlockPlayer() {
        unlocked = true;
        MTMVPlayer player = getPlayer();
        if (statusController.coreApp.isInOffscreenThread()) {
            throw new RuntimeException("cannot call this method in GL thread");
        }
        GarsaRioLogger.logPlayer("call unlock");
        int unlockResult = player.unlockPlayer();
        boolean result = unlockResult == 0;
        if (!result) {
            unlocked = false;
            stopTimers();
            GarsaRioLogger.logWarning("MTGarsaRioPlayer", "UNLOCK FAILED, " + unlockResult + "," + ObjectUtils.getStackTraceString());
        } else {
            startProgressTimer();
        }
        return result;
    }

    public final boolean isPlaying2() {
        return getPlayer().isPlaying();
    }

    /**
     * Allowed only while the status is INIT, PREVIEW or SAVE; the status becomes SAVE or PREVIEW
     * to match. Running timers are not restarted, so the save or preview timer type changes at the
     * next startProgressTimer, such as the one that saveVideo's prepare call makes.
     */
    public final void setSaveMode2(boolean saveMode) {

        GarsaRioLogger.logInfo("MTGarsaRioPlayer", "begin setSaveMode");

        if (isReleased()) {
            GarsaRioLogger.logWarning("MTGarsaRioPlayer", "cannot set save mode, is release:" + saveMode);
        } else {
            if (statusController.checkStatus(true, new MTMediaStatus[]{MTMediaStatus.INIT, MTMediaStatus.PREVIEW, MTMediaStatus.SAVE})) {
                getPlayer().setSaveMode(saveMode);
                statusController.setStatus(saveMode ? MTMediaStatus.SAVE : MTMediaStatus.PREVIEW);
                GarsaRioLogger.logInfo("MTGarsaRioPlayer", "setSaveMode complete");
            } else {
                GarsaRioLogger.logError("MTGarsaRioPlayer", "cannot set save mode, isSaveMode:" + saveMode);
            }
        }
    }

    /**
     * Does nothing once disposed. It writes the encoder settings to MTMVConfig, sets the path and
     * timeline, then prepares and starts the player, so the save runs as playback. The media
     * status should already be SAVE for the save progress timer to be chosen.
     */
    public final void saveVideo(String path) {
        if (!isDisposed()) {
            MTMVPlayer player = getPlayer();
            GarsaRioLogger.logInfo("MTGarsaRioPlayer", "prepare to save video, path:" + path);
            long startTime = System.currentTimeMillis();
            MTMVTimeLine timeLine = this.getEditor().getTimeline();
            SaveConfig saveConfig = this.getEditor().clipRegistry;
            long outputBitrate = saveConfig.videoBitrate;
            long outputWidth = saveConfig.outputWidth;
            long outputHeight = saveConfig.outputHeight;
            int outputFrameRate = saveConfig.frameRate;
            if (outputBitrate == -1L) {
                // A bitrate of -1 means derive it: width × height × frame rate × 0.25; for
                // example, 1280 × 720 × 30 × 0.25 = 6,912,000.
                outputBitrate = (long) (outputWidth * outputHeight * outputFrameRate * 0.25F);
            }

            MTMVConfig.setVideoOutputFrameRate(outputFrameRate);
            MTMVConfig.setVideoOutputBitrate(outputBitrate);

            int videoCodec = saveConfig.videoCodec;
            // A codec, profile or audio bitrate of -1 leaves the earlier MTMVConfig value, which
            // is process-wide, in place.
            if (videoCodec != -1) {
                MTMVConfig.setVideoOutputCodec(videoCodec);
            }

            int videoProfile = saveConfig.videoProfile;
            if (videoProfile != -1) {
                MTMVConfig.setVideoOutputProfile(videoProfile);
            }

            GarsaRioLogger.logDebug("MTGarsaRioPlayer", "doSave " + outputWidth + "," + outputHeight + "," + outputBitrate);
            long audioOutputBitrate = saveConfig.audioBitrate;
            if (audioOutputBitrate != -1L) {
                MTMVConfig.setAudioOutputBitrate(audioOutputBitrate);
                GarsaRioLogger.logDebug("MTGarsaRioPlayer", "doSave, AudioOutputBitrate:" + audioOutputBitrate);
            }

            saveConfig.prepare();
            player.setVideSavePath(path);
            player.setTimeLine(timeLine);
            // preparedTime is taken before prepare and startPlayback, and both timestamps are
            // written to the record only after playback has started.
            long preparedTime = System.currentTimeMillis();
            prepare();
            startPlayback();
            SaveTimeRecord record = saveTimeRecord;
            record.reset();
            record.startTime = startTime;
            timeLine.getDuration();
            record.preparedTime = preparedTime;
            System.currentTimeMillis();
            GarsaRioLogger.logInfo("MTGarsaRioPlayer", "save video now, path:" + path);
        }
    }

    /**
     * Dropped once disposed or when there is no eventHelper. One ErrorTask is reused, so a second
     * error posted before the first runs overwrites what and extra.
     */
    public final void notifyError(int what, int extra) {
        if (isDisposed()) {
            return;
        }
        GarsaRioLogger.logWarning("MTGarsaRioPlayer", "onError " + what + "," + extra + "," + statusController.mediaStatus.name());
        EditorState helper = eventHelper;
        if (helper != null) {
            if (helper.errorTask == null) {
                helper.errorTask = helper.new ErrorTask();
            }
            EditorState.ErrorTask task = helper.errorTask;
            task.what = what;
            task.extra = extra;
            ThreadUtils.post(task);
        }
    }

    /**
     * The timer is disabled before the player pauses, but it stays attached; startPlayback enables
     * it again.
     */
    public final void pause2() {
        ProgressTimerTask timer = progressTimer;
        if (timer != null) {
            timer.setEnabled(false);
        }
        getPlayer().pause();
    }

    public final void seekTo2(long time) {
        getPlayer().seekTo(time, true);
    }

    /**
     * The timer is reset before start and enabled after it. Without a timer, for example before
     * prepare, only the player is started.
     */
    public final void startPlayback() {
        MTMVPlayer player = this.getPlayer();

        if (progressTimer != null) {
            progressTimer.reset();
        }

        player.start();
        if (progressTimer != null) {
            progressTimer.setEnabled(true);
        }

    }

    /**
     * Stops synchronously on the calling thread with player.stop().
     */
    public final void stopPlayer() {
        stopWithCallback(true, null);
    }

    /**
     * Allowed only in SAVE status. The player is stopped with stopAndRelease(false) on a pool
     * thread, and r then runs on that same thread.
     */
    public final void stopSave(Runnable r) {
        if (!statusController.checkStatus(true, new MTMediaStatus[]{MTMediaStatus.SAVE})) {
            GarsaRioLogger.logError("MTGarsaRioPlayer", "cannot stop save");
        } else {
            GarsaRioLogger.logInfo("MTGarsaRioPlayer", "prepare stopSave");
            stopWithCallback(false, r);
        }
    }

    /**
     * Returns at once in state 8, and the callback then never runs. Otherwise timers stop first,
     * and the stop runs inline or, when a callback is given, on the shared ThreadUtils pool. The
     * final log line is written before an async stop finishes.
     */
    public final void stopWithCallback(final boolean stopPlayer, final Runnable callback) {
        final MTMVPlayer player = getPlayer();
        if (player.getState() == 8) {
            return;
        } else {
            GarsaRioLogger.logDebug("MTGarsaRioPlayer", "call stop");
            unlocked = false;
            stopTimers();
            if (callback != null) {
                NamedRunnable stopTask = new NamedRunnable("stopSave") {
                    @Override
                    public final void execute() {
                        stopPlayerInstance(stopPlayer, player);
                        callback.run();
                        GarsaRioLogger.logDebug("MTGarsaRioPlayer", "async stop complete");
                    }
                };
                int poolSize = ThreadUtils.poolSize;
                // Creates the shared pool lazily: core and max size are both poolSize, idle
                // threads are kept 30 seconds, and tasks wait in a priority queue ordered by
                // TaskComparator.
                if (ThreadUtils.executor == null) {
                    int corePoolSize = ThreadUtils.poolSize;
                    TimeUnit unit = TimeUnit.SECONDS;
                    TaskComparator comparator = new TaskComparator<>();
                    PriorityBlockingQueue queue = new PriorityBlockingQueue<>(10, comparator);
                    if (ThreadUtils.threadFactory == null) {
                        ThreadUtils.threadFactory = new ThreadUtils.PoolThreadFactory();
                    }
                    ThreadUtils.PoolThreadFactory factory = ThreadUtils.threadFactory;
                    ThreadUtils.executor = new ThreadPoolExecutor(corePoolSize, corePoolSize, 30L, unit, queue, factory);
                }
                ThreadPoolExecutor executor = ThreadUtils.executor;
                if (executor != null) {
                    try {
                        // If the pool rejects the task, the error is only logged, and neither the
                        // stop nor the callback happens.
                        executor.execute(stopTask);
                    } catch (Exception e) {
                        GarsaRioLogger.logError("ThreadUtils", "execute: e:" + e.toString());
                    }
                }
            } else {
                stopPlayerInstance(stopPlayer, player);
            }

            GarsaRioLogger.logInfo("MTGarsaRioPlayer", "stop complete");
        }
    }

    /**
     * State 8 is checked again because an async run can start after another stop already finished.
     * true calls stop(); false calls stopAndRelease(false).
     */
    public final void stopPlayerInstance(boolean stopPlayer, MTMVPlayer player) {
        if (player.getState() == 8) {
            return;
        }

        if (!stopPlayer) {
            player.stopAndRelease(false);
        } else {
            player.stop();
        }

        GarsaRioLogger.logInfo("MTGarsaRioPlayer", "stop complete");
    }

    public final boolean isReleased() {
        // isDisposed is evaluated first, so editorRef.get() is non-null by the time clipRegistry is
        // read.
        return isDisposed() || editorRef.get().clipRegistry == null;
    }

    /** Prepared and not stopped since (the AR manager edits a prepared player's timeline only). */
    public final boolean isPrepared() {
        if (isDisposed()) {
            return false;
        }
        // The three states accepted here are prepared, started and paused.
        int state = playerRef.get().getState();
        return state == MTMVPlayer.STATE_PREPARED || state == MTMVPlayer.STATE_STARTED || state == MTMVPlayer.STATE_PAUSED;
    }

    /** Renders the present timeline once more (after a track left it), on the editor's offscreen thread. */
    public final void refresh() {
        if (!isReleased()) {
            editorRef.get().runOnOffscreenThread(renderCallable);
        }
    }

    /**
     * playerConfig is set by initView and cleared by release, so it marks whether a view setup is
     * live.
     */
    public final boolean hasView() {
        return playerConfig != null;
    }

    /**
     * True when the player or editor reference is missing or cleared, or when statusController or
     * eventHelper is null.
     */
    public final boolean isDisposed() {
        if (playerRef != null && playerRef.get() != null) {
            return editorRef == null || editorRef.get() == null || statusController == null || eventHelper == null;
        } else {
            return true;
        }
    }

    /**
     * Throws instead of returning null, so callers that may run after release should check
     * isDisposed first.
     */
    public final MTMVPlayer getPlayer() {
        if (isDisposed()) {
            throw new RuntimeException("cannot get mtmvplayer, mtmvcore is dispose");
        } else {
            return playerRef.get();
        }
    }

    public final MediaEditor getEditor() {
        if (isDisposed()) {
            throw new RuntimeException("cannot get editor, mtmvcore is dispose");
        } else {
            return editorRef.get();
        }
    }

    /**
     * Managers and listeners hear every track event. Then, through the helper: defineType 4 with
     * updateType 0 becomes a render-once-end status; other events are posted as a task only when
     * player listeners exist or updateType is 17.
     */
    @Override
    public final void onEvent(MTITrack track, int defineType, int updateType, int extra) {
        if (isReleased()) {
            return;
        }
        if (isDisposed()) {
            return;
        }

        for (EditAction action : editorRef.get().managers.values()) {
            action.onResize(defineType, updateType);
        }

        for (EditorCallback listener : statusController.listeners) {
            listener.onTrackUpdated(track, defineType, updateType, extra);
        }
        EditorState helper = eventHelper;
        MTGarsaRioPlayer owner = helper.player;
        // Checks the player that the helper itself refers to, which may differ from this instance.
        if (owner == null || owner.isReleased() || helper.player.isDisposed()) {
            return;
        }
        if (defineType == 4 && updateType == 0) {
            helper.sendStatus(MTMediaPlayerStatus.MTMediaPlayerRenderOnceEnd);
        } else if (helper.hasPlayerListeners() || updateType == 17) {
            int trackId = -1;
            if (track != null) {
                trackId = track.getTrackID();
            } else if (updateType == 31) {
                trackId = MTMVConfig.getSelectedListenerTrackID();
            }

            // Tasks come from the helper's pool, and a new one is built only when the pool returns
            // null.
            EditorState.TrackEventTask task = helper.trackEventPool.acquire();
            if (task == null) {
                task = helper.new TrackEventTask();
            }
            task.trackId = trackId;
            task.track = track;
            task.defineType = defineType;
            task.updateType = updateType;
            task.extra = extra;
            ThreadUtils.post(task);
        }
    }

    /**
     * Declares no members; pendingCallback of this type is only cleared, in release.
     */
    public interface PlayerCallback {
    }
}
