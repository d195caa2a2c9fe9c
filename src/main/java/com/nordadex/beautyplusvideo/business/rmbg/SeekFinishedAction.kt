/*
 * Returns a callback that calls g() on the player only if flag a is set.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.j_2

internal val SeekFinishedAction: (MutableState<Boolean>, MutableState<j_2?>) -> () -> Unit = { a, b ->
    {
        if (a.value) {
            getVideoPlayer(b)?.g()
        }

        // The flag is cleared even when the player is null, so it never carries over to a later
        // seek.
        a.value = false
    }
}
