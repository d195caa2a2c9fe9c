/*
 * Hides tips when invoked by calling showTips(false) on the given state holder.
 */
package com.nordadex.beautyplusvideo.business.task

internal class MultiTaskViewHideTipsAction(
    private val stateHolder: MultiTaskStateHolder
) : Function0<Unit> {
    override fun invoke() {
        stateHolder.showTips(false)
    }
}
