/*
 * Base for undo helpers that keep a list of MTUndoManager instances. The constructor fills the
 * list through the subclass's createUndoManager, so each subclass chooses the manager type.
 */
package com.renvozo.library.mtmediakit.utils.undo;

import app.editor.MTEditHelper;

import java.util.LinkedList;

public abstract class MTMediaBaseUndoHelper {
    public LinkedList<MTUndoManager> undoManagers = new LinkedList<>();

    /**
     * The list is freshly created when this runs, so the else branch adds exactly one manager.
     * createUndoManager is called during base construction, before subclass fields are set, so
     * implementations must not rely on their own instance fields.
     */
    public MTMediaBaseUndoHelper() {
        if (!undoManagers.isEmpty()) {
            boolean hasNormalUndoManager = false;
            for (int i = 0; i < undoManagers.size(); i++) {
                if (undoManagers.get(i).mode == 0) {
                    hasNormalUndoManager = true;
                    break;
                }
            }
            if (!hasNormalUndoManager) {
                MTUndoManager undoManager = createUndoManager();
                undoManagers.add(undoManager);
            }
        } else {
            MTUndoManager undoManager = createUndoManager();
            undoManagers.add(undoManager);
        }
        if (!undoManagers.isEmpty()) {
            for (int i = 0; i < undoManagers.size(); i++) {
                if (undoManagers.get(i).mode == 0) {
                    break;
                }
            }
        }
        MTEditHelper editHelper = new MTEditHelper();
    }

    public enum ExtractTimeLineActionEnum {
        UNDO,
        REDO,
        QUIT_TRANSACTION,
        RECORD
    }

    public abstract MTUndoManager createUndoManager();
}
