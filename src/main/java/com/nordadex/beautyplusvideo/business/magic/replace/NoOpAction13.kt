/*
 * Do-nothing callback object: one shared instance with no state, whose invoke returns at once.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object NoOpAction13 : () -> Unit {
    override fun invoke() {}
}
