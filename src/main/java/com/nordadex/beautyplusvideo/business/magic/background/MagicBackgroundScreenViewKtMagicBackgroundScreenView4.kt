/*
 * Singleton no-argument callback whose invoke performs no action at all.
 */
package com.nordadex.beautyplusvideo.business.magic.background

internal object MagicBackgroundScreenViewKtMagicBackgroundScreenView4 : () -> Unit {
    override fun invoke() {
    }
}
