/*
 * Adds no fields or methods to EditAction, so beyond the base constructor it holds no state of its
 * own.
 */
package app.timeline.effect;

import app.editor.EditorBase;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TrackListEditAction extends EditAction {

    public TrackListEditAction(EditorBase editor) {
        super(editor);
        // 构造时创建的列表未被保存
        new ArrayList<>();
        new ArrayList<>();
        new CopyOnWriteArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

}
