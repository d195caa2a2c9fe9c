/*
 * Builds, when invoked, a log line naming the applied background color.
 */
package com.nordadex.beautyplusvideo.garsario

class ApplyBackgroundColorLog(
    private val color: String,
): () -> String {
    override fun invoke() = "Apply bg color = $color"
}
