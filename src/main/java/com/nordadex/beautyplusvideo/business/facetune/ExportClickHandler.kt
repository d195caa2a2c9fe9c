/*
 * Wraps an optional export callback; invoking it when null does nothing.
 */
package com.nordadex.beautyplusvideo.business.facetune

class ExportClickHandler(
    private val onExportClick: (() -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        onExportClick?.invoke()
    }
}
