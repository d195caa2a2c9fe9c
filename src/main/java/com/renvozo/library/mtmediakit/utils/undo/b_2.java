// The media kit's undo bookkeeping class under its R8 name (com.renvozo.library.mtmediakit.utils.undo.b_2): the
// editor only creates one (app/editor/MediaManager.java); no member of it is called.
package com.renvozo.library.mtmediakit.utils.undo;

public final class b_2 {
}
