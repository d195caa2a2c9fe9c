package app.editor;

import app.garsario.MTGarsaRioPlayer;

/** Asks the engine for one render of the current frame, on its offscreen thread. */
public final class RenderRequester {
    public final MediaEditor editor;

    public RenderRequester(MediaEditor editor) {
        this.editor = editor;
    }

    public void requestRender() {
        MTGarsaRioPlayer player = editor.project;
        if (player == null || player.isReleased()) {
            return;
        }
        editor.runOnOffscreenThread(player.renderCallable);
    }
}
