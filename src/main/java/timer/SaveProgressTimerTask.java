/*
 * Each poll from ProgressTimerTask.onPoll passes the player's position and duration to onProgress,
 * which skips a position equal to the one handled last. A new position fills the editor state's
 * ProgressEvent and dispatches it through DetectionResultSink. onStart clears lastReported, so the
 * first poll after each start is always dispatched.
 */
package timer;

import com.renvozo.library.mtmediakit.core.MTMediaStatus;

import app.editor.MediaEditor;
import app.garsario.EditorState;
import app.event.DetectionResultSink;

/**
 * The progress timer while saving: each new position goes to the listeners as save progress
 * (the same progress event as preview, without a selection).
 */
public final class SaveProgressTimerTask extends ProgressTimerTask {
    /**
     * The position handled last. It is -1 from start, so any first reading differs from it.
     */
    public long lastReported = -1L;

    public SaveProgressTimerTask(Object lock, MediaEditor editor, MTMediaStatus status) {
        super(lock, editor, status, "SaveProgressTimerTask");
    }

    @Override
    public void onStart() {
        // Forgets the previous run's position, so a save that starts at the same position still
        // reports once.
        lastReported = -1L;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onProgress(long progress, long duration) {
        // A player that stays at 1500 over two polls yields one event, not two.
        if (progress == lastReported) {
            return;
        }
        // This is recorded before the helper check, so a position seen while no helper exists is
        // still skipped on the next poll.
        lastReported = progress;
        EditorState helper = mPlayer.eventHelper;
        if (helper == null) {
            return;
        }
        if (helper.progressEvent == null) {
            // ProgressEvent is an inner class of EditorState. It is made once per helper and
            // reused for every dispatch, so listeners must not keep it expecting old values.
            helper.progressEvent = helper.new ProgressEvent();
        }
        EditorState.ProgressEvent event = helper.progressEvent;
        event.position = progress;
        event.duration = duration;
        // Both selection fields are -1 in every save event.
        event.selectionPosition = -1;
        event.selectionDuration = -1;
        DetectionResultSink.dispatch(event);
    }

    @Override
    public void seekToStartIfNeeded() {
    }
}
