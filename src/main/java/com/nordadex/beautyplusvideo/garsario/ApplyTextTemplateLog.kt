/*
 * Builds, when invoked, a log line naming the config path of the text template.
 */
package com.nordadex.beautyplusvideo.garsario

class ApplyTextTemplateLog(
    private val configPath: String,
): () -> String {
    override fun invoke() = "Apply text template path = $configPath"
}
