// Stand-in for the engine backend's application base (com.renvozo.mtmvcore.backend.android.AndroidApplicationBase):
// the activity and fragment applications share it; AndroidVisibilityListener.createListener takes it.
package com.renvozo.mtmvcore.backend.android;

import com.renvozo.mtmvcore.application.MTMVCoreApplication;

import app.render.RenderHandler;

/**
 * The host screen (garsario.EditChangeCallback) is handed its application through bindBackend and forwards its lifecycle
 * to it as an EditorListener: onUpdated on pause, onResumed then onDetached on resume, onAttached on destroy, release
 * on detach.
 */
public abstract class AndroidApplicationBase implements AndroidVisibilityCallback, EditorListener {
    /** The engine core that renders into the GL view; it is the render handler too. */
    public MTMVCoreApplication coreApplication;
    public AndroidGraphics graphics;
    public int logLevel = 2;
    public boolean useImmersiveMode;

    @Override
    public RenderHandler getRenderHandler() {
        return coreApplication;
    }

    @Override
    public void log(String message) {
        if (logLevel >= 2) {
            android.util.Log.i(getClass().getSimpleName(), message);
        }
    }

    /** The host paused: the GL view pauses. */
    @Override
    public void onUpdated(Object view) {
        if (graphics != null) graphics.pause();
    }

    /** The host resumed: the GL view resumes. */
    @Override
    public void onResumed(Object view) {
        if (graphics != null) graphics.resume();
    }

    /** Told after onResumed; nothing more to do here. */
    @Override
    public void onDetached(Object view) {
    }

    /** The host is destroyed: the GL view goes. */
    @Override
    public void onAttached(Object view) {
        if (graphics != null) graphics.destroy();
    }

    /** The host detached: the application lets go of it (a next initView may attach a new one). */
    @Override
    public void release() {
        graphics = null;
        detachHost();
    }

    /** Drops the reference to the host screen. */
    protected abstract void detachHost();

    public void error(String tag, String message, Throwable e) {
        if (logLevel >= 1) {
            android.util.Log.e(tag, message, e);
        }
    }
}
