/*
 * Base class for timeline edit actions. It holds the editor, its edit helper, the shared group and
 * clip lists, and the player state. The constructor sets only editor and dataManager, so the other
 * three fields must be assigned before methods that use them run. The lifecycle hooks are empty by
 * default.
 */
package app.timeline.effect;

import app.editor.EditorBase;
import app.editor.MTEditHelper;
import app.garsario.MTGarsaRioPlayer;

import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

import java.util.List;

/**
 * 编辑片段及时间线相关操作的基础类，持有 {@link EditorBase} 的引用
 */
public abstract class EditAction {

    public EditorBase editor;
    public MTEditHelper dataManager;
    public List<MTMVGroup> mvGroups;
    public List<MTMediaClip> mediaClips;
    public MTGarsaRioPlayer editState;

    public EditAction(EditorBase editor) {
        this.editor = editor;
        this.dataManager = editor.editHelper;
    }

    /**
     * 清除实例状态
     */
    public void release() {
    }

    public void onResize(int width, int height) {
    }

    public void onShutDown() {
    }

    public void onFinish() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * The result is true when the player state is absent, disposed or released, and subclasses
     * return early on true.
     */
    public final boolean isBlocked() {
        if (editState == null || editState.isDisposed()) {
            return true;
        }
        if (editState.isReleased()) {
            return true;
        }
        return false;
    }

    public final MTMVTimeLine getTimeLine() {
        return editor.getTimeline();
    }
}
