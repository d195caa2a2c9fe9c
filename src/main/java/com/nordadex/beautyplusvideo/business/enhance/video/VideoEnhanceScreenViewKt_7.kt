/*
 * An empty no-argument action; calling it does nothing and returns immediately.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal object VideoEnhanceEmptyAction7 : () -> Unit {
    override fun invoke() {
    }
}
