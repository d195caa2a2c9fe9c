/*
 * Wraps a no-argument callback in a Function0 that forwards each invocation to it.
 */
package com.nordadex.beautyplusvideo.business.makeup

class MaterialItemClick(
    onClick: () -> Unit
) : Function0<Unit> {

    private val onClick = onClick
    override fun invoke() {
        onClick.invoke()
    }
}
