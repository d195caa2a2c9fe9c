/*
 * A Function0 whose invoke passes each call straight on to the wrapped onClick.
 */
package com.nordadex.beautyplusvideo.composable

internal class ClickableOnClick(
    val onClick: Function0<Unit>
) : Function0<Unit> {

    override fun invoke() {
        onClick.invoke()
    }
}
