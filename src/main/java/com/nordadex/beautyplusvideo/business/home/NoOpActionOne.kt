/*
 * Shared no-argument callback that does nothing when invoked.
 */
package com.nordadex.beautyplusvideo.business.home

internal object NoOpActionOne : () -> Unit {
    override fun invoke() = Unit
}
