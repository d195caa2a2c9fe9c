package com.nordadex.beautyplusvideo.business.enhance.video

/**
 * Stateless singleton callback taking no arguments; invoking it has no effect.
 */
internal object ErrorDialogCheckNoOp2 : () -> Unit {
    override fun invoke() {}
}
