/*
 * Builds, when invoked, a log line naming the path of a placeholder's material animation config.
 */
package com.nordadex.beautyplusvideo.garsario

class PlaceHolderMaterialAnimLog(
    private val path: String,
): () -> String {
    override fun invoke() = "PlaceHolder material anim config path = $path"
}
