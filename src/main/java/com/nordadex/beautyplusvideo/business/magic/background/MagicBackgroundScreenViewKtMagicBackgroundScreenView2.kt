/*
 * Singleton (String) -> Unit that accepts a string and does nothing with it.
 */
package com.nordadex.beautyplusvideo.business.magic.background

internal object MagicBackgroundScreenViewKtMagicBackgroundScreenView2 : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
