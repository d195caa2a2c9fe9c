/*
 * Logs entry into multi-task, then calls addToTask on the screen, in that order.
 */
package com.nordadex.beautyplusvideo.business.album

internal class AlbumScreenMultiTaskEntry(
    private val screen: AlbumScreen,
) : () -> Unit {
    override fun invoke() {
        screen.albumStateHolder.analyticsEnterMultiTask()
        screen.addToTask()
    }
}
