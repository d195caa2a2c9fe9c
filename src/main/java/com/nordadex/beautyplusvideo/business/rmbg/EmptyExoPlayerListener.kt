/*
 * Accepts a j_2 value and ignores it, doing nothing.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import com.google.android.exoplayer2.j_2

internal object EmptyExoPlayerListener : (j_2) -> Unit {
    override fun invoke(it: j_2) {}

}
