// Stand-in for the engine backend's application callback (com.renvozo.mtmvcore.backend.android.AndroidVisibilityCallback):
// what AndroidGraphics reads from the activity/fragment application: the log sink and render handler (app.render.RenderBridge),
// the context and the window manager.
package com.renvozo.mtmvcore.backend.android;

import android.content.Context;
import android.view.WindowManager;

import app.render.RenderBridge;

public interface AndroidVisibilityCallback extends RenderBridge {
    Context getContext();

    WindowManager getWindowManager();
}
