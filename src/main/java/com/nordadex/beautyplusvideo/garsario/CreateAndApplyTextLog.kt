/*
 * Builds, when invoked, a log line with the text config path, worded the same as
 * ApplyTextTemplateLog.
 */
package com.nordadex.beautyplusvideo.garsario

class CreateAndApplyTextLog(
    private val configPath: String,
): () -> String {
    override fun invoke() = "Apply text template path = $configPath"
}
