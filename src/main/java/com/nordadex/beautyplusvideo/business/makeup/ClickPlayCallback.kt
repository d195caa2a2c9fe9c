/*
 * Wraps a play-click lambda in a named function object that forwards each invocation.
 */
package com.nordadex.beautyplusvideo.business.makeup

import kotlin.Unit

internal class ClickPlayCallback(
    private val onClickPlay: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickPlay()
    }
}
