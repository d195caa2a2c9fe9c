/*
 * Wraps an optional export callback as a plain function; invoking it with a null callback does
 * nothing.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

internal class ExportClickAction(private val onExportClick: (() -> Unit)?) : () -> Unit {

    override fun invoke() {
        click()
    }

    private fun click() {
        onExportClick?.invoke()
    }
}
