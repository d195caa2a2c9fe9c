/*
 * Parameterless function object that returns true every time it is invoked.
 */
package com.nordadex.beautyplusvideo.business.home

internal object VideoPlayerNeedPlayDefault : () -> Boolean {
    override fun invoke() = true
}
