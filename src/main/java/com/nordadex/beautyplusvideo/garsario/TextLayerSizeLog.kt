/*
 * Builds, when invoked, a log line giving the integer size of the text layer.
 */
package com.nordadex.beautyplusvideo.garsario

class TextLayerSizeLog(
    private val layerSize: Int,
): () -> String {
    override fun invoke() = "Text layer size = $layerSize"
}
