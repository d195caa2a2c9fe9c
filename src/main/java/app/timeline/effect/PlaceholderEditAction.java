/*
 * An edit action with no behaviour beyond the inherited defaults.
 */
package app.timeline.effect;

import app.editor.EditorBase;

public final class PlaceholderEditAction extends EditAction {

    public PlaceholderEditAction(EditorBase editor) {
        super(editor);
    }
}
