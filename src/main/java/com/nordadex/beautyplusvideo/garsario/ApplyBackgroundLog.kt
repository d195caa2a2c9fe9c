/*
 * Builds, when invoked, a log line giving a composite background's color and its config path.
 */
package com.nordadex.beautyplusvideo.garsario

class ApplyBackgroundLog(
    private val color: String,
    private val configPath: String
): () -> String {
    override fun invoke() = "Apply composite bg color = $color, configPath = $configPath"
}
