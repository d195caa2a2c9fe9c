/*
 * Builds the text layer size message lazily, only when it is invoked.
 */
package com.nordadex.beautyplusvideo.garsario

internal class TextLayerSizeMessage(private val layerSize: Int) : () -> String {
    override fun invoke(): String = "Text layer size = $layerSize"
}
