/*
 * Dismissing any sub-function clears the one shown by passing null, and the argument is ignored.
 */
package com.nordadex.beautyplusvideo.business.editor

internal class SubFunctionDismissAction(
    private val screen: VideoStudioScreen
) : (SubFunction) -> Unit {
    override fun invoke(function: SubFunction) {
        screen.pageStateHolder.showSubFunction(null)
    }
}
