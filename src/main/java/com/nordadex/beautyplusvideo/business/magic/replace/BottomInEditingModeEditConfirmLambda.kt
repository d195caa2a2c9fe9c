/*
 * Wraps a no-argument callback in a function object that forwards each call.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal class BottomInEditingModeEditConfirmLambda(
    private val onEditConfirm: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEditConfirm.invoke()
    }
}
