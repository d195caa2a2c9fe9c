// Stand-in for the engine backend's application base (com.renvozo.mtmvcore.backend.android.AndroidApplicationBase):
// the activity and fragment applications share it; AndroidVisibilityListener.createListener takes it.
package com.renvozo.mtmvcore.backend.android;

import com.renvozo.mtmvcore.application.MTMVCoreApplication;

import app.render.RenderHandler;

public abstract class AndroidApplicationBase implements AndroidVisibilityCallback {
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

    public void error(String tag, String message, Throwable e) {
        if (logLevel >= 1) {
            android.util.Log.e(tag, message, e);
        }
    }
}
