package com.renvozo.mtmvcore.backend.android;

import android.view.View;

import app.render.RenderHandler;

/**
 * Base class for touch helper classes
 */
public abstract class AbstractTouchHelper implements View.OnTouchListener {

    public boolean enabled = false;

    /**
     * AndroidGraphics assigns this from the app's render handler, replacing any earlier value.
     */
    public RenderHandler renderHost;

}
