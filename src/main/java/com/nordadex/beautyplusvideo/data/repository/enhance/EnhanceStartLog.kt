/*
 * Supplies the fixed "Enhance start" text as a lazily evaluated log message.
 */
package com.nordadex.beautyplusvideo.data.repository.enhance

private object EnhanceStartLog: () -> String {
    override fun invoke(): String {
        return "Enhance start"
    }
}
