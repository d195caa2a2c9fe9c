/*
 * Singleton placeholder callback with no arguments whose body does nothing.
 */
package com.nordadex.beautyplusvideo.business.magic.background

internal object PreviewLambda1 : () -> Unit {
    override fun invoke() {
    }
}
