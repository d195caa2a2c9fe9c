/*
 * Supplies one shared singleton function object that accepts a MultiTaskData, ignores it and
 * returns Unit.
 */
package com.nordadex.beautyplusvideo.business.task

import com.nordadex.beautyplusvideo.multitasking.MultiTaskData
import kotlin.jvm.internal.Lambda

internal object MultiTaskViewTaskItem1 : Lambda<Unit>(1), (MultiTaskData) -> Unit {
    // Default button click handler: does nothing
    override fun invoke(it: MultiTaskData) {
    }

}
