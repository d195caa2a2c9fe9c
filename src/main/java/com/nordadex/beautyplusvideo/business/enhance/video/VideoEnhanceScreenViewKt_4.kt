/*
 * A do-nothing action that can be passed wherever a no-argument callback is needed.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal object VideoEnhanceEmptyAction4 : () -> Unit {
    override fun invoke() {}
}
