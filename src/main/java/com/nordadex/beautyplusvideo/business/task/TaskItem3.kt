/*
 * Binds an item-click callback to one MultiTaskUIData, so it can be passed wherever a no-argument
 * function is expected.
 */
package com.nordadex.beautyplusvideo.business.task

import com.nordadex.beautyplusvideo.multitasking.MultiTaskUIData

internal class TaskItem3(
    private val onItemClick: (MultiTaskUIData) -> Unit,
    private val data: MultiTaskUIData
) : () -> Unit {
    override fun invoke() {
        onItemClick(data)
    }
}
