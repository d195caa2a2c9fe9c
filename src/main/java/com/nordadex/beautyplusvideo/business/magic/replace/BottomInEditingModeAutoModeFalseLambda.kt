/*
 * Adapts a Boolean callback into a no-argument action that always passes false.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal class BottomInEditingModeAutoModeFalseLambda(
    private val onAutoModeSelected: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAutoModeSelected.invoke(false)
    }
}
