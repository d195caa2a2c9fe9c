/*
 * Another singleton no-argument callback with an empty body; invoking it has no effect.
 */
package com.nordadex.beautyplusvideo.business.magic.background

internal object PreviewLambda2 : () -> Unit {
    override fun invoke() {
    }
}
