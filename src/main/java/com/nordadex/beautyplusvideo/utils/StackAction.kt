/*
 * Keeps a history of states for undo and redo: the top of the undo stack is the current state, and
 * the redo stack holds the states that were undone. perform pushes a state and discards redo
 * history, undo moves the top to redo and returns the new top, and redo moves it back. After each
 * change both StateFlows are refreshed, so observers see canUndo and canRedo. There is no
 * synchronization, so calls should come from one thread.
 */
package com.nordadex.beautyplusvideo.utils

import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Stack

private const val TAG = "StackAction"

class StackAction<A> {
    private val undoStack: Stack<A> by lazy { Stack() }
    private val redoStack: Stack<A> by lazy { Stack() }

    private val _canUndoFlow = MutableStateFlow(canUndo())
    val canUndoFlow: StateFlow<Boolean>
        get() = _canUndoFlow
    private val _canRedoFlow = MutableStateFlow(canRedo())
    val canRedoFlow: StateFlow<Boolean>
        get() = _canRedoFlow

    /**
     * A new action makes the undone states unreachable, so the redo stack is cleared.
     */
    fun perform(action: A) {
        undoStack.push(action)
        redoStack.clear()
        _canUndoFlow.value = canUndo()
        _canRedoFlow.value = canRedo()
        Logger.b(TAG) { "perform action = $action, undoSize = ${undoStack.size}, redoSize = ${redoStack.size}" }
    }

    /**获取之前的值*/
    fun undo(): A? {
        if (!canUndo()) {
            return null
        }
        // With undo [A,B,C], C moves to redo and B is returned as the state to restore; because
        // canUndo needs size>1, at least one entry always stays for peek.
        val curAction = undoStack.pop()
        redoStack.push(curAction)
        val preAction = undoStack.peek()
        Logger.b(TAG) { "undo action = $preAction, undoSize = ${undoStack.size}, redoSize = ${redoStack.size}" }
        _canUndoFlow.value = canUndo()
        _canRedoFlow.value = canRedo()
        return preAction
    }

    /**获取重做的值*/
    fun redo(): A? {
        if (!canRedo()) {
            return null
        }
        val redoAction = redoStack.pop()
        undoStack.push(redoAction)
        Logger.b(TAG) { "redo action = $redoAction, undoSize = ${undoStack.size}, redoSize = ${redoStack.size}" }
        _canUndoFlow.value = canUndo()
        _canRedoFlow.value = canRedo()
        return redoAction
    }

    fun isUndoEmpty(): Boolean {
        return undoStack.isEmpty()
    }

    /**
     * The first pushed state is a base that cannot be undone, so [A] gives false and [A,B] gives
     * true.
     */
    fun canUndo(): Boolean {
        //超过一位表示可以撤回
        return undoStack.size > 1
    }

    fun canRedo(): Boolean {
        return redoStack.isNotEmpty()
    }

    /**
     * Afterwards both flows emit false until perform is called again.
     */
    fun clearAllAction() {
        undoStack.clear()
        redoStack.clear()
        _canUndoFlow.value = canUndo()
        _canRedoFlow.value = canRedo()
    }
}
