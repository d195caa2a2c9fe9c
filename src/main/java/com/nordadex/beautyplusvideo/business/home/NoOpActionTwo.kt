/*
 * Another stateless no-argument callback whose invocation has no effect.
 */
package com.nordadex.beautyplusvideo.business.home

internal object NoOpActionTwo : () -> Unit {
    override fun invoke() = Unit
}
