/*
 * A fixed, stateless log message emitted by lifetime purchase handling, shared as a single object.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

internal object HandleLifetimeLog : () -> String {

    override fun invoke(): String {
        return "handle lifetime"
    }
}
