/*
 * An edit action whose only override, onShutDown, writes two log lines under one tag and changes
 * no state.
 */
package app.timeline.effect;

import androidx.compose.runtime.GarsaRioLogger;

import app.editor.EditorBase;

public final class UndoEditAction extends EditAction {

    public UndoEditAction(EditorBase editor) {
        super(editor);
    }

    @Override
    public final void onShutDown() {
        GarsaRioLogger.logDebug("MTUndoActionEdit", "endExportOrImport");
        GarsaRioLogger.logInfo("MTUndoActionEdit", "onShutDown");
    }

}
