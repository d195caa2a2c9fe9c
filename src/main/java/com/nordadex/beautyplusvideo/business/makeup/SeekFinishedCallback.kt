/*
 * Function object that forwards the end-of-seek event to onSeekFinished.
 */
package com.nordadex.beautyplusvideo.business.makeup

import kotlin.Unit

internal class SeekFinishedCallback(
    private val onSeekFinished: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onSeekFinished()
    }
}
