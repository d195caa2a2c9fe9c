/*
 * Wraps an optional back callback as a plain function; invoking it with a null callback does
 * nothing.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

internal class BackClickAction(private val onBackClick: (() -> Unit)?) : () -> Unit {

    override fun invoke() {
        click()
    }

    private fun click() {
        onBackClick?.invoke()
    }
}
