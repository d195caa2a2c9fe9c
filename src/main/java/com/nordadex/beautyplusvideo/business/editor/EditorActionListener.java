/*
 * Callback interface with a boolean query and a no-argument action.
 */
package com.nordadex.beautyplusvideo.business.editor;

public interface EditorActionListener {
    boolean canHandle();

    void onAction();
}
