/*
 * A no-argument action whose invocation does nothing and returns Unit.
 */
package com.nordadex.beautyplusvideo.dialog

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
