/*
 * Implements DraggableState for a slider by sending every drag delta to the onDelta callback.
 * Drags started through drag() run under a MutatorMutex at the requested priority, so a new drag
 * of equal or higher priority cancels one in progress. A Compose state flag marks when drag() is
 * running, and isDragging reads it.
 */
package com.nordadex.beautyplusvideo.business.trim

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope

/**
 * 处理滑块拖动逻辑
 */
class SliderDraggableState(val onDelta: (Float) -> Unit) : DraggableState {

    /**
     * Held in Compose state, so composables reading isDragging recompose when a drag starts or
     * ends.
     */
    private val dragging = mutableStateOf(false)

    private val dragHandler: DragHandler = DragHandler()

    private val mutex = MutatorMutex()

    override suspend fun drag(dragPriority: MutatePriority, block: suspend DragScope.() -> Unit) {
        coroutineScope {
            dragging.value = true
            mutex.mutateWith(dragHandler, dragPriority, block)
            dragging.value = false
        }
    }

    /**
     * Deltas passed here skip the mutex and the dragging flag and go straight to onDelta.
     */
    override fun dispatchRawDelta(delta: Float) {
        onDelta(delta)
    }

    val isDragging: Boolean
        get() = dragging.value

    /**
     * Receiver for drag blocks; each dragBy call passes its pixel delta to the same onDelta that
     * dispatchRawDelta uses.
     */
    inner class DragHandler : DragScope {
        override fun dragBy(pixels: Float) {
            onDelta(pixels)
        }
    }

}
