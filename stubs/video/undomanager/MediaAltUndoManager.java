// Stand-in for the alternate-mode undo manager (undomanager.MediaAltUndoManager): mode 1.
package undomanager;

import com.renvozo.library.mtmediakit.utils.undo.MTUndoManager;

public class MediaAltUndoManager extends MTUndoManager {
    public MediaAltUndoManager() { super(1); }
}
