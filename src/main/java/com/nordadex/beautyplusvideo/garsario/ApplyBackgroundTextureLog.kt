/*
 * Builds, when invoked, a log line naming the Lua path of the background texture.
 */
package com.nordadex.beautyplusvideo.garsario

class ApplyBackgroundTextureLog(
    private val luaPath: String,
): () -> String {
    override fun invoke() = "Apply bg texture lua = $luaPath"
}
