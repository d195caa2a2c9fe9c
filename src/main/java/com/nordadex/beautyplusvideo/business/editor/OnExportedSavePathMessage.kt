/*
 * Produces a lazily built log message with the save path, possibly null.
 */
package com.nordadex.beautyplusvideo.business.editor

private class OnExportedSavePathMessage(
    private val path: String?,
) : () -> String {

    override fun invoke() = "Save path = $path"
}
