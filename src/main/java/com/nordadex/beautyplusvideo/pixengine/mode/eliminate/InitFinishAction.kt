/*
 * Callable that, when invoked, tells the given mode's current effect to finish.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.eliminate

class InitFinishAction(private val mode: PEEliminateMode) : () -> Unit {
    override fun invoke() {
        mode.let {
            it.currentEffect.onFinish()
        }
    }
}
