package app.garsario;

import android.graphics.Bitmap;

import com.renvozo.mtmvcore.application.MTMVCoreApplication;

import render.RenderCallback;

/**
 * Composes one frame of the player offscreen: on the engine's offscreen (GL) thread it renders
 * the current frame, reads width x height pixels back and hands the bitmap with the player's
 * position to the callback. It is listed in the player's event helper until it ran, so a release
 * before that destroys it and the callback is not called.
 */
public final class Composer implements Runnable {
    public final MTGarsaRioPlayer player;
    public RenderCallback callback;
    public final int width;
    public final int height;
    public volatile boolean destroyed;

    public Composer(MTGarsaRioPlayer player, RenderCallback callback, int width, int height) {
        this.player = player;
        this.callback = callback;
        // -1 asks for the canvas size (the editor's registry), as the helper's captures and saves pass it.
        this.width = width > 0 ? width : player.getEditor().clipRegistry.width;
        this.height = height > 0 ? height : player.getEditor().clipRegistry.height;
        if (player.eventHelper != null) {
            player.eventHelper.composers.add(this);
        }
    }

    public void onDestroy() {
        destroyed = true;
        callback = null;
    }

    @Override
    public void run() {
        try {
            if (destroyed || player.isReleased() || width <= 0 || height <= 0) {
                return;
            }
            MTMVCoreApplication core = player.getEditor().coreApplication;
            core.actionRender();
            Bitmap bitmap = core.readPixels(width, height);
            RenderCallback cb = callback;
            if (cb != null && !destroyed) {
                cb.onFrame(player.getCurrentPosition2(), bitmap);
            }
        } finally {
            if (player.eventHelper != null) {
                player.eventHelper.composers.remove(this);
            }
        }
    }
}
