/*
 * Relays seventeen player lifecycle events, each through a final method, so subclasses cannot
 * change the relay. Every method reads the enclosing helper's listener once at call time and skips
 * the call when it is null. Otherwise it invokes the same-named method with the arguments
 * unchanged, so positions, durations and sizes keep whatever units the player reports. Nothing is
 * caught here: an exception thrown by the target listener travels back to whoever raised the
 * event.
 */
package app.garsario.listeners;

import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus;
import com.renvozo.media.mtmvcore.MTPerformanceData;
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper;

import events.LifecycleListener;

/**
 * Forwards every lifecycle callback to the listener held by the outer GarsaRioHelper, with
 * arguments in the same order. Only a GarsaRioHelper.GarsaRioPlayerListener subclass passes the
 * cast; any other subclass throws ClassCastException at the first callback.
 */
public abstract class PlayerListenerForwarder implements LifecycleListener {
    @Override
    public final void onAudioFrame(int index, long position, long duration) {
        // The field is copied to a local once, so the null check and the call see the same
        // reference even if the field changes in between.
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onAudioFrame(index, position, duration);
        }
    }

    @Override
    public final void onBufferingUpdate(long progress, long duration) {
        // progress and duration pass straight through; no ratio is computed here, and a zero
        // duration reaches the target as is.
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onBufferingUpdate(progress, duration);
        }
    }

    /**
     * An event raised while no listener is set is dropped, not queued, so a listener attached
     * later never sees it.
     */
    @Override
    public final void onCompletion() {
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onCompletion();
        }
    }

    @Override
    public final void onError(int what, int extra) {
        // what and extra are passed on unchanged; with no listener set, the error is neither
        // logged nor rethrown.
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onError(what, extra);
        }
    }

    @Override
    public final void onPause() {
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onPause();
        }
    }

    /**
     * The performance data reference is passed on, so the target receives the same instance the
     * caller supplied.
     */
    @Override
    public final void onPerformanceData(MTPerformanceData performanceData) {
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onPerformanceData(performanceData);
        }
    }

    @Override
    public final void onProgress(long position, long duration) {
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onProgress(position, duration);
        }
    }

    /**
     * Relaying release leaves the helper's listener field as it is; nothing in this class clears
     * it.
     */
    @Override
    public final void onRelease() {
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onRelease();
        }
    }

    /**
     * Resize and video-size change both carry width and height but map to separate target methods,
     * which keeps the two events apart.
     */
    @Override
    public final void onResize(int width, int height) {
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onResize(width, height);
        }
    }

    @Override
    public final void onSeekComplete() {
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onSeekComplete();
        }
    }

    /**
     * speed and isFilter keep their order; speed is not range-checked, so zero or negative values
     * reach the target as given.
     */
    @Override
    public final void onSpeedChanged(float speed, boolean isFilter) {
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onSpeedChanged(speed, isFilter);
        }
    }

    @Override
    public final void onStart() {
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
    }

    @Override
    public final void onStatusChanged(MTMediaPlayerStatus status) {
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onStatusChanged(status);
        }
    }

    @Override
    public final void onStop() {
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onStop();
        }
    }

    @Override
    public final void onTimelineUpdate(long currentTime, long startSeek, long endSeek, long totalTime) {
        // The four timeline values go through in the same order; swapping any two would hand the
        // target a wrong position or seek bound.
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onTimelineUpdate(currentTime, startSeek, endSeek, totalTime);
        }
    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public final void onPrepared() {
        LifecycleListener lifecycleListener = ((GarsaRioHelper.GarsaRioPlayerListener) this).this$0.listener;
        if (lifecycleListener != null) {
            lifecycleListener.onPrepared();
        }
    }
}
