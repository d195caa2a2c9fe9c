/*
 * Function object that takes no arguments and always returns true.
 */
package com.nordadex.beautyplusvideo.business.home

internal object VideoPlayerNeedPlay : () -> Boolean {
    override fun invoke() = true
}
