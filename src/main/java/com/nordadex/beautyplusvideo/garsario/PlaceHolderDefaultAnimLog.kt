/*
 * Builds, when invoked, a log line with a placeholder's default animation config path. The two
 * joined literals put two spaces before "anim".
 */
package com.nordadex.beautyplusvideo.garsario

class PlaceHolderDefaultAnimLog(
    private val defaultVideoAnimConfigPath: String,
): () -> String {
    override fun invoke() = "PlaceHolder default " +
            " anim config path = $defaultVideoAnimConfigPath"
}
