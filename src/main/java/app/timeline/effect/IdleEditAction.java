/*
 * An edit action with no behaviour beyond the inherited defaults.
 */
package app.timeline.effect;

import app.editor.EditorBase;

public final class IdleEditAction extends EditAction {

    public IdleEditAction(EditorBase editor) {
        super(editor);
    }
}
