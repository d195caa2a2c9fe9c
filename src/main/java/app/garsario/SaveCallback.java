package app.garsario;

import android.graphics.Bitmap;

/**
 * The second half of a save: once the offscreen cover frame is composed (ExportListener), the
 * player saves the timeline to the path. The cover frame is kept for the caller.
 */
public final class SaveCallback implements Runnable {
    public final MTGarsaRioPlayer player;
    public final String path;
    public Bitmap cover;
    public long coverTime = -1L;

    public SaveCallback(MTGarsaRioPlayer player, String path) {
        this.player = player;
        this.path = path;
    }

    @Override
    public void run() {
        if (!player.isDisposed()) {
            player.saveVideo(path);
        }
    }
}
