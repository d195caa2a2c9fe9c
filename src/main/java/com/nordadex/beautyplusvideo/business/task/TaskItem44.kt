/*
 * Binds a button-click callback to one MultiTaskUIData, giving a no-argument function to invoke.
 */
package com.nordadex.beautyplusvideo.business.task

import com.nordadex.beautyplusvideo.multitasking.MultiTaskUIData

internal class TaskItem44(private val onButtonClick: (MultiTaskUIData) -> Unit, private val data: MultiTaskUIData) :
    () -> Unit {
    override fun invoke() {
        onButtonClick(data)
    }
}
