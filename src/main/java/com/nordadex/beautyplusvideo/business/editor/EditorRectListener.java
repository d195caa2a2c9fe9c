/*
 * Callback receiving four float coordinates, x0, y0, x1, y1, in one call.
 */
package com.nordadex.beautyplusvideo.business.editor;

public interface EditorRectListener {
    void onRectChanged(float x0, float y0, float x1, float y1);
}
