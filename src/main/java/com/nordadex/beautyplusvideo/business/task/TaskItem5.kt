/*
 * Composable wrapper that renders TaskItem with a fixed data item, both click callbacks and the
 * subscriber flag, usable wherever a no-argument composable lambda is expected.
 */
package com.nordadex.beautyplusvideo.business.task

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.multitasking.MultiTaskUIData

internal class TaskItem5(
    private val data: MultiTaskUIData,
    private val onButtonClick: (MultiTaskUIData) -> Unit,
    private val onItemClick: (MultiTaskUIData) -> Unit,
    private val isSubscriber: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TaskItem(data = data, onButtonClick = onButtonClick, onItemClick = onItemClick, isSubscriber = isSubscriber)
    }
}
