/*
 * Singleton () -> Unit whose invoke performs no action.
 */
package com.nordadex.beautyplusvideo.business.magic.background

internal object MagicBackgroundScreenViewKtMagicBackgroundScreenView3 : () -> Unit {
    override fun invoke() {
    }
}
