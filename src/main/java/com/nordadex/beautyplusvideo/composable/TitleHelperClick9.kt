/*
 * Wraps onTitleHelperClick so each invoke of this Function0 calls it once.
 */
package com.nordadex.beautyplusvideo.composable

internal class TitleHelperClick9(
    val onTitleHelperClick: Function0<Unit>
) : Function0<Unit> {

    override fun invoke() {
        onTitleHelperClick.invoke()
    }
}
