package com.nordadex.beautyplusvideo.business.editor.cover;

import androidx.compose.runtime.b1_2;
import androidx.compose.runtime.l2_2;
import androidx.lifecycle.ViewModel;

public final class CoverViewModel extends ViewModel {
    /**
     * Built from Boolean.TRUE, so the cover starts visible until something changes it.
     */
    public final b1_2 visible = (b1_2) l2_2.j(Boolean.TRUE);
}
