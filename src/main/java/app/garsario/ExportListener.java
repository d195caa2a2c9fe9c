package app.garsario;

import android.graphics.Bitmap;

import render.RenderCallback;

/** Receives the offscreen cover frame of a save, hands it to the save callback and starts the save on the main thread. */
public final class ExportListener implements RenderCallback {
    public final MTGarsaRioPlayer player;
    public final SaveCallback callback;

    public ExportListener(MTGarsaRioPlayer player, SaveCallback callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public void onFrame(long frameTime, Bitmap bitmap) {
        callback.cover = bitmap;
        callback.coverTime = frameTime;
        app.util.ThreadUtils.post(callback);
    }
}
