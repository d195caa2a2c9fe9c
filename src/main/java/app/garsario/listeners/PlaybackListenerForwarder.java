package app.garsario.listeners;

import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper;

import events.PlaybackListener;

/**
 * Forwards each callback to the outer helper's listener and drops it when none is set. Only
 * subclasses that are GarsaRioHelper.GarsaRioPlaybackListener work; any other throws
 * ClassCastException at the first callback.
 */
public abstract class PlaybackListenerForwarder implements PlaybackListener {
    @Override
    public final void onFrameEvent(int index, int flags, int timestamp) {
        // The listener is read once into a local, so a change between the null check and the call
        // cannot cause a null dereference.
        PlaybackListener listener = ((GarsaRioHelper.GarsaRioPlaybackListener) this).this$0.listener;
        if (listener != null) {
            listener.onFrameEvent(index, flags, timestamp);
        }
    }

    @Override
    public final void onMessage(int index, String arg, int what, int extra) {
        PlaybackListener listener = ((GarsaRioHelper.GarsaRioPlaybackListener) this).this$0.listener;
        if (listener != null) {
            listener.onMessage(index, arg, what, extra);
        }
    }

    @Override
    public final void onSizeEvent(int width, int height) {
        PlaybackListener listener = ((GarsaRioHelper.GarsaRioPlaybackListener) this).this$0.listener;
        if (listener != null) {
            listener.onSizeEvent(width, height);
        }
    }
}
