/*
 * Singleton zero-argument action whose invoke returns without doing anything.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

object NoOpAction: () -> Unit {
    override fun invoke() {}
}
