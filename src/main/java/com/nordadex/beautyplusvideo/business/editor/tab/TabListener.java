/*
 * Callback interface with two no-argument hooks, onShow and onHide.
 */
package com.nordadex.beautyplusvideo.business.editor.tab;

public interface TabListener {
    void onShow();
    void onHide();
}
