package app.garsario;

import android.graphics.Bitmap;

import app.garsario.listeners.GarsaRioListener;

/**
 * The second half of a save: once the offscreen cover frame is composed (ExportListener), the
 * player saves the timeline to the path. The cover frame is kept for the caller.
 */
public final class SaveCallback implements Runnable {
    public final MTGarsaRioPlayer player;
    public final String path;
    public Bitmap cover;
    public long coverTime = -1L;
    /** Told how the save ended (GarsaRioHelper's listener). */
    public GarsaRioListener listener;

    public SaveCallback(MTGarsaRioPlayer player, String path) {
        this.player = player;
        this.path = path;
    }

    @Override
    public void run() {
        if (!player.isDisposed()) {
            player.saveVideo(path);
            // The player's save has ended here: back to preview, then the listener hears how.
            int error = player.getPlayer().getLastError();
            player.setSaveMode2(false);
            GarsaRioListener l = listener;
            if (l != null) {
                if (error == 0) {
                    l.onPlayerSaveComplete();
                } else {
                    l.onPlayerSaveError(0, error);
                }
            }
        }
    }
}
