/*
 * Builds, when invoked, a log line naming the path of the applied music.
 */
package com.nordadex.beautyplusvideo.garsario

class ApplyMusicLog(
    private val path: String,
): () -> String {
    override fun invoke() = "Apply music path = $path"
}
