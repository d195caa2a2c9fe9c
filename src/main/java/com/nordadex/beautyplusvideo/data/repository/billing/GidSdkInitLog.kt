/*
 * Lazily builds the log line that reports which gid the gid SDK was initialised with.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

internal class GidSdkInitLog(
    private val overseaGid: String
): () -> String {

    override fun invoke(): String {
        return "GidSDK initial gid = $overseaGid"
    }
}
