/*
 * Undo helper that supplies a MediaUndoManager to the base constructor; its constructor takes an
 * ARManager.
 */
package com.renvozo.library.mtmediakit.utils.undo;

import app.editor.MediaManager;
import arhelper.TrackFactory;
import undomanager.MediaUndoManager;

import raltedex.ARManager;

public final class MTMediaUndoHelper extends MTMediaBaseUndoHelper {
    public MTMediaUndoHelper(ARManager arManager) {
        super();
        MediaManager mediaManager = MediaManager.getInstance();
        TrackFactory trackFactory = new TrackFactory();
    }

    @Override
    public final MTUndoManager createUndoManager() {
        return new MediaUndoManager();
    }
}
