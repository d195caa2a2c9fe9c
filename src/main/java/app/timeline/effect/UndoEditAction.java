package app.timeline.effect;

import androidx.compose.runtime.e2;

import app.editor.EditorBase;

public final class UndoEditAction extends EditAction {

    public UndoEditAction(EditorBase editor) {
        super(editor);
    }

    /**
     * Shutdown only logs, since this action holds no state of its own to clear.
     */
    @Override
    public final void onShutDown() {
        e2.a("MTUndoActionEdit", "endExportOrImport");
        e2.d("MTUndoActionEdit", "onShutDown");
    }

}
