/*
 * Forwards each line-moved notification from the compare view to the edit object, so dragging the
 * split line triggers the same change handling that zoom and pan gestures trigger.
 */
package com.renvozo.library.mtmediakit.widget;

import com.nordadex.beautyplusvideo.garsario.EditChangeCallback;

public final class CompareViewCallback implements RepairCompareView.OnLineMovedListener {
    public final RepairCompareEdit compareEdit;
    public final EditChangeCallback changeCallback;

    public CompareViewCallback(RepairCompareEdit compareEdit, EditChangeCallback changeCallback) {
        this.compareEdit = compareEdit;
        this.changeCallback = changeCallback;
    }

    @Override
    public final void onChanged() {
        RepairCompareEdit.onCompareChanged(compareEdit);
    }
}
