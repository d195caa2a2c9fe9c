/*
 * Reads the helper's listener anew on each callback, so setting or clearing it takes effect at the
 * next frame or thumbnail. Calls made while it is null are lost.
 */
package app.garsario.listeners;

import android.graphics.Bitmap;

import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper;

import events.FrameListener;

/**
 * Forwards frame and thumbnail callbacks to the outer helper's listener. Only a
 * GarsaRioHelper.GarsaRioFrameListener subclass passes the cast.
 */
public abstract class FrameListenerForwarder implements FrameListener {
    @Override
    public final void onFrame(int index, Bitmap bitmap) {
        // Copying the field to a local makes the null check and the call use one value.
        FrameListener frameListener = ((GarsaRioHelper.GarsaRioFrameListener) this).this$0.listener;
        if (frameListener != null) {
            frameListener.onFrame(index, bitmap);
        }
    }

    @Override
    public final void onThumbnail(int index, Bitmap bitmap) {
        FrameListener frameListener = ((GarsaRioHelper.GarsaRioFrameListener) this).this$0.listener;
        if (frameListener != null) {
            frameListener.onThumbnail(index, bitmap);
        }
    }
}
