/*
 * Passes each call straight on to the held click callback, so it can serve as a plain () -> Unit.
 */
package com.nordadex.beautyplusvideo.business.magic.background

internal class MagicBackgroundScreenViewKtFullImageItem11(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
