/*
 * Adapts a Boolean callback into a no-argument action that always passes true.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal class BottomInEditingModeAutoModeTrueLambda(
    private val onAutoModeSelected: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAutoModeSelected.invoke(true)
    }
}
