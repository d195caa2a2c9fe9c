/*
 * Abstract target for a render view's lifecycle, touch and gesture callbacks. The lifecycle
 * methods create, resize, render, pause, resume and dispose do nothing by default, so subclasses
 * override only those they need. Listener registration, touch and gesture handling, the offscreen
 * FBO reset request, and the background-saving query must be implemented by every subclass.
 */
package app.render;

import com.renvozo.mtmvcore.backend.android.ToggleRenderViewListener;

public abstract class RenderHandler {
    public abstract void addToggleRenderViewListener(ToggleRenderViewListener listener);

    public abstract void removeToggleRenderViewListener(ToggleRenderViewListener listener);

    public void create(int width, int height) {
    }

    public void resize(int width, int height) {
    }

    public void render() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
    }

    public abstract void touchDown(int pointer, float x, float y);

    public abstract void touchUp(int pointer, float x, float y);

    public abstract void touchMove(int[] pointers, float[] x, float[] y);

    public abstract void touchCancel(int[] pointers, float[] x, float[] y);

    public abstract void requestResetFboInOffscreenGlEnv(boolean z);

    public abstract void handleSingleTap(int pointer, float x, float y);

    public abstract void handleDoubleTap(int pointer, float x, float y);

    public abstract void handleLongPress(int pointer, float x, float y);

    public abstract void handlePinch(int pointer, float scale);

    public abstract void handleRotation(int pointer, float angle);

    public abstract void handlePan(int pointer, float x1, float y1, float x2, float y2);

    public abstract boolean isBackgroundSaving();
}
