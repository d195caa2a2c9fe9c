/*
 * ViewModel holding one Compose state flag, visible, which starts true and recomposes readers only
 * when its value actually changes.
 */
package com.nordadex.beautyplusvideo.business.editor.cover;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

public final class CoverViewModel extends ViewModel {
    public final MutableState<Boolean> visible = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
}
