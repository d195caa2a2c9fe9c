/*
 * Selecting a sub-function tab shows that sub-function, and any other tab opens as an editor tab;
 * the click is tracked in both cases.
 */
package com.nordadex.beautyplusvideo.business.editor

internal class EditorTabSelectAction(
    private val screen: VideoStudioScreen
) : (EditorTab) -> Unit {
    override fun invoke(tab: EditorTab) {
        if (tab is EditorTab.SubFunctionTab) {
            screen.pageStateHolder.showSubFunction(tab.subFunction)
        } else {
            screen.pageStateHolder.openEditTab(tab)
        }
        screen.pageStateHolder.trackTabClick(tab)
    }
}
