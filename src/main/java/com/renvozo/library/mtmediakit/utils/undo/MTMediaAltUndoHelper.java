/*
 * Undo helper whose base constructor receives a MediaAltUndoManager from createUndoManager.
 */
package com.renvozo.library.mtmediakit.utils.undo;

import undomanager.MediaAltUndoManager;

public final class MTMediaAltUndoHelper extends MTMediaBaseUndoHelper {
    public MTMediaAltUndoHelper() {
        super();
    }

    @Override
    public final MTUndoManager createUndoManager() {
        return new MediaAltUndoManager();
    }
}
