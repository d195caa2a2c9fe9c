/*
 * Singleton no-argument callback with an empty body, so calling it changes nothing.
 */
package com.nordadex.beautyplusvideo.business.magic.background

internal object PreviewLambda4 : () -> Unit {
    override fun invoke() {

    }
}
