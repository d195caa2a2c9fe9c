package app.garsario.listeners;

import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus;

import java.util.List;

import events.ClipListener;
import events.FrameListener;
import events.LifecycleListener;
import events.PlaybackListener;
import events.PlayerListener;

/**
 * Joins all five listener types so a single object can receive every callback, and adds setClips
 * and setSpeed. A method that several parents declare needs only one implementation.
 */
public interface GarsaRioListener extends LifecycleListener, PlayerListener, FrameListener, PlaybackListener, ClipListener {
    void setClips(List<BodyInfo> list);

    void setSpeed(float speed);

    /** A save wrote its file (called by GarsaRioHelper when the save ends). */
    default void onPlayerSaveComplete() {}

    /** A save was stopped before it ended (GarsaRioHelper.stopSaving). */
    default void onPlayerSaveCancel() {}

    /** A save ended without its file; errorCode is the player's save error. */
    default void onPlayerSaveError(int errorType, int errorCode) {}

    /**
     * These redeclarations keep the inherited signatures and change no behaviour.
     */
    @Override
    void onBufferingUpdate(long progress, long duration);

    @Override
    void onCompletion();

    @Override
    void onError(int what, int extra);

    @Override
    void onMessage(int index, String arg, int what, int extra);

    @Override
    void onPause();

    @Override
    void onPrepared();

    @Override
    void onProgress(long position, long duration);

    @Override
    void onSeekComplete();

    @Override
    void onStart();

    @Override
    void onStatusChanged(MTMediaPlayerStatus status);

    @Override
    void onStop();

    @Override
    void onTimelineUpdate(long currentTime, long startSeek, long endSeek, long totalTime);

    @Override
    void onVideoSizeChanged(int width, int height);
}
