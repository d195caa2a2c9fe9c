/*
 * Stateless no-argument callback object whose invoke has no effect.
 */
package com.nordadex.beautyplusvideo.business.album

internal object AlbumScreenViewLambda4 : () -> Unit {
    override fun invoke() {
    }
}
