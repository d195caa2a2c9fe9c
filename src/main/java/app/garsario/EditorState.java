package app.garsario;

import android.graphics.Bitmap;

import androidx.core.util.Pools;

import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTPerformanceData;

import java.util.ArrayList;

import events.LifecycleListener;

/**
 * The player's event helper: the listener lists the app registers, and the reusable event tasks
 * the player, timers and editor fill and post to the main thread, where each one tells the
 * listeners.
 */
public final class EditorState {
    public MTGarsaRioPlayer player;
    public Object owner;
    public Object callback;
    public Object mvInfo;
    public Runnable saveHandler;

    /** Told when a timeline is set up on the player and when the editor is released. */
    public ArrayList<app.lifecycle.LifecycleListener> listeners = new ArrayList<>();
    public ArrayList<LifecycleListener> playerListeners = new ArrayList<>();
    public ArrayList<Object> eventListeners = new ArrayList<>();
    public ArrayList<Object> effectListeners = new ArrayList<>();
    public ArrayList<Object> optListeners = new ArrayList<>();
    public ArrayList<Object> getFrameListeners = new ArrayList<>();
    public ArrayList<TrackEventListener> effectEventListeners = new ArrayList<>();
    /** Offscreen frames asked for and not yet composed; release destroys them. */
    public final java.util.concurrent.CopyOnWriteArrayList<Composer> composers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public final Pools.SimplePool<TrackEventTask> trackEventPool = new Pools.SimplePool<>(16);

    public EditProgressTask editProgressTask;
    public ErrorTask errorTask;
    public CurrentFrameTask currentFrameTask;
    public VideoFrameTask videoFrameTask;
    public PlayerInfoTask playerInfoTask;
    public MvSize mvSize;
    public ProgressEvent progressEvent;
    public ClipProgressEvent clipProgressEvent;
    public PerformanceEvent performanceEvent;

    /** Receives the player's track events (a track's define and update types). */
    public interface TrackEventListener {
        void onTrackEvent(int trackId, MTITrack track, int defineType, int updateType, int extra);
    }

    public final void addPlayerListener(LifecycleListener listener) {
        if (listener != null && !playerListeners.contains(listener)) {
            playerListeners.add(listener);
        }
    }

    public final boolean hasPlayerListeners() {
        return !playerListeners.isEmpty();
    }

    /** Tells every player listener the new status, on the main thread. */
    public final void sendStatus(final MTMediaPlayerStatus status) {
        app.util.ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                for (LifecycleListener l : new ArrayList<>(playerListeners)) {
                    l.onStatusChanged(status);
                }
            }
        });
    }

    public final class EditProgressTask implements Runnable {
        public long progress;
        public long total;

        @Override
        public void run() {
            for (LifecycleListener l : new ArrayList<>(playerListeners)) {
                l.onBufferingUpdate(progress, total);
            }
        }
    }

    public final class ErrorTask implements Runnable {
        public int what;
        public int extra;

        @Override
        public void run() {
            for (LifecycleListener l : new ArrayList<>(playerListeners)) {
                l.onError(what, extra);
            }
        }
    }

    public final class TrackEventTask implements Runnable {
        public int trackId;
        public MTITrack track;
        public int defineType;
        public int updateType;
        public int extra;

        @Override
        public void run() {
            for (TrackEventListener l : new ArrayList<>(effectEventListeners)) {
                l.onTrackEvent(trackId, track, defineType, updateType, extra);
            }
            track = null;
            trackEventPool.release(this);
        }
    }

    /** Holds the last frame read from the player; the player recycles it on release. */
    public final class CurrentFrameTask implements Runnable {
        public Bitmap bitmap;
        public int index;

        @Override
        public void run() {
            for (Object l : new ArrayList<>(getFrameListeners)) {
                if (l instanceof events.FrameListener) {
                    ((events.FrameListener) l).onFrame(index, bitmap);
                }
            }
        }
    }

    /** Holds the last video thumbnail frame; the player recycles it on release. */
    public final class VideoFrameTask implements Runnable {
        public Bitmap bitmap;
        public int index;

        @Override
        public void run() {
            for (Object l : new ArrayList<>(getFrameListeners)) {
                if (l instanceof events.FrameListener) {
                    ((events.FrameListener) l).onThumbnail(index, bitmap);
                }
            }
        }
    }

    public final class MvSize implements Runnable {
        public int width;
        public int height;

        @Override
        public void run() {
            for (LifecycleListener l : new ArrayList<>(playerListeners)) {
                l.onVideoSizeChanged(width, height);
            }
        }
    }

    public final class ProgressEvent implements Runnable {
        public long position;
        public long duration;
        /** Position and length inside the preview selection, -1 without one. */
        public long selectionPosition = -1;
        public long selectionDuration = -1;

        @Override
        public void run() {
            // The range played is the preview selection, or the whole timeline without one.
            long start = selectionPosition >= 0 ? position - selectionPosition : 0;
            long end = selectionDuration >= 0 ? start + selectionDuration : duration;
            for (LifecycleListener l : new ArrayList<>(playerListeners)) {
                l.onProgress(position, duration);
                l.onTimelineUpdate(position, start, end, duration);
            }
        }
    }

    public final class ClipProgressEvent implements Runnable {
        public int clipId;
        public long position;
        public long duration;

        @Override
        public void run() {
            for (Object l : new ArrayList<>(eventListeners)) {
                if (l instanceof ClipProgressListener) {
                    ((ClipProgressListener) l).onClipProgress(clipId, position, duration);
                }
            }
        }
    }

    public final class PerformanceEvent implements Runnable {
        public MTPerformanceData data;

        @Override
        public void run() {
            for (Object l : new ArrayList<>(eventListeners)) {
                if (l instanceof PerformanceListener) {
                    ((PerformanceListener) l).onPerformance(data);
                }
            }
        }
    }

    /** An event listener that wants the playing position inside the selected clip. */
    public interface ClipProgressListener {
        void onClipProgress(int clipId, long position, long duration);
    }

    /** An event listener that wants the player's performance samples. */
    public interface PerformanceListener {
        void onPerformance(MTPerformanceData data);
    }
}
