/*
 * A shared callback that ignores both its index and its progress arguments.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenViewNoOpProgressCallback : (Int, Float) -> Unit {
    override fun invoke(index: Int, progress: Float) = Unit
}
