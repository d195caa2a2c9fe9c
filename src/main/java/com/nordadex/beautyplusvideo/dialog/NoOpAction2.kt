/*
 * A second no-argument action that performs no work when invoked.
 */
package com.nordadex.beautyplusvideo.dialog

internal object NoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
