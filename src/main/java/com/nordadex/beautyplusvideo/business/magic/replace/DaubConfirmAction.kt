/*
 * Adapts the daub-confirm callback to a function object; each invoke runs onDaubConfirm once.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal class DaubConfirmAction(
    private val onDaubConfirm: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDaubConfirm()
    }
}
