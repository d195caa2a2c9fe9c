// Stand-in for the media timeline's undo manager (undomanager.MediaUndoManager): the normal (mode 0) manager.
package undomanager;

import com.renvozo.library.mtmediakit.utils.undo.MTUndoManager;

public class MediaUndoManager extends MTUndoManager {
    public MediaUndoManager() { super(0); }
}
