/*
 * A no-argument callback whose invoke has no effect, for use as a placeholder.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal object VideoEnhanceEmptyAction5 : () -> Unit {
    override fun invoke() {}
}
