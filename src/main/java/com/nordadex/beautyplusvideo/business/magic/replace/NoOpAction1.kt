/*
 * Shared singleton callback whose invoke does nothing, for places that need a () -> Unit.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object NoOpAction1 : () -> Unit {
    override fun invoke() {}
}
