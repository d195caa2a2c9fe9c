/*
 * A private zero-argument function object whose invoke always returns true.
 */
package com.nordadex.beautyplusvideo.business.home

private object TextureVideoPlayerVisibleFlag : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
