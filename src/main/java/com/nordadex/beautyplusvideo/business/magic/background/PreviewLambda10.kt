/*
 * Singleton callback that takes a Boolean, ignores it and does nothing.
 */
package com.nordadex.beautyplusvideo.business.magic.background

internal object PreviewLambda10 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
