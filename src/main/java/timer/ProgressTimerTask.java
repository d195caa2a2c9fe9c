package timer;

import com.renvozo.library.mtmediakit.core.MTMediaStatus;

import app.editor.MediaEditor;
import app.garsario.MTGarsaRioPlayer;

/**
 * The player's progress timer: while enabled, each poll reads the player's position and the
 * timeline's duration and hands them to onProgress. Subclasses say what progress means (preview
 * playback or saving).
 */
public abstract class ProgressTimerTask extends PollingTimer {
    public final MediaEditor mEditor;
    public final MTGarsaRioPlayer mPlayer;
    public final MTMediaStatus status;
    public final String name;
    public volatile boolean enabled = true;
    public long lastProgress = -1L;

    public ProgressTimerTask(Object lock, MediaEditor editor, MTMediaStatus status, String name) {
        super(lock);
        this.mEditor = editor;
        this.mPlayer = editor == null ? null : editor.project;
        this.status = status;
        this.name = name;
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onProgress(long progress, long duration);

    public abstract void seekToStartIfNeeded();

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Forgets the last reported position, so the next poll reports again. */
    public final void reset() {
        lastProgress = -1L;
    }

    @Override
    public final void start() {
        onStart();
        super.start();
    }

    @Override
    public final void stop() {
        super.stop();
        onStop();
    }

    @Override
    public final void onPoll() {
        if (!enabled || mPlayer == null || mPlayer.isReleased()) {
            return;
        }
        long progress = mPlayer.getCurrentPosition2();
        long duration = mPlayer.getDuration3();
        lastProgress = progress;
        onProgress(progress, duration);
    }
}
