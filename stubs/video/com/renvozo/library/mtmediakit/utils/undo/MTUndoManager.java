// Stand-in for the media kit's undo manager base (com.renvozo...utils.undo.MTUndoManager): its mode (0 = the
// normal manager) is what the undo helpers read.
package com.renvozo.library.mtmediakit.utils.undo;

public abstract class MTUndoManager {
    public int mode;

    protected MTUndoManager(int mode) { this.mode = mode; }
}
